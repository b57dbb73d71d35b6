package de.syrezo.chart;

/**
 * The Interface LongChart.
 */
public interface LongChart extends Chart<Long, Number> {

	/**
	 * Sets the minimum.
	 *
	 * @param minimum the new minimum
	 */
	void setMinimum(long minimum);

	/**
	 * Sets the maximum.
	 *
	 * @param maximum the new maximum
	 */
	void setMaximum(long maximum);

	/**
	 * Sets the series value.
	 *
	 * @param seriesName the series name
	 * @param value      the value
	 */
	void setSeriesValue(String seriesName, double value);

	/**
	 * Sets the time axis.
	 *
	 * @param enable the new time axis
	 */
	void setTimeAxis(boolean enable);

	/**
	 * Pause.
	 */
	void pause();

	/**
	 * Resume.
	 */
	void resume();
	
	/**
	 * Dispose.
	 */
	void dispose();

}
