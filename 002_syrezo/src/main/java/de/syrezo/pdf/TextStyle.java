/*
 * Immutable text style: size, font name, color and a set of BOLD and ITALIC flags. Every factory
 * funnels into the private constructor, which keeps the flags as its own EnumSet copy, and the
 * with methods return new instances instead of changing this one.
 */
package de.syrezo.pdf;

import de.syrezo.common.arrays.CollectionUtils;

import java.awt.Color;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents the style of a text.
 */
public class TextStyle {
	/**
	 * Names of three standard PDF font families; TableBuilderImpl's default style uses HELVETICA.
	 */
	public static final String HELVETICA = "Helvetica";
	public static final String TIMES = "Times";
	public static final String COURIER = "Courier";

	public static enum Style {
		BOLD,
		ITALIC;
	}

	private final double size;
	private final String fontName;
	private final Color color;
	/**
	 * Always an EnumSet owned by this object, so no caller reference can change it.
	 */
	private final Set<Style> styles;

	private TextStyle(double size, String fontName, Color color, Set<Style> styles) {
		this.size = size;
		this.fontName = fontName;
		this.color = color;
		// EnumSet.copyOf throws on an empty collection that is not an EnumSet, so an empty set
		// must take the noneOf branch.
		this.styles = CollectionUtils.isNullOrEmpty(styles) ? EnumSet.noneOf(Style.class) : EnumSet.copyOf(styles);
	}

	public static TextStyle of(double size, String fontName, Color color, Style... styles) {
		// A null array becomes an empty set; plain passes an empty array instead.
		Set<Style> styleSet = styles == null ? Collections.emptySet() : CollectionUtils.setOf(styles);
		return new TextStyle(size, fontName, color, styleSet);
	}

	public static TextStyle of(double size, String fontName, Color color, Set<Style> styles) {
		// A null set becomes an empty set.
		Set<Style> styleSet = styles == null ? Collections.emptySet() : new HashSet<>(styles);
		return new TextStyle(size, fontName, color, styleSet);
	}

	/**
	 * The names below are the same factory as of(double, String, Color, Style...), under the
	 * names the form writers use.
	 */
	public static TextStyle create(double size, String fontName, Color color, Style... styles) {
		return of(size, fontName, color, styles);
	}

	/**
	 * Goes to the Set overload of of, not the varargs one.
	 */
	public static TextStyle create(double size, String fontName, Color color, Set<Style> styles) {
		return of(size, fontName, color, styles);
	}

	public static TextStyle createStyled(double size, String fontName, Color color, Style... styles) {
		return of(size, fontName, color, styles);
	}

	public static TextStyle createWithSelection(double size, String fontName, Color color, Style... styles) {
		return of(size, fontName, color, styles);
	}

	public static TextStyle createWithStyle(double size, String fontName, Color color, Style... styles) {
		return of(size, fontName, color, styles);
	}

	public static TextStyle ofSelection(double size, String fontName, Color color, Style... styles) {
		return of(size, fontName, color, styles);
	}

	public static TextStyle ofStyle(double size, String fontName, Color color, Style... styles) {
		return of(size, fontName, color, styles);
	}

	public static TextStyle styled(double size, String fontName, Color color, Style... styles) {
		return of(size, fontName, color, styles);
	}

	public static TextStyle withStyle(double size, String fontName, Color color, Style... styles) {
		return of(size, fontName, color, styles);
	}

	public static TextStyle plain(double size, String fontName, Color color) {
		return of(size, fontName, color);
	}

	public TextStyle withSize(double size) {
		// styles is an EnumSet, so copyOf works here even when it is empty.
		return new TextStyle(size, fontName, color, EnumSet.copyOf(styles));
	}

	public TextStyle withColor(Color color) {
		return new TextStyle(size, fontName, color, EnumSet.copyOf(styles));
	}

	public TextStyle withStyles(Style... styles) {
		// Replaces the flags rather than adding: withStyles(BOLD) on a bold italic style gives
		// bold only; size, font and color stay.
		return new TextStyle(size, fontName, color, CollectionUtils.setOf(styles));
	}

	public TextStyle withFonts(Style... styles) {
		return withStyles(styles);
	}

	public double getSize() {
		return size;
	}

	public String getFontName() {
		return fontName;
	}

	public Color getColor() {
		return color;
	}

	public Set<Style> getStyles() {
		// A read-only view; changed flags need withStyles.
		return Collections.unmodifiableSet(styles);
	}

	public Set<Style> getFonts() {
		return getStyles();
	}
}
