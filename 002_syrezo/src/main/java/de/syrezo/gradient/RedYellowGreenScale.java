/*
 * Maps a value onto green, then yellow, then red across min to max, with blue fixed at zero. The
 * first half raises red while green stays full. The second half keeps red full and lowers green.
 */
package de.syrezo.gradient;

import java.awt.Color;

/**
 * The Class RedYellowGreenScale.
 */
public class RedYellowGreenScale implements ColorScale {

	/* (non-Javadoc)
	 * @see de.syrezo.gradient.ColorScale#toColor(int, int, int)
	 */
	@Override
	public Color toColor(int value, int min, int max) {
		double r = 0.0;
		double g = 255.0;
		double b = 0.0;
		long range = (long) max - min;
		long diff = (long) value - min;
		if (range != 0) {
			double ratio = (double) diff / range;
			// Example: ratio 0.25 gives red rint(127.5)=128 and green 255.
			if (ratio < 0.5) {
				g = 255.0;
				r = Math.min(255.0, Math.max(0.0, Math.rint(2.0 * ratio * 255.0)));
			} else {
				r = 255.0;
				// The upper half is rescaled to 0..1; ratio 0.5 gives yellow, and 0.75 gives green
				// 128.
				ratio = 2.0 * (ratio - 0.5);
				g = Math.min(255.0, Math.max(0.0, Math.rint((1.0 - ratio) * 255.0)));
			}
		}
		return new Color((int) r, (int) g, (int) b, 255);
	}
}
