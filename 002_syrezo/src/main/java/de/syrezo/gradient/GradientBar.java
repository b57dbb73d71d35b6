/*
 * Horizontal bar that paints a color scale as a left-to-right gradient. The constructor samples
 * the scale once into fixed color stops, and each paint stretches those stops across the
 * component's current width.
 */
package de.syrezo.gradient;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

/**
 * The Class GradientBar.
 */
public class GradientBar extends JComponent {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 2268850173684909016L;
	
	/** The fractions. */
	private final float[] fractions;
	
	/** The colors. */
	private final Color[] colors;
	
	/**
	 * Instantiates a new gradient bar.
	 *
	 * @param scale the scale
	 */
	public GradientBar(ColorScale scale) {

		// Fixed sample range of 100 values, so count is 100.
		int min = -50;
		int max = 49;
		int count = max - min + 1;

		fractions = new float[count];
		colors = new Color[count];

		for (int i = min; i <= max; i++) {
			// Stops run 0.0, 0.01, … 0.99, strictly increasing as LinearGradientPaint requires, so
			// the last color fills the final 1%.
			fractions[i - min] = (i - min) / (float) count;
			colors[i - min] = scale.toColor(i, min, max);
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	public void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		Graphics2D g2d = (Graphics2D) graphics;
		int width = getWidth();
		int height = getHeight();
		// Both points lie at y 0, so color varies only along x.
		Point2D start = new Point2D.Double(0, 0);
		Point2D end = new Point2D.Double(width, 0);

		LinearGradientPaint paint = new LinearGradientPaint(start, end, fractions, colors);
		g2d.setPaint(paint);
		g2d.fillRect(0, 0, width, height);
	}
}
