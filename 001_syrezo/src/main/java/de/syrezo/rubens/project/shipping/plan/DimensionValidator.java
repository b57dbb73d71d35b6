/*
 * Checks a project's shipment dimensions and weight against the limit sets held by the ProjectPlan
 * and adds German messages to a report section named "Maße". validate does this only when MASSE is
 * requested. For a primary product it compares the current dimensions from getBasePrice with
 * getSmallSize as a minimum and getLargeSize as a maximum, plus a DIN B4 fit hint. For a secondary
 * product it uses getPressSize as a minimum and getTopWeight as a maximum, plus a rule on the sum
 * of the three dimensions. An info about weights over 2000 g follows. Missing current values give
 * warnings in the maximum checks but are skipped in the minimum checks.
 */
package de.syrezo.rubens.project.shipping.plan;

import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.format.PaperFormat;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;

import java.text.MessageFormat;
import java.util.EnumSet;

/**
 * Validator for format, shipment size and weight. Validates that the parameters are within the
 * limits of the post office.
 */
public class DimensionValidator
{
	/**
	 * The labels are passed as the first argument to the builder, so each message is tied to the
	 * dimension it concerns.
	 */
	private static final String heightLabel = "Höhe";

	private static final String widthLabel = "Breite";

	private static final String lengthLabel = "Länge";

	private static final String weightLabel = "Gewicht";

	/**
	 * Upper bound for length plus width plus height of international shipments. The comparison
	 * uses isGreaterThan, so a sum exactly equal to this value passes.
	 */
	private static final Length maxDimensionSum = Length.valueOf(Double.valueOf(90.0));

	/**
	 * Holds both the limit sets and the current values. They are read through getters on each
	 * validate call, so changes to the plan between calls are picked up.
	 */
	private final ProjectPlan project;


	public DimensionValidator(final ProjectPlan project)
	{
		this.project = project;
	}


	/**
	 * Validates the size and weight against format limitations.
	 */
	public ValidationResult validate(final EnumSet<CheckSection> contentTypes)
	{
		// The section is built and returned even when MASSE is not requested, in which case it is
		// empty.
		final ValidationReportBuilder builder = new ValidationReportBuilder("Maße");
		if (contentTypes.contains(CheckSection.MASSE))
		{
			// For each product side the minimum check runs before the maximum check, so messages
			// appear in that order in the report.
			this.validateNational(builder, this.project.getSmallSize(), this.project.getBasePrice());

			this.validateNationalLimits(builder, this.project.getLargeSize(), this.project.getBasePrice());

			this.validateInternationalLimits(builder, this.project.getPressSize(),
					this.project.getBasePrice());

			this.validateInternational(builder, this.project.getTopWeight(), this.project.getBasePrice());

			// The weight info runs last and depends on neither limit set.
			this.validateMaxWeight(builder);
		}

		return builder.build();
	}


	/**
	 * Only an info, given for a project with an international product when the effective price is
	 * greater than 2000 g. Skipped when the effective price is null.
	 */
	private void validateMaxWeight(final ValidationReportBuilder builder)
	{
		if (this.project.hasSecondaryProduct() && this.project.getEffectivePrice() != null)
		{
			// Strictly greater, so exactly 2000 g produces no info.
			if (this.project.getEffectivePrice().isGreaterThan(Mass.valueOf(Double.valueOf(2000.0))))
			{
				final String msgStr = "Bitte beachten Sie, dass bei internationalem Versand mit "
						+ "einem Gewicht über 2.000\u00a0g nur Bücher und Broschüren "
						+ "versendet werden dürfen.";
				builder.addInfo(weightLabel, msgStr);
			}
		}
	}


	/**
	 * Checks the minimum dimensions for national shipments.
	 */
	private void validateNational(final ValidationReportBuilder builder,
			final ItemDimensions limit, final ItemDimensions current)
	{
		// Only the primary product is checked against the national minimum limits.
		if (this.project.hasPrimaryProduct())
		{
			this.checkMinDimensions(builder, limit, current, //
					"nationale");
		}
	}


	/**
	 * Checks the maximum dimensions for national shipments.
	 */
	private void validateNationalLimits(final ValidationReportBuilder builder,
			final ItemDimensions limit, final ItemDimensions current)
	{
		if (this.project.hasPrimaryProduct())
		{
			this.checkMaxDimensions(builder, limit, current, //
					"nationale");

			// Both width and length must be set, and they are truncated to whole millimetres
			// before the fit test. For example, 250.9 mm becomes 250. Height is not part of this
			// test.
			if ((current.getWidth() != null) && (current.getLength() != null)
					&& !PaperFormat.DIN_B4.fitsWithin(
						current.getWidth().getMillimeters().intValue(), current.getLength()
							.getMillimeters().intValue()))
			{
				String msgFmt = "Die von Ihnen angegebenen Sendungsmaße sind größer als die zugelassenen "
						+ "Höchstmaße von {0}. Bitte beachten Sie, dass die Sendung vor der Einlieferung "
						+ "ggf. gefaltet werden muss, damit die Höchstmaße nicht überschritten werden.";
				// The {0} placeholder receives the string form of DIN_B4.
				msgFmt = MessageFormat.format(msgFmt, PaperFormat.DIN_B4);
				// This is an info with an empty label, so it is not tied to a single dimension.
				builder.addInfo("", msgFmt);
			}
		}
	}


