/*
 * Holds an item's length, width, thickness and weight, plus a flag for estimated values, in final
 * fields that may each be null. Every factory ends in the private constructor, and the with
 * methods return new instances with one field replaced. fitsWithin compares the four values field
 * by field, and equals and hashCode ignore the estimated flag. The values can be read back through
 * the Adjustable reader under German keys or rendered in three text formats.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;

import java.text.MessageFormat;
import java.util.Arrays;

public final class ItemDimensions implements Adjustable {

	/**
	 * DEFAULT_LETTER refers to this same instance: 220 x 110 x 2 mm at 20 g.
	 */
	public static final ItemDimensions LARGE_LETTER = createFromDoublesMeasured(220, 110, 2.0, 20);

	public static final ItemDimensions DEFAULT_LETTER = LARGE_LETTER;

	/**
	 * Every field is null, so fitsWithin and hasAllValues return false and toString yields an
	 * empty string. ZERO instead holds zero quantities, and formatLong and formatCompact render
	 * the two alike.
	 */
	public static final ItemDimensions EMPTY = new ItemDimensions(null, null, null, null, false);

	public static final ItemDimensions ZERO = createFromDoublesMeasured(0, 0, 0, 0);

	/**
	 * The largest standard letter: 235 x 125 x 5 mm at 20 g.
	 */
	public static final ItemDimensions STANDARD = createFromDoublesMeasured(235, 125, 5, 20);

	/**
	 * A null field means the value is unknown; the accessors return it as is, and fitsWithin and
	 * hasAllValues treat it as failing.
	 */
	private final Length length;
	private final Length width;
	private final Length thickness;
	private final Mass weight;
	/**
	 * Not part of equals or hashCode, so an estimated and a measured item with the same values are
	 * equal.
	 */
	private final boolean estimated;

	/**
	 * Factory method
	 */
	public static ItemDimensions create(final Length length, final Length width,
			final Length thickness, final Mass weight, final boolean estimated) {
		// create and createFromDoubles take the flag; createMeasured, createFromDoublesMeasured
		// and of fix it to false.
		return new ItemDimensions(length, width, thickness, weight, estimated);
	}

	/**
	 * Factory method
	 */
	public static ItemDimensions createMeasured(final Length length, final Length width,
			final Length thickness, final Mass weight) {
		return create(length, width, thickness, weight, false);
	}

	/**
	 * Factory method.
	 */
	public static ItemDimensions createFromDoubles(final double length, final double width,
			final double thickness, final double weight, final boolean estimated) {
		// Doubles are taken as millimetres and grams.
		return create(Length.ofMillimeters(length), Length.ofMillimeters(width),
		        Length.ofMillimeters(thickness), Mass.ofGrams(weight), estimated);
	}

	/**
	 * Factory method for measured dimensions.
	 */
	public static ItemDimensions createFromDoublesMeasured(final double length,
			final double width, final double thickness, final double weight) {
		return createFromDoubles(length, width, thickness, weight, false);
	}

	/**
	 * Maximales Item von a und b.
	 */
	public static ItemDimensions max(final ItemDimensions a, final ItemDimensions b) {
		// Each field is taken independently, so the result may match neither input: max of 220 x
		// 110 x 2 mm and 100 x 200 x 8 mm is 220 x 200 x 8 mm.
		final Length length = Length.max(a.getLength(), b.getLength());
		final Length width = Length.max(a.getWidth(), b.getWidth());
		final Length thickness = Length.max(a.getThickness(), b.getThickness());
		final Mass weight = Mass.max(a.getWeight(), b.getWeight());
		// The combined item counts as estimated if either input is.
		final boolean estimated = a.isEstimated() || b.isEstimated();
		return new ItemDimensions(length, width, thickness, weight, estimated);
	}

	/**
	 * Minimales Item von a und b.
	 */
	public static ItemDimensions min(final ItemDimensions a, final ItemDimensions b) {
		// Works field by field like max; min of the same two items gives 100 x 110 x 2 mm.
		final Length length = Length.min(a.getLength(), b.getLength());
		final Length width = Length.min(a.getWidth(), b.getWidth());
		final Length thickness = Length.min(a.getThickness(), b.getThickness());
		final Mass weight = Mass.min(a.getWeight(), b.getWeight());
		final boolean estimated = a.isEstimated() || b.isEstimated();
		return new ItemDimensions(length, width, thickness, weight, estimated);
	}

	public static ItemDimensions createSorted(final double a, final double b, final double c,
			final double weight) {
		// Sorting ascending puts the largest side into length and the smallest into thickness:
		// createSorted(5, 235, 125, 20) gives 235 x 125 x 5 mm at 20 g.
		final Double[] sides = new Double[] { a, b, c };
		Arrays.sort(sides);
		return createFromDoublesMeasured(sides[2], sides[1], sides[0], weight);
	}

	/**
	 * Default constructor.
	 */
	public ItemDimensions() {
		// Zero quantities rather than nulls, unlike EMPTY.
		this(Length.ZERO, Length.ZERO, Length.ZERO, Mass.ZERO, false);
	}

	/**
	 * Create a new instance.
	 */
	private ItemDimensions(final Length length, final Length width, final Length thickness,
			final Mass weight, final boolean estimated) {
		this.length = length;
		this.width = width;
		this.thickness = thickness;
		this.weight = weight;
		this.estimated = estimated;
	}

	/**
	 * Copy-Constructor.
	 */
	protected ItemDimensions(final ItemDimensions original) {
		this.length = original.length;
		this.width = original.width;
		this.thickness = original.thickness;
		this.weight = original.weight;
		this.estimated = original.estimated;
	}

	/**
	 * @return the width
	 */
	public Length getWidth() {
		return this.width;
	}

	/**
	 * @return the length
	 */
	public Length getLength() {
		return this.length;
	}

	/**
	 * @return the thickness
	 */
	public Length getThickness() {
		return this.thickness;
	}

	/**
	 * @return the weight
	 */
	public Mass getWeight() {
		return this.weight;
	}

	/** The weight of one item, under the name the 001 balancing dialogs move pallet weights by. */
	public Mass getPrice() {
		// Returns exactly the value of getWeight.
		return getWeight();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines the same four fields that equals compares and leaves out estimated, keeping the
		// two consistent.
		result = prime * result + (this.length == null ? 0 : this.length.hashCode());
		result = prime * result + (this.thickness == null ? 0 : this.thickness.hashCode());
		result = prime * result + (this.weight == null ? 0 : this.weight.hashCode());
		result = prime * result + (this.width == null ? 0 : this.width.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof ItemDimensions)) {
			return false;
		}
		final ItemDimensions other = (ItemDimensions) obj;
		// A field pair is equal when both are null or when equals holds; one null and one set
		// value differ.
		if (this.length == null) {
			if (other.length != null) {
				return false;
			}
		} else if (!this.length.equals(other.length)) {
			return false;
		}
		if (this.thickness == null) {
			if (other.thickness != null) {
				return false;
			}
		} else if (!this.thickness.equals(other.thickness)) {
			return false;
		}
		if (this.weight == null) {
			if (other.weight != null) {
				return false;
			}
		} else if (!this.weight.equals(other.weight)) {
			return false;
		}
		if (this.width == null) {
			if (other.width != null) {
				return false;
			}
		} else if (!this.width.equals(other.width)) {
			return false;
		}
		return true;
	}

	/**
	 * @return the estimated
	 */
	public boolean isEstimated() {
		return this.estimated;
	}

	/**
	 * Testet, ob other in this passt (>= auf allen Dimensionen), as every caller reads it: a
	 * size range matches when {@code item.fitsWithin(min) && max.fitsWithin(item)}.
	 */
	public boolean fitsWithin(final ItemDimensions other) {
		// Returns false as soon as any own field is null. Every dimension, weight included, must
		// be greater or equal to the other's.
		return this.length != null && this.length.isAtLeast(other.length)
		        && this.width != null && this.width.isAtLeast(other.width) && this.thickness != null
		        && this.thickness.isAtLeast(other.thickness) && this.weight != null
		        && this.weight.isAtLeast(other.weight);
	}

	@Override
	public String toString() {
		// Missing fields are skipped, so a null thickness leaves the text ending in " x ", and
		// EMPTY gives an empty string.
		final StringBuilder builder = new StringBuilder();
		if (this.length != null) {
			builder.append(NumberUtils.format(this.length.toMillimeters().doubleValue())).append("mm").append(
			        " x ");
		}
		if (this.width != null) {
			builder.append(NumberUtils.format(this.width.toMillimeters().doubleValue())).append("mm").append(
			        " x ");
		}
		if (this.thickness != null) {
			builder.append(NumberUtils.format(this.thickness.toMillimeters().doubleValue())).append("mm");
		}
		if (this.weight != null) {
			builder.append("; ").append(NumberUtils.format(this.weight.toGrams().doubleValue())).append("g");
		}
		return builder.toString();
	}

	public String formatLong() {
		// Lengths are in centimetres and weight in grams, nulls count as zero, and the parts are
		// joined by no-break spaces.
		final Object[] objects = {
		        (this.length == null ? Length.ZERO : this.length).toCentimeters().doubleValue(),
		        (this.width == null ? Length.ZERO : this.width).toCentimeters().doubleValue(),
		        (this.thickness == null ? Length.ZERO : this.thickness).toCentimeters().doubleValue(),
		        (this.weight == null ? Mass.ZERO : this.weight).toGrams().doubleValue() };
		return MessageFormat
		        .format(
		                "{0,number,0.0##}\u00a0x\u00a0{1,number,0.0##}\u00a0x\u00a0{2,number,0.0##}\u00a0"
		                        + "cm:\u00a0{3,number,0.0##}\u00a0g", objects);
	}

	public String formatCompact() {
		// Objects 2 and 4 hold the raw thickness and weight for the choice patterns, which insert
		// the preformatted texts 3 and 5 only for values above 1. So a 0 mm thickness or a 0 g
		// weight is left out, while length and width always appear.
		final Object[] objects = {
		        MessageFormat.format("{0,number,0.#}",
		                (this.length == null ? Length.ZERO : this.length).toMillimeters().doubleValue()),
		        MessageFormat.format("{0,number,0.#}",
		                (this.width == null ? Length.ZERO : this.width).toMillimeters().doubleValue()),
		        (this.thickness == null ? Length.ZERO : this.thickness).toMillimeters().doubleValue(),
		        MessageFormat.format("\u00a0x\u00a0{0,number,0.#}",
		                (this.thickness == null ? Length.ZERO : this.thickness).toMillimeters()
		                        .doubleValue()),
		        (this.weight == null ? Mass.ZERO : this.weight).toGrams().doubleValue(),
		        MessageFormat.format(";\u00a0{0,number,0.#\u00a0g}",
		                (this.weight == null ? Mass.ZERO : this.weight).toGrams().doubleValue()) };
		// Template order is length x width, then the optional thickness part, then mm, then the
		// optional weight part; 220 x 110 x 2 mm at 20 g renders as 220 x 110 x 2 mm; 20 g with
		// no-break spaces.
		return MessageFormat.format(
		        "{0}\u00a0x\u00a0{1}{2,choice,|1<{3}}\u00a0mm{4,choice,|1<{5}}", objects);
	}

	public ItemDimensions withLength(final Length length) {
		// Copies all other fields, including estimated, into a new instance and leaves this one
		// unchanged.
		return new ItemDimensions(length, this.width, this.thickness, this.weight, this.estimated);
	}

	public ItemDimensions withWidth(final Length width) {
		return new ItemDimensions(this.length, width, this.thickness, this.weight, this.estimated);
	}

	public ItemDimensions withThickness(final Length thickness) {
		return new ItemDimensions(this.length, this.width, thickness, this.weight, this.estimated);
	}

	public ItemDimensions withWeight(final Mass weight) {
		return new ItemDimensions(this.length, this.width, this.thickness, weight, this.estimated);
	}

	public ItemDimensions withEstimated(final boolean estimated) {
		return new ItemDimensions(this.length, this.width, this.thickness, this.weight, estimated);
	}

	@Override
	public Adjustable readFrom(final ValueReader reader) {
		// Each present value is converted to millimetres or grams and handed to the reader with
		// its key; the result is a new instance, and a null from the reader keeps that field null.
		final Double length = reader.read(this.length != null ? this.length.toMillimeters().doubleValue()
		        : null, "laenge");
		final Double width = reader.read(this.width != null ? this.width.toMillimeters().doubleValue() : null,
		        "breite");
		final Double thickness = reader.read(this.thickness != null ? this.thickness.toMillimeters()
		        .doubleValue() : null, "dicke");
		final Double weight = reader.read(this.weight != null ? this.weight.toGrams().doubleValue()
		        : null, "gewicht");
		final boolean estimated = reader.read(isEstimated(), "geschaetzt");
		return create(length != null ? Length.ofMillimeters(length) : null, width != null ? Length
		        .ofMillimeters(width) : null, thickness != null ? Length.ofMillimeters(thickness) : null,
		        weight != null ? Mass.ofGrams(weight) : null, estimated);
	}

	public boolean hasAllValues() {
		// Besides being non-null, each quantity must report hasValue.
		return this.length != null && this.length.hasValue() && this.width != null
		        && this.width.hasValue() && this.thickness != null && this.thickness.hasValue()
		        && this.weight != null && this.weight.hasValue();
	}

	/**
	 * Measured dimensions in millimetres and grams.
	 */
	public static ItemDimensions of(final double length, final double width, final double thickness,
			final double weight) {
		return createFromDoublesMeasured(length, width, thickness, weight);
	}

	/**
	 * Plain accessors returning the same fields as the get methods.
	 */
	public Length length() {
		return this.length;
	}

	public Length width() {
		return this.width;
	}

	public Length thickness() {
		return this.thickness;
	}

	public Mass weight() {
		return this.weight;
	}

	/**
	 * The thickness, named as the height of a parcel.
	 */
	public Length getHeight() {
		return this.thickness;
	}

	/**
	 * Testet, ob other in this passt (>= auf allen Dimensionen).
	 */
	public boolean isAtLeast(final ItemDimensions other) {
		// Only an alias of fitsWithin, so the same null rules apply.
		return fitsWithin(other);
	}
}
