/*
 * Static clipboard shortcuts that hand off to ImageUtils and StringUtils; copying a component
 * first renders it to an image and then copies that image.
 */
package de.syrezo.gui.clipboard;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.gui.images.ImageUtils;

import java.awt.Image;

import javax.swing.JComponent;

public class ClipboardUtils
{
	public static void copyComponent( final JComponent component )
	{
		copyImage( ImageUtils.componentToImage(component ) );
	}
	
	public static void copyImage( final Image image )
	{
		ImageUtils.imageToClipboard( image );
	}
	
	public static void copyString( final String string )
	{
		StringUtils.copyToClipboard( string );
	}
}