	/**
	 * Checks the maximum dimensions and the sum of the dimensions for international shipments.
	 */
	private void validateInternational(final ValidationReportBuilder builder,
			final ItemDimensions limit, final ItemDimensions current)
	{
		final String classification = "internationale";
		if (this.project.hasSecondaryProduct())
		{
			this.checkMaxDimensions(builder, limit, current, classification);

			// All three dimensions must be present. For example, 400 + 300 + 250 gives 950 in the
			// Length unit, and that sum is compared with maxDimensionSum.
			if ((current.getLength() != null) && (current.getWidth() != null) && (current.getHeight() != null)
					&& current.getLength().plus(
						current.getWidth())
							.plus(current.getHeight()).isGreaterThan(maxDimensionSum))
			{
				// The error text states its own limit and does not format maxDimensionSum.
				builder.addError("", "Die Summe von Länge, Breite und Höhe darf bei "
						+ "internationalen Sendungen nicht größer als 900 mm sein.");
			}
		}
	}


	/**
	 * Checks the minimum dimensions for international shipments.
	 */
	private void validateInternationalLimits(final ValidationReportBuilder builder,
			final ItemDimensions limit, final ItemDimensions current)
	{
		if (this.project.hasSecondaryProduct())
		{
			this.checkMinDimensions(builder, limit, current, //
					"internationale");
		}
	}


	/**
	 * Adds validation messages if one of the dimensions is missing or too large.
	 */
	private void checkMaxDimensions(final ValidationReportBuilder builder,
			final ItemDimensions limit, final ItemDimensions current, final String processing)
	{
		// Check length (Länge)
		if (current.getLength() == null)
		{
			// A missing dimension warns only when the plan does not mark sizes as optional.
			if (!this.project.isSizeOptional())
			{
				builder.addWarning(lengthLabel, "Die Länge der Sendung ist nicht angegeben.");
			}
		}
		else if (limit.getLength().isLessThan(current.getLength()))
		{
			final String msgFmt = "Die Länge für {0} Sendungen darf {1} mm nicht überschreiten.";
			// The limit shown in the message is truncated to whole millimetres.
			builder.addError(lengthLabel, MessageFormat.format(msgFmt, //
				processing, limit.getLength().getMillimeters().intValue()));
		}

		// Check width (Breite)
		if (current.getWidth() == null)
		{
			if (!this.project.isSizeOptional())
			{
				builder.addWarning(widthLabel, "Die Breite der Sendung ist nicht angegeben.");
			}
		}
		else if (limit.getWidth().isLessThan(current.getWidth()))
		{
			final String msgFmt = "Die Breite für {0} Sendungen darf {1} mm nicht überschreiten.";
			builder.addError(widthLabel, MessageFormat.format(msgFmt, //
				processing, limit.getWidth().getMillimeters().intValue()));
		}

		// Check height (Höhe)
		if (current.getHeight() == null)
		{
			if (!this.project.isSizeOptional())
			{
				builder.addWarning(heightLabel, "Die Höhe der Sendung ist nicht angegeben.");
			}
		}
		else if (limit.getHeight().isLessThan(current.getHeight()))
		{
			final String msgFmt = "Die Höhe für {0} Sendungen darf {1} mm nicht überschreiten.";
			builder.addError(heightLabel, MessageFormat.format(msgFmt, //
				processing, limit.getHeight().getMillimeters().intValue()));
		}

		// Check weight
		if (current.getWeight() == null)
		{
			// Unlike the three dimensions, a missing weight warns regardless of isSizeOptional.
			builder.addWarning(weightLabel, "Das Gewicht der Sendung ist nicht angegeben.");
		}
		else if (limit.getWeight().isLessThan(current.getWeight()))
		{
			// Weight limits are reported in whole grams.
			final String massesFmt = "Das Gewicht für {0} Sendungen darf {1} g nicht überschreiten.";
			final String msg = MessageFormat.format(massesFmt, //
				processing, limit.getWeight().getGrams().intValue());
			builder.addError(weightLabel, msg);
		}
	}


	/**
	 * Adds validation message if one of the values is set and too low.
	 */
	private void checkMinDimensions(final ValidationReportBuilder builder,
			final ItemDimensions limit, final ItemDimensions current, final String processing)
	{
		// Each minimum check runs only when the current value is set. It fails only when the limit
		// is strictly greater, so a value equal to the minimum passes.
		if ((current.getLength() != null) && limit.getLength().isGreaterThan(current.getLength()))
		{
			final String msgFmt = "Die Länge für {0} Sendungen darf {1}\u00a0mm nicht unterschreiten.";
			builder.addError(lengthLabel, MessageFormat.format(msgFmt, //
				processing, limit.getLength().getMillimeters().intValue()));
		}

		if ((current.getWidth() != null) && limit.getWidth().isGreaterThan(current.getWidth()))
		{
			final String msgFmt = "Die Breite für {0} Sendungen darf {1}\u00a0mm nicht unterschreiten.";
			builder.addError(widthLabel, MessageFormat.format(msgFmt, //
				processing, limit.getWidth().getMillimeters().intValue()));
		}

		if ((current.getHeight() != null) && limit.getHeight().isGreaterThan(current.getHeight()))
		{
			final String msgFmt = "Die Höhe für {0} Sendungen darf {1}\u00a0mm nicht unterschreiten.";
			builder.addError(heightLabel, MessageFormat.format(msgFmt, //
				processing, limit.getHeight().getMillimeters().intValue()));
		}

		// Same rule as for the dimensions: no message when the weight is missing, and an error
		// only below the minimum.
		if (current.getWeight() != null)
		{
			if (limit.getWeight().isGreaterThan(current.getWeight()))
			{
				final String msgFmt = "Das Gewicht für {0} Sendungen darf {1}\u00a0g nicht unterschreiten.";
				builder.addError(weightLabel, MessageFormat.format(msgFmt, //
					processing, limit.getWeight().getGrams().intValue()));
			}
		}
	}
}
