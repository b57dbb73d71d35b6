/*
 * Maps a value linearly from pure green at min to pure red at max, with blue always zero.
 */
package de.syrezo.gradient;

import java.awt.Color;

/**
 * The Class RedGreenScale.
 */
public class RedGreenScale implements ColorScale {

	/* (non-Javadoc)
	 * @see de.syrezo.gradient.ColorScale#toColor(int, int, int)
	 */
	@Override
	public Color toColor(int value, int min, int max) {
		int r = 0;
		int g = 255;
		// Long arithmetic keeps max minus min from overflowing int.
		long range = (long) max - min;
		long diff = (long) value - min;
		if (range != 0) {//NOSONAR
			// Example: min 0, max 100, value 50 gives rint(127.5)=128 red and 127 green; the clamp
			// limits out-of-range values.
			r = (int) Math.min(255, Math.max(0, Math.rint((255.0 * diff) / range)));
			g = 255 - r;
		}
		return new Color(r, g, 0, 255);
	}
}
