package com.jallatro.mt2.englishGP;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import com.jallatro.tools.ResourcePath;

/**
 * The track scene table. parse reads it from an asset file (data/tools-tracks.txt); each track of
 * it, found by getById, has a scene (the models/sd/sd{id} folder) and a road: a closed line of
 * path points that the cars follow.
 */
public class TrackInfo {
	/** Scene objects (models/sd/sd{i}/changjing_{n}.ser) of each scene. */
	public static final int[] sceneObjectCounts = { 2, 2, 2, 2, 2 };
	/** For each scene, the scene objects attached to the road that are drawn opaque. */
	public static int[][] highlightIndices = { { 1 }, { 1 }, { 1 }, { 1 }, { 1 } };

	private final Map<Integer, TrackInfo> tracks = new HashMap<Integer, TrackInfo>();
	private int sdCjId;
	private float[][] pathPoints;

	/** Reads the table at the given asset path into this one, and returns it. */
	public TrackInfo parse(String path) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(ResourcePath.openAsset(path)))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] fields = line.trim().split("\\s+");
				if (line.startsWith("#") || fields.length < 5) {
					continue;
				}
				TrackInfo track = new TrackInfo();
				track.sdCjId = Integer.parseInt(fields[1]);
				float[][] corners = new float[fields.length - 3][];
				for (int i = 0; i < corners.length; i++) {
					String[] xz = fields[i + 3].split(",");
					corners[i] = new float[] { Float.parseFloat(xz[0]), Float.parseFloat(xz[1]) };
				}
				track.pathPoints = spread(corners, Integer.parseInt(fields[2]));
				tracks.put(Integer.parseInt(fields[0]), track);
			}
		} catch (IOException e) {
			throw new IllegalStateException("track table " + path, e);
		}
		return this;
	}

	/** count points (x, 0, z) evenly spaced along the closed line through the corners. */
	private static float[][] spread(float[][] corners, int count) {
		double[] lengths = new double[corners.length];
		double total = 0;
		for (int i = 0; i < corners.length; i++) {
			float[] a = corners[i], b = corners[(i + 1) % corners.length];
			lengths[i] = Math.hypot(b[0] - a[0], b[1] - a[1]);
			total += lengths[i];
		}
		float[][] points = new float[count][];
		int side = 0;
		double sideStart = 0;
		for (int k = 0; k < count; k++) {
			double at = total * k / count;
			while (side < corners.length - 1 && at > sideStart + lengths[side]) {
				sideStart += lengths[side++];
			}
			float[] a = corners[side], b = corners[(side + 1) % corners.length];
			float t = (float) ((at - sideStart) / lengths[side]);
			points[k] = new float[] { a[0] + t * (b[0] - a[0]), 0, a[1] + t * (b[1] - a[1]) };
		}
		return points;
	}

	public TrackInfo getById(int id) {
		// the menus make the table with new TrackInfo() and start a race on it: read it on first use
		if (tracks.isEmpty()) {
			parse("data/tools-tracks.txt");
		}
		return tracks.get(id);
	}

	public int getSdCjId() {
		return sdCjId;
	}

	/** Rows x, y, z. */
	public float[][] getPathPoints() {
		return pathPoints;
	}

	/** The yaw that turns a car (facing -z, jPCT's rotateY) along the road's first stretch. */
	public float getHeading() {
		return (float) Math.atan2(pathPoints[0][0] - pathPoints[1][0], pathPoints[0][2] - pathPoints[1][2]);
	}
}
