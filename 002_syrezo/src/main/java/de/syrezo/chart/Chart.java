package de.syrezo.chart;

import java.awt.Color;
import java.awt.Component;

/**
 * The Interface Chart.
 *
 * @param <X> the generic type
 * @param <Y> the generic type
 */
public interface Chart<X extends Number, Y extends Number> {
	
	/**
	 * Adds the point.
	 *
	 * @param xValue the x value
	 * @param yValue the y value
	 */
	void addPoint(X xValue, Y yValue);
	
	/**
	 * Adds the point.
	 *
	 * @param series the series
	 * @param xValue the x value
	 * @param yValue the y value
	 */
	void addSeriesPoint(String series, X xValue, Y yValue);
	
	/**
	 * Clear.
	 */
	void clear();

	/**
	 * Gets the component.
	 *
	 * @return the component
	 */
	Component getComponent();

	/**
	 * Sets the line width.
	 *
	 * @param lineWidth the new line width
	 */
	void setLineWidth(int lineWidth);
	
	/**
	 * Sets the title.
	 *
	 * @param title the new title
	 */
	void setTitle(String title);

	/**
	 * Sets the x label.
	 *
	 * @param xLabel the new x label
	 */
	void setXLabel(String xLabel);

	/**
	 * Sets the y label.
	 *
	 * @param yLabel the new y label
	 */
	void setYLabel(String yLabel);

	/**
	 * Sets the legend visible.
	 *
	 * @param visible the new legend visible
	 */
	void setLegendVisible(boolean visible);

	/**
	 * Sets the grid visible.
	 *
	 * @param visible the new grid visible
	 */
	void setGridVisible(boolean visible);

	/**
	 * Sets the series visible.
	 *
	 * @param seriesName the series name
	 * @param visible    the visible
	 */
	void setSeriesVisible(String seriesName, boolean visible);

	/**
	 * Sets the labels visible.
	 *
	 * @param visible the new labels visible
	 */
	void setLabelsVisible(boolean visible);

	/**
	 * Sets the series filled.
	 *
	 * @param seriesName the series name
	 * @param filled     the filled
	 */
	void setSeriesFilled(String seriesName, boolean filled);

	/**
	 * Sets the color.
	 *
	 * @param color the new color
	 */
	void setColor(Color color);

	/**
	 * Sets the series color.
	 *
	 * @param seriesName the series name
	 * @param color the color
	 */
	void setSeriesColor(String seriesName, Color color);

	/**
	 * Sets the antialiased.
	 *
	 * @param antialiased the new antialiased
	 */
	void setAntialiased(boolean antialiased);

	/**
	 * Sets the animated.
	 *
	 * @param animated the new animated
	 */
	void setAnimated(boolean animated);

	/**
	 * Sets the smooth.
	 *
	 * @param smooth the new smooth
	 */
	void setSmooth(boolean smooth);

	/**
	 * Reset.
	 */
	void reset();

	/**
	 * Sets the bounds.
	 *
	 * @param lower the lower
	 * @param upper the upper
	 */
	void setBounds(double lower, double upper);

	/**
	 * Sets the stacked.
	 *
	 * @param stacked the new stacked
	 */
	void setStacked(boolean stacked);

	/**
	 * Sets the log scale.
	 *
	 * @param logScale the new log scale
	 */
	void setLogScale(boolean logScale);

}
