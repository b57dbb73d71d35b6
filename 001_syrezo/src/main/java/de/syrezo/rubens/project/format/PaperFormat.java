/*
 * Immutable catalogue of named paper and envelope formats. Each holds a length and a width in
 * whole millimetres. Static lists group the formats, and findByDimensions maps exact sizes back to
 * a format. fitsWithin accepts a size in either orientation, and TariffLimits uses it with DIN_C6,
 * DL and DL_WIDE to choose density limits.
 */
package de.syrezo.rubens.project.format;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PaperFormat {

	/**
	 * CUSTOM has -1 for both sides, so no positive size fits within it. findByDimensions returns
	 * it when nothing matches, and toString prints only its name.
	 */
	public static final PaperFormat CUSTOM = new PaperFormat( "<benutzerdefiniert>", -1, -1 );

	public static final PaperFormat DIN_A6 = new PaperFormat( "DIN A6", 148, 105 );
	public static final PaperFormat DIN_B6 = new PaperFormat( "DIN B6", 176, 125 );
	public static final PaperFormat DIN_C6 = new PaperFormat( "DIN C6", 162, 114 );
	public static final PaperFormat DIN_C6_5 = new PaperFormat( "DIN C6/5", 229, 114 );
	public static final PaperFormat DL = new PaperFormat( "DL", 220, 110 );
	public static final PaperFormat DIN_A5 = new PaperFormat( "DIN A5", 210, 148 );
	public static final PaperFormat DIN_B5 = new PaperFormat( "DIN B5", 250, 176 );
	public static final PaperFormat DIN_C5 = new PaperFormat( "DIN C5", 229, 162 );
	public static final PaperFormat DIN_A4 = new PaperFormat( "DIN A4", 297, 210 );
	public static final PaperFormat DIN_B4 = new PaperFormat( "DIN B4", 353, 250 );
	public static final PaperFormat DIN_C4 = new PaperFormat( "DIN C4", 324, 229 );
	public static final PaperFormat BERLINER = new PaperFormat( "Berliner Format", 470, 315 );
	public static final PaperFormat RHEINISCH = new PaperFormat( "Rheinisches Format", 510, 350 );
	public static final PaperFormat NORDISCH = new PaperFormat( "Nordisches Format", 570, 400 );
	public static final PaperFormat HALBNORDISCH = new PaperFormat( "Halbnordisches Format", 400, 285 );

	/**
	 * Static fields initialise in declaration order, so a format must be declared above a list
	 * that names it or the list would hold null. Order also matters because findByDimensions
	 * returns the first exact match.
	 */
	private static final List< PaperFormat > ALL_SIZES = Arrays.asList( CUSTOM, DIN_A6, DIN_B6, DIN_C6, DIN_C6_5, DL, DIN_A5, DIN_B5, DIN_C5, DIN_A4, DIN_B4, DIN_C4,
		BERLINER, RHEINISCH, NORDISCH, HALBNORDISCH );

	private static final List< PaperFormat > STANDARD_SIZES = Arrays.asList( CUSTOM, DIN_A6, DIN_B6, DIN_C6, DIN_C6_5, DL, DIN_A5, DIN_B5, DIN_C5, DIN_A4, DIN_B4,
		DIN_C4 );
	/**
	 * The extended list starts with the large newspaper formats and leaves out A6, B6, C6 and
	 * C6/5.
	 */
	private static final List< PaperFormat > EXTENDED_SIZES = Arrays.asList( CUSTOM, BERLINER, RHEINISCH, NORDISCH, HALBNORDISCH, DIN_A4, DIN_B4, DIN_C4, DIN_A5, DIN_B5,
		DIN_C5, DL );

	/**
	 * DL_WIDE is in no list, so findByDimensions(125, 235) returns CUSTOM rather than this format.
	 */
	public static final PaperFormat DL_WIDE = new PaperFormat( "DL", 235, 125 );

	private final int width;
	private final int length;
	private final String name;

	/**
	 * Takes length before width, while findByDimensions takes width first; swapping them makes
	 * lookups miss without any error.
	 */
	private PaperFormat( final String name, final int length, final int width ) {
		this.name = name;
		this.length = length;
		this.width = width;
	}

	public String getName() {
		return this.name;
	}

	public int getWidth() {
		return this.width;
	}

	public int getLength() {
		return this.length;
	}

	/**
	 * Puts the smaller value in width first, so orientation does not matter, and the bounds are
	 * inclusive. Example for C6 (162x114): fitsWithin(110, 160) swaps to width 110 and length 160,
	 * then 110 <= 114 and 160 <= 162 give true.
	 */
	public boolean fitsWithin( final double length, final double width ) {
		double widthFix = width;
		double lengthFix = length;
		if ( widthFix > lengthFix ) {
			widthFix = length;
			lengthFix = width;
		}
		return widthFix <= this.width && lengthFix <= this.length;
	}

	/**
	 * Widens both ints and delegates to the double version.
	 */
	public boolean fitsWithin( final int length, final int width ) {
		return fitsWithin( (double) length, (double) width );
	}

	@Override
	public String toString() {
		// CUSTOM is matched by identity because its -1 sides would print as nonsense; other
		// formats print like "DIN A4 (297x210 mm)".
		if ( this == CUSTOM ) {
			return this.name;
		}
		return MessageFormat.format( "{0} ({1}x{2} mm)", this.name, this.length, this.width );
	}

	/**
	 * Linear scan with exact int equality on both sides; CUSTOM (-1, -1) is only found for
	 * negative input.
	 */
	public static PaperFormat findByDimensions( final int width, final int length ) {
		for ( final PaperFormat format : ALL_SIZES ) {
			if ( format.getLength() == length && format.getWidth() == width ) {
				return format;
			}
		}
		return CUSTOM;
	}

	/**
	 * Each call wraps the backing list in a new read-only view.
	 */
	public static List< PaperFormat > standardSizes() {
		return Collections.unmodifiableList( STANDARD_SIZES );
	}

	public static List< PaperFormat > extendedSizes() {
		return Collections.unmodifiableList( EXTENDED_SIZES );
	}

	public static List< PaperFormat > allSizes() {
		return Collections.unmodifiableList( ALL_SIZES );
	}
}
