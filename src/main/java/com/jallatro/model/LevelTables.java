/*
 * Public static, mutable lookup arrays with no methods. Each per-track array has 11 rows, so one
 * track index selects that track's row in every one of them.
 */
package com.jallatro.model;

/**
 * Level configuration tables: a step table from 5.0 to 15.0, per-track threshold
 * values, track points and per-track scale/offset ranges for all 11 tracks.
 */
public final class LevelTables {

	/**
	 * Twenty-one values in steps of 0.5, so index i holds 5.0 + 0.5 × i; for example, index 4
	 * gives 7.0 and index 20 gives 15.0.
	 */
	public static float[] speedLevels = new float[]{
		5.0f,5.5f,6.0f,6.5f,7.0f,7.5f,8.0f,8.5f,9.0f,9.5f,10.0f,10.5f,11.0f,11.5f,
		12.0f,12.5f,13.0f,13.5f,14.0f,14.5f,15.0f};

	/**
	 * At every index, High is 5 above Mid and Mid is 5 above Low; for track 0 that is 31, 26 and
	 * 21.
	 */
	public static int[] trackThresholdHigh = new int[]{31,35,39,43,48,50,54,59,64,69,75};
	public static int[] trackThresholdMid = new int[]{26,30,34,38,43,45,49,54,59,64,70};
	public static int[] trackThresholdLow = new int[]{21,25,29,33,38,40,44,49,54,59,65};
	/**
	 * Holds exactly the same values as trackThresholdHigh.
	 */
	public static int[] trackThresholdAlt = new int[]{31,35,39,43,48,50,54,59,64,69,75};
	
	/**
	 * Each row has four ints. Row 6 is created as new int[4], which Java fills with zeros, so it
	 * reads as {0,0,0,0}.
	 */
	public static int[][] trackPoints = new int[][]{
		{756,491,0,0},
		{176,0,196,0},
		{700,673,0,0},
		{242,0,576,0},
		{0,0,643,0},
		{82,204,376,386},
		new int[4],
		{1084,135,0,0},
		{57,0,0,0},
		{1670,1680,0,0},
		{741,754,35,0}
	};

	/**
	 * Each row is a pair whose second value is 1.60 for every track. Only the first value varies,
	 * from 0.28 (track 7) to 0.32.
	 */
	public static float[][] scaleRanges = new float[][]{
		new float[]{0.32f,1.60f}, //赛道1   0
		new float[]{0.32f,1.60f}, //赛道2   1
		new float[]{0.32f,1.60f}, //赛道3   2
		new float[]{0.32f,1.60f}, //赛道4  3
		new float[]{0.30f,1.60f},                  //      4
		new float[]{0.29f,1.60f},                  //      5
		new float[]{0.30f,1.60f},                  //      6
		new float[]{0.28f,1.60f},                  //      7
		new float[]{0.30f,1.60f},                     // 8
		new float[]{0.30f,1.60f},                     //  9
		new float[]{0.32f,1.60f}};                     //  10

	/**
	 * Each row is a pair starting at 0. The second value ranges from 2.7 (track 2) to 3.2 (tracks
	 * 0 and 4).
	 */
	public static float[][] offsetRanges = new float[][]{
		new float[]{0f,3.2f},
		new float[]{0f,3.0f},
		new float[]{0f,2.7f},
		new float[]{0f,2.8f},
		new float[]{0f,3.2f},
		new float[]{0f,3.1f},
		new float[]{0f,3.0f},
		new float[]{0f,3.0f},
		new float[]{0f,2.8f},
		new float[]{0f,3.1f},
		new float[]{0f,3.0f}};
}
