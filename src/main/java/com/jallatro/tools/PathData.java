package com.jallatro.tools;

import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

/**
 * A car's way round the track: the road's path points, in driving order, and a cursor on them.
 * The step index counts every point passed since the start, so it goes on past the point count
 * from lap to lap; the cursor is the step index wrapped to the points.
 */
public final class PathData {
	/** The cursor's place on the path. */
	public final class Node {
		public int getIndex() {
			return index;
		}
	}

	private final List<SimpleVector> points = new ArrayList<SimpleVector>();
	private final Node cursor = new Node();
	private int index;
	private int stepIndex;
	private int checkpoint;

	public void addWayPoint(SimpleVector point) {
		points.add(point);
	}

	public int getPointCount() {
		return points.size();
	}

	public SimpleVector getPoint(int i) {
		return points.get(i);
	}

	public Node getCurrentNode() {
		return cursor;
	}

	public SimpleVector getCurrentPoint() {
		return points.get(index);
	}

	public SimpleVector getNextPoint() {
		return points.get((index + 1) % points.size());
	}

	public int getStepIndex() {
		return stepIndex;
	}

	/** Moves the cursor on by one point. */
	public void advance() {
		stepIndex++;
		index = (index + 1) % points.size();
	}

	/** Puts the cursor on point i, keeping the step count. */
	public void jumpTo(int i) {
		index = i;
	}

	/** Puts the cursor on point i with the given step count. */
	public void jumpTo(int i, int step) {
		index = i;
		stepIndex = step;
	}

	/** The car's place in the race order, as the race's collision grid ranks the cars. */
	public int getCheckpoint() {
		return checkpoint;
	}

	public void setCheckpoint(int place) {
		checkpoint = place;
	}

	/** Starts the race from point i: the cursor goes there and the step count restarts. */
	public void setProgress(int i) {
		index = i % points.size();
		stepIndex = 0;
	}

	/** Set when the race starts; nothing reads it back. */
	public void setRunning(boolean running) {
	}
}
