package de.syrezo.gradient;

import java.awt.Component;
import java.awt.image.BufferedImage;

/**
 * The Interface ChartView.
 */
public interface ChartView {
	
	/**
	 * Sets the range.
	 *
	 * @param min the min
	 * @param max the max
	 * @param step the step
	 */
	void setRange(int min, int max, int step);

	/**
	 * Gets the length.
	 *
	 * @return the length
	 */
	int getLength();
	
	/**
	 * Gets the offset.
	 *
	 * @return the offset
	 */
	int getOffset();

	/**
	 * Gets the header.
	 *
	 * @return the header
	 */
	Component getHeader();

	/**
	 * Gets the footer.
	 *
	 * @return the footer
	 */
	Component getFooter();

	/**
	 * Sets the color scale.
	 *
	 * @param colorScale the new color scale
	 */
	void setColorScale(ColorScale colorScale);

	/**
	 * Sets the legend visible.
	 *
	 * @param visible the new legend visible
	 */
	void setLegendVisible(boolean visible);

	/**
	 * To image.
	 *
	 * @return the buffered image
	 */
	BufferedImage toImage();
}
