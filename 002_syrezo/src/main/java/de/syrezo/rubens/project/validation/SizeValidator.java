/*
 * Checks the item dimensions and weight of a press project against the national and international
 * minimum and maximum limits held in a ProjectModel, returning the findings under the heading
 * "Maße". validateDimensions runs five checks in a fixed order on the same MessageCollector.
 * National checks run only for national projects and international ones only for international
 * projects, so a project that is both gets both sets of messages. Two shared helpers do most of
 * the work: checkSizeLimits for maxima and missing values, and checkMinimumSizes for minima.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.format.PaperFormat;
import de.syrezo.rubens.project.presse.ProjectModel;

import java.text.MessageFormat;
import java.util.EnumSet;

public class SizeValidator {

	private static final String WEIGHT_LABEL = "Gewicht";
	private static final String LENGTH_LABEL = "Länge";
	private static final String WIDTH_LABEL = "Breite";
	private static final String HEIGHT_LABEL = "Höhe";
	/**
	 * Limit for the sum of length, width and height, 90 cm, which the error text states as 900 mm.
	 */
	private static final Length GIRTH_LIMIT = Length.ofCentimetres(90d);
	private final ProjectModel context;

	public SizeValidator(final ProjectModel context) {
		this.context = context;
	}

	/**
	 * Nothing is checked unless MASSE is in checks, and the order of the calls sets the order of
	 * messages in the list.
	 */
	public MessageList validateDimensions(final EnumSet<CheckSection> checks) {
		final MessageCollector messages = new MessageCollector("Maße");
		if (checks.contains(CheckSection.MASSE)) {
			checkNationalLimits(messages, context.getNationalMinimumDimensions(), context.getDimensions());
			checkNationalMaxSize(messages, context.getNationalMaximumDimensions(), context.getDimensions());
			checkInternationalLimits(messages, context.getInternationalMinimumDimensions(), context.getDimensions());
			checkInternationalSum(messages, context.getInternationalMaximumDimensions(), context.getDimensions());
			checkInternationalWeightLimit(messages);
		}
		return messages.getMessages();
	}

	/**
	 * Only an info, not an error. Above 2,000 g (strictly greater), international mail is limited
	 * to books and brochures; a missing weight skips this.
	 */
	private void checkInternationalWeightLimit(final MessageCollector messages) {
		if (context.isInternational() && context.getWeight() != null
				&& context.getWeight().isGreaterThan(Mass.ofGrams(2_000d)))
			messages.addInfo(WEIGHT_LABEL, "Bitte beachten Sie, dass bei internationalem Versand mit einem Gewicht "
					+ "über 2.000\u00a0g nur Bücher und Broschüren versendet werden dürfen.");
	}

	private void checkNationalLimits(final MessageCollector messages, final ItemDimensions allowed,
			final ItemDimensions actual) {
		// Minima are checked only for values that are present. Missing values are reported by the
		// maximum check instead.
		if (context.isNational())
			checkMinimumSizes(messages, allowed, actual, "nationale");
	}

	private void checkNationalMaxSize(final MessageCollector messages, final ItemDimensions allowed,
			final ItemDimensions actual) {
		if (context.isNational()) {
			checkSizeLimits(messages, allowed, actual, "nationale");
			// Beyond the per-axis maxima, a width and length that do not fit within DIN B4 only
			// produce an info asking to fold the item. Millimetres are cut to whole numbers before
			// the fit test, and the test is skipped when either value is missing.
			if ((actual.getWidth() != null) && (actual.getLength() != null))
				if (!PaperFormat.DIN_B4.fitsWithin((actual.getWidth().millimetres().intValue()),
						actual.getLength().millimetres().intValue()))
					messages.addInfo("",
							MessageFormat.format(
									"Die von Ihnen angegebenen Sendungsmaße "
											+ "sind größer als die zugelassenen Höchstmaße von {0}. "
											+ "Bitte beachten Sie, dass die Sendung vor der Einlieferung "
											+ "ggf. gefaltet werden muss, damit die Höchstmaße nicht überschritten werden.",
									PaperFormat.DIN_B4));
		}
	}

	private void checkInternationalSum(final MessageCollector messages, final ItemDimensions allowed,
			final ItemDimensions actual) {
		final String type = "internationale";
		if (context.isInternational()) {
			checkSizeLimits(messages, allowed, actual, type);
			// Sums all three axes, e.g. 300 + 250 + 400 mm = 950 mm exceeds 900 mm and gives an
			// error. The sum is skipped when any axis is missing.
			if ((actual.getLength() != null) && (actual.getWidth() != null) && (actual.getHeight() != null))
				if ((actual.getLength().add(actual.getWidth()).add(actual.getHeight())
						.isGreaterThan(GIRTH_LIMIT)))
					messages.addError("",
							"Die Summe von Länge, Breite und Höhe darf" + " bei internationalen Sendungen"
									+ " nicht größer als 900 mm sein.");
		}
	}

	private void checkInternationalLimits(final MessageCollector messages, final ItemDimensions allowed,
			final ItemDimensions actual) {
		// The type word only fills the message text; the limits come from the allowed dimensions
		// passed in.
		if (context.isInternational()) {
			final String type = "internationale";
			checkMinimumSizes(messages, allowed, actual, type);
		}
	}

	/**
	 * For length, width and height, a missing value warns unless the model marks dimensions as
	 * optional, and a value above the allowed one is an error. Weight warns when missing
	 * regardless of that flag. Equal values pass, because only a strictly smaller allowed value
	 * triggers the error.
	 */
	private void checkSizeLimits(final MessageCollector messages, final ItemDimensions allowed,
			final ItemDimensions actual, final String sizeDescription) {

		if (actual.getLength() == null) {
			if (!context.isDimensionsOptional())
				messages.addWarning(LENGTH_LABEL, "Die Länge der Sendung ist nicht angegeben.");
		} else if (allowed.getLength().isLessThan(actual.getLength()))
			messages.addError(LENGTH_LABEL,
					MessageFormat.format("Die Länge für {0} Sendungen darf" + " {1} mm nicht überschreiten.",
							sizeDescription, allowed.getLength().millimetres().intValue()));

		if (actual.getWidth() == null) {
			if (!context.isDimensionsOptional())
				messages.addWarning(WIDTH_LABEL, "Die Breite der Sendung ist nicht angegeben.");

		} else if (allowed.getWidth().isLessThan(actual.getWidth()))

			messages.addError(WIDTH_LABEL,
					MessageFormat.format("Die Breite für {0} Sendungen darf" + " {1} mm nicht überschreiten.",
							sizeDescription, allowed.getWidth().millimetres().intValue()));
		if (actual.getHeight() == null) {
			if (!context.isDimensionsOptional())
				messages.addWarning(HEIGHT_LABEL, "Die Höhe der Sendung ist nicht angegeben.");

		} else if (allowed.getHeight().isLessThan(actual.getHeight()))
			messages.addError(HEIGHT_LABEL,
					MessageFormat.format("Die Höhe für {0} Sendungen darf" + " {1} mm nicht überschreiten.",
							sizeDescription, allowed.getHeight().millimetres().intValue()));

		if (actual.getWeight() == null) {
			messages.addWarning(WEIGHT_LABEL, "Das Gewicht der Sendung ist nicht angegeben.");
		} else if (allowed.getWeight().isLessThan(actual.getWeight())) {
			messages.addError(WEIGHT_LABEL,
					MessageFormat.format("Das Gewicht für {0} Sendungen darf" + " {1} g nicht überschreiten.",
							sizeDescription, allowed.getWeight().grams().intValue()));
		}
	}

	/**
	 * Mirrors checkSizeLimits for lower bounds. Absent values are skipped silently, a value equal
	 * to the minimum passes, and the description ("nationale" or "internationale") is inserted
	 * into each text.
	 */
	private void checkMinimumSizes(final MessageCollector messages, final ItemDimensions allowed,
			final ItemDimensions actual, final String sizeDescription) {
		if ((actual.getLength() != null) && (allowed.getLength().isGreaterThan(actual.getLength())))
			messages.addError(LENGTH_LABEL,
					MessageFormat.format("Die Länge für {0} Sendungen darf" + " {1}\u00a0mm nicht unterschreiten.",
							sizeDescription, allowed.getLength().millimetres().intValue()));

		if ((actual.getWidth() != null) && (allowed.getWidth().isGreaterThan(actual.getWidth())))
			messages.addError(WIDTH_LABEL,
					MessageFormat.format("Die Breite für {0} Sendungen darf" + " {1}\u00a0mm nicht unterschreiten.",
							sizeDescription, allowed.getWidth().millimetres().intValue()));

		if ((actual.getHeight() != null) && (allowed.getHeight().isGreaterThan(actual.getHeight())))
			messages.addError(HEIGHT_LABEL,
					MessageFormat.format("Die Höhe für {0} Sendungen darf" + " {1}\u00a0mm nicht unterschreiten.",
							sizeDescription, allowed.getHeight().millimetres().intValue()));

		if ((actual.getWeight() != null) && (allowed.getWeight().isGreaterThan(actual.getWeight())))
			messages.addError(WEIGHT_LABEL,
					MessageFormat.format("Das Gewicht für {0} Sendungen darf" + " {1}\u00a0g nicht unterschreiten.",
							sizeDescription, allowed.getWeight().grams().intValue()));
	}
}
