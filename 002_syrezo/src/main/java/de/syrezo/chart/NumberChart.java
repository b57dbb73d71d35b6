/*
 * Chart whose x and y values are both general Number types.
 */
package de.syrezo.chart;

public interface NumberChart extends Chart<Number, Number> {


}
