/*
 * Holds tuning constants for race physics on a single, lazily created instance. Getters expose the
 * lower and upper limits, blend ratio, mid and max points, step count and size, and the two
 * seven-entry arrays. The other private fields have no accessors. The arrays are returned by
 * reference, so writing into one changes it for every reader.
 */
package com.jallatro.config;

public final class PhysicsConfig {
    /**
     * The field is public, so outside code can replace it; setting it to null makes the next
     * getInstance build fresh defaults.
     */
    public static PhysicsConfig instance;

    public static PhysicsConfig getInstance() {
        if (instance == null) {
            instance = new PhysicsConfig();
        }
        return instance;
    }

    public int getLowerLimit() {
        return lowerLimit;
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    public float getBlendRatio() {
        return blendRatio;
    }

    public int getMidPoint() {
        return midPoint;
    }

    public int getMaxPoint() {
        return maxPoint;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getStepSize() {
        return stepSize;
    }

    public float[] getSpeedMultipliers() {
        return speedMultipliers;
    }

    public float[] getTurnFactors() {
        return turnFactors;
    }

    private float baseScale = 1.0f;
    private float defaultScale = 1.0f;

    /**
     * Both arrays hold seven entries; as the index grows, speed multipliers fall from 1.08 to 0.65
     * and turn factors from 1.0 to 0.3.
     */
    private float[] speedMultipliers = { 1.08f, 1.04f, 1.0f, 0.95f, 0.88f, 0.72f, 0.65f };
    private float[] turnFactors = { 1.0f, 0.90f, 0.80f, 0.70f, 0.50f, 0.50f, 0.30f };

    private float friction = 0.92f;
    private float brakeFactor = 0.9f;
    private float tiltThreshold = 0.85f;
    private float steerFactor = 0.8f;
    private float gripFactor = 0.78f;
    private float bumpFactor = 0.7f;
    private float drag = 0.72f;
    private float minRatio = 0.5f;
    private float boostRatio = 0.65f;
    private float recoverRatio = 0.5f;
    private float sideRatio = 0.5f;
    private float lowRatio = 0.3f;
    private float maxRatio = 1.0f;
    private float maxAngle = 20.0f;

    private int lowerLimit = 40;
    private int upperLimit = 80;
    private float blendRatio = 0.5f;
    private int startCount = 0;
    private int endCount = 0;
    private int rangeHigh = 200;
    private int rangeLow = 60;
    private int midPoint = 80;
    private int maxPoint = 160;
    private float dampening = 0.5f;
    private int stepCount = 3;
    private int stepSize = 20;
    private int pauseTime = 200;
    private int pauseStep = 60;
}
