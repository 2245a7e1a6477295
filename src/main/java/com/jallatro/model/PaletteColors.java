/*
 * Holds four shared jPCT RGBColor constants for red, violet, blue and orange, each given as red,
 * green and blue components from 0 to 255.
 */
package com.jallatro.model;

import com.threed.jpct.RGBColor;

/**
 * A fixed set of predefined colors.
 */
public final class PaletteColors {
    
    public static final RGBColor RED = new RGBColor(255, 69, 69);
    public static final RGBColor VIOLET = new RGBColor(100, 69, 255);
    public static final RGBColor BLUE = new RGBColor(69, 91, 255);
    public static final RGBColor ORANGE = new RGBColor(255, 157, 69);
}
