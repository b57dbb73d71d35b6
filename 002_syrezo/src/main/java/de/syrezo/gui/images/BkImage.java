package de.syrezo.gui.images;

import de.syrezo.common.image.ImageIoUtils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Label showing an image. With scaleOnResize it paints the image itself, fitted to the component
 * with the aspect ratio kept.
 */
public class BkImage extends JLabel
{
	/** serialVersionUID */
	private static final long serialVersionUID = -5632782879685487698L;

	// when set, the image is scaled to the component size keeping its aspect ratio
	private boolean scaleOnResize = false;
	/**
	 * Kept apart from the label icon because the scaled path paints from this copy.
	 */
	private ImageIcon icon;
	private double aspectRatio;

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
	/**
	 * The constructor.
	 * 
	 * @param path
	 *     The path to the file from which the image will be loaded.
	 * @throws IOException
	 *     If an I/O error occurred while loading the image.
	 */
	public BkImage(String path) throws IOException
	{
		this(path, -1, -1);
	}

	/**
	 * The constructor.
	 * 
	 * @param path
	 *     The path to the file from which the image will be loaded.
	 * @param width
	 *     The width passed on to the image loader.
	 * @throws IOException
	 *     If an I/O error occurred while loading the image.
	 */
	public BkImage(String path, int width) throws IOException
	{
		this(path, width, -1);
	}

	/**
	 * The constructor.
	 * 
	 * @param path
	 *     The path to the file from which the image will be loaded.
	 * @param width
	 *     The width passed on to the image loader.
	 * @param height
	 *     The height passed on to the image loader.
	 * @throws IOException
	 *     If an I/O error occurred while loading the image.
	 */
	public BkImage(String path, int width, int height) throws IOException
	{
		ImageIcon icon = ImageIoUtils.loadIcon(getClass(), path, width, height);
		setImage(icon.getImage());
		setIcon(icon);
	}

	/**
	 * The constructor.
	 * 
	 * @param image
	 *     The initial image for this component.
	 */
	public BkImage(Image image)
	{
		setImage(image);
		setIcon(new ImageIcon(image));
	}

	//--------------------------------------------------------------------------
	// other methods
	//--------------------------------------------------------------------------
	/**
	 * @see javax.swing.JLabel#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(Graphics g)
	{
		// Unscaled mode paints as a normal label, including text and border.
		if (!scaleOnResize)
		{
			super.paint(g);
			return;
		}

		// Drawn at the top-left corner, so unused space is left at the right or bottom.
		Dimension d = fittedSize();
		g.drawImage(icon.getImage(), 0, 0, d.width, d.height, null);
	}

	/**
	 * @return A {@link BufferedImage} that contains the scaled image.
	 */
	public BufferedImage getScaledImage()
	{
		// The buffer is the fitted size. A component not yet laid out (zero width or height) makes
		// the BufferedImage constructor throw.
		Dimension d = fittedSize();
		BufferedImage scaledImage = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
		paint(scaledImage.getGraphics());
		return scaledImage;
	}

	//--------------------------------------------------------------------------
	// getters and setters
	//--------------------------------------------------------------------------
	/**
	 * Set the value whether the image shall be scaled on component resize or not.
	 * 
	 * @param scale
	 *     The value whether the image shall be scaled on component resize or not.
	 */
	public void setScaleOnResize(boolean scale)
	{
		scaleOnResize = scale;
	}

	//--------------------------------------------------------------------------
	// private methods
	//--------------------------------------------------------------------------
	private Dimension fittedSize()
	{
		// Example: a 400x200 component with a 100x100 image (ratio 1.0) gives currentAR 2.0, so
		// width becomes 200 and the fitted size is 200x200.
		double currentAR = (double) getWidth() / getHeight();
		int width = getWidth();
		int height = getHeight();
		if (currentAR > aspectRatio)
		{
			width = (int) (height * aspectRatio);
		} else if (currentAR < aspectRatio)
		{
			height = (int) (width / aspectRatio);
		}

		return new Dimension(width, height);
	}

	private void setImage(Image icon)
	{
		// Wrapping in ImageIcon waits for the image to load, so the width and height read below
		// are known.
		this.icon = new ImageIcon(icon);
		aspectRatio = (double) icon.getWidth(null) / icon.getHeight(null);
	}
	
}
