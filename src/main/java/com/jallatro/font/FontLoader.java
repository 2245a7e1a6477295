package com.jallatro.font;

/**
 * The two painters of the game's texts: one for fixed labels, one for texts with digits (scores,
 * counts, timers), which change from frame to frame and so fill their painter's store far faster.
 */
public final class FontLoader {

	public static TextPainter labelPainter;
	public static TextPainter numberPainter;

	public static void setFonts(TextPainter labels, TextPainter numbers) {
		labelPainter = labels;
		numberPainter = numbers;
	}

	/** The painter for that text. */
	public static TextPainter painterFor(String text) {
		for (int i = 0; i < text.length(); i++) {
			if (Character.isDigit(text.charAt(i))) {
				return numberPainter;
			}
		}
		return labelPainter;
	}
}
