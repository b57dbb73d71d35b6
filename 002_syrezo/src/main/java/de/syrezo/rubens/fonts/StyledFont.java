package de.syrezo.rubens.fonts;

import java.util.EnumSet;

/**
 * Beschreibt einen Font mit Name, Größe und Stilen.
 * 
 * 
 */
public class StyledFont {

	/**
	 * These fields are package-private, so code in this package can change them directly.
	 */
	String fontName;
	float size;
	EnumSet<FontStyle> styles;

	/**
	 * @param fontName
	 * @param size
	 * @param styles
	 */
	public StyledFont(String fontName, float size, EnumSet<FontStyle> styles) {
		super();
		this.fontName = fontName;
		this.size = size;
		// The given set is stored as passed; only getStyles hands out a copy.
		this.styles = styles;
	}

	/**
	 * @return the fontName
	 */
	public String getFontName() {
		return fontName;
	}

	/**
	 * @return the size
	 */
	public float getSize() {
		return size;
	}

	/**
	 * @return a copy of the styles
	 */
	public EnumSet<FontStyle> getStyles() {
		// A null styles set throws here.
		return EnumSet.copyOf(styles);
	}

}
