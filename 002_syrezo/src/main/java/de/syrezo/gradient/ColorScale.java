package de.syrezo.gradient;

import java.awt.Color;

/**
 * The Interface ColorScale.
 */
public interface ColorScale {

	/**
	 * Converts a value to color.
	 *
	 * @param value the value to convert
	 * @param min the minimal value
	 * @param max the maximal value
	 * @return the color corresponding to the value
	 */
	Color toColor(int value, int min, int max);

}
