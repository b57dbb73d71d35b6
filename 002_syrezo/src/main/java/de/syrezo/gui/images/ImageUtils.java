package de.syrezo.gui.images;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/**
 * A Class for conversions of images
 */
public class ImageUtils
{
	//--------------------------------------------------------------------------
	// JComponent to Image
	//--------------------------------------------------------------------------
	private ImageUtils()
	{
		// Nothing to do here
	}

	/**
	 * Converts a JComponent to a Image. The image that can be exported has the same size as the component.
	 * 
	 * @param component
	 *     The component to be transformed.
	 * @return The {@link BufferedImage} of the component.
	 */
	public static BufferedImage componentToImage(JComponent component)
	{
		// Uses the component's current size. Zero width or height makes the constructor throw.
		// ARGB keeps unpainted areas transparent.
		final BufferedImage bufImage = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_ARGB);
		component.paint(bufImage.getGraphics());
		return bufImage;
	}

	//--------------------------------------------------------------------------
	// Image to PNG
	//--------------------------------------------------------------------------
	/**
	 * Write a {@link RenderedImage} to disk as a PNG.
	 * 
	 * @param image
	 *     The image that should be written to disk.
	 * @param filename
	 *     The filename to write the image to.
	 * @throws IOException
	 *     If an exception occurred during writing the image to disk.
	 */
	public static void imageToPng(RenderedImage image, String filename) throws IOException
	{
		// find a writer for png
		if (!ImageIO.write(image, "png", new File(filename)))
		{
			// no writer found
			throw new IOException("No PNG writer found.");
		}
	}


	//--------------------------------------------------------------------------
	// Image to Clipboard
	//--------------------------------------------------------------------------
	/**
	 * Write a {@link Image} to the system clipboard.
	 * 
	 * @param image
	 *     The image that should be written to the system clipboard.
	 */
	public static void imageToClipboard(Image image)
	{
		// The wrapper holds a reference to the image, not a copy.
		TransferableImage trans = new TransferableImage(image);
		Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
		// No owner is passed, so nothing is notified when another program replaces the clipboard
		// content.
		c.setContents(trans, null);
	}

	/**
	 *  Nested class to wrap java.awt.Image in a java.awt.datatransfer.Transferable instance.
	 */
	private static class TransferableImage implements Transferable
	{
		private Image image;

		/**
		 * The constructor.
		 * 
		 * @param image
		 *     The image to be wrapped
		 */
		public TransferableImage(Image image)
		{
			this.image = image;
		}

		/**
		 * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
		 */
		@Override
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
		{
			// Only imageFlavor is served. Any other flavor is rejected as the Transferable
			// contract requires.
			if (isDataFlavorSupported(flavor))
			{
				return image;
			} 
			else
			{
				throw new UnsupportedFlavorException(flavor);
			}
		}

		/**
		 * @see java.awt.datatransfer.Transferable#isDataFlavorSupported(java.awt.datatransfer.DataFlavor)
		 */
		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor)
		{
			// Comparing from the constant side makes a null flavor return false instead of
			// throwing.
			return DataFlavor.imageFlavor.equals(flavor);
		}

		/**
		 * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
		 */
		@Override
		public DataFlavor[] getTransferDataFlavors()
		{
			// A new array on each call, so callers cannot alter the offered flavors.
			DataFlavor[] flavors = new DataFlavor[1];
			flavors[0] = DataFlavor.imageFlavor;
			return flavors;
		}
	}
}
