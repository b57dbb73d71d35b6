/*
 * Immutable rectangle of x, y, width and height in document units, made directly by of or
 * converted from millimetres by one fixed factor.
 */
package de.syrezo.pdf;

public class Measure {

	/**
	 * Millimetres per unit: 35.2777... mm divided by it gives 10 units, and unitsToMillimetres
	 * multiplies back.
	 */
	private static final double MILLIMETRES_PER_UNIT = 3.5277777777777777;

	private final double x;
	private final double y;
	private final double width;
	private final double height;

	private Measure(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static Measure of(double x, double y, double width, double height) {
		return new Measure(x, y, width, height);
	}

	public static Measure fromMillimetres(double x, double y, double width, double height) {
		// Each of the four values is divided separately, so a 7.0555... mm width becomes 2 units.
		return new Measure(millimetresToUnits(x), millimetresToUnits(y), millimetresToUnits(width), millimetresToUnits(height));
	}

	public static double millimetresToUnits(double mm) {
		return mm / MILLIMETRES_PER_UNIT;
	}

	public static double unitsToMillimetres(double units) {
		return units * MILLIMETRES_PER_UNIT;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}
}
