/*
 * Static helpers that load Swing icons from class resources or streams, optionally scaled, and
 * that read or encode images with ImageIO. Icon loading reads the whole stream into a byte array
 * and lets the AWT toolkit decode it. The resource-based overloads close the stream they open
 * through try-with-resources.
 */
package de.syrezo.common.image;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import de.syrezo.common.resources.ResourceLoader;
import de.syrezo.common.streams.StreamUtils;

public class ImageIoUtils {

  private ImageIoUtils() {
  }

  public static ImageIcon loadIcon(Class<?> clazz, String iconName) throws IOException {
    // -1 for both sizes keeps the image at its natural size.
    return loadIcon(clazz, iconName, -1, -1);
  }

  public static ImageIcon loadIcon(Class<?> clazz, String iconName, int width, int height) throws IOException {
    try (InputStream stream = ResourceLoader.openResource(clazz, iconName)) {
      return loadIcon(stream, width, height);
    }
  }

  public static ImageIcon loadIcon(InputStream inputStream) throws IOException {
    return loadIcon(inputStream, -1, -1);
  }

  public static ImageIcon loadIcon(InputStream inputStream, int width, int height) throws IOException {
    Image img = Toolkit.getDefaultToolkit().createImage(StreamUtils.readBytes(inputStream));
    // Scale only if at least one dimension is given
    if (width > 0 || height > 0) {
      // A non-positive dimension becomes -1, which getScaledInstance reads as "keep the aspect
      // ratio". A width of 32 with a height of 0 gives 32 pixels wide and a proportional height.
      img = img.getScaledInstance(width > 0 ? width : -1, height > 0 ? height : -1, Image.SCALE_SMOOTH);
    }
    return new ImageIcon(img);
  }

  public static BufferedImage readImage(InputStream inputStream) throws IOException {
    // ImageIO.read returns null when no registered reader recognises the data.
    return ImageIO.read(inputStream);
  }

  public static BufferedImage readImage(byte[] imageBuffer) throws IOException {
    return readImage(new ByteArrayInputStream(imageBuffer));
  }

  public static byte[] toPngBytes(RenderedImage image) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // Encodes into memory as PNG; the returned array is the complete file content.
    ImageIO.write(image, "png", baos);
    return baos.toByteArray();
  }

}
