/*
 * Opens font data as a stream for a font name and its styles.
 */
package de.syrezo.pdf;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

@FunctionalInterface
public interface FontLoader {
	InputStream load(String fontName, Set<TextStyle.Style> styles) throws IOException;
}
