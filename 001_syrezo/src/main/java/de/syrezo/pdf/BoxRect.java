package de.syrezo.pdf;

/**
 * A rectangle on a page of a {@link PdfDocument}: x and y are its top left corner, measured from
 * the top left of the page, in the units of the document.
 */
public class BoxRect {

	private final double x;
	private final double y;
	private final double width;
	private final double height;

	private BoxRect(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static BoxRect of(double x, double y, double width, double height) {
		return new BoxRect(x, y, width, height);
	}

	/**
	 * The names create, from, ofRect and fromBounds build the same rectangle as of.
	 */
	public static BoxRect create(double x, double y, double width, double height) {
		return of(x, y, width, height);
	}

	public static BoxRect from(double x, double y, double width, double height) {
		return of(x, y, width, height);
	}

	public static BoxRect ofRect(double x, double y, double width, double height) {
		return of(x, y, width, height);
	}

	public static BoxRect fromBounds(double x, double y, double width, double height) {
		return of(x, y, width, height);
	}

	/**
	 * A single coordinate in the units of the document, as the stamp and footer helpers take it;
	 * position, at, atX and ofSize are the same.
	 */
	public static double position(double value) {
		return value;
	}

	public static double at(double value) {
		return position(value);
	}

	public static double atX(double value) {
		return position(value);
	}

	public static double ofSize(double value) {
		return position(value);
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
