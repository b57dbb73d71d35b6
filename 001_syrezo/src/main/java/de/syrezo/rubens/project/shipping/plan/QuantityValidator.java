/*
 * Checks the shipment quantities of a project plan in a "Mengen" section when MENGEN is requested.
 * validate first sums the counts of all active regions. A total of zero or less gives a single
 * error and stops. Otherwise the national checks run first: the press minimum quantity and the
 * destination plan for Deutschland. Then the international checks compare counts and total weights
 * for each international region and the per-shipment average against the getTopWeight limit.
 */
package de.syrezo.rubens.project.shipping.plan;

import de.syrezo.tariff.DomesticShippingRules;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.Region;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.quantity.Mass;

import java.text.MessageFormat;
import java.util.EnumSet;

public class QuantityValidator
{
	private final ProjectPlan project;


	public QuantityValidator(final ProjectPlan project)
	{
		this.project = project;
	}


	public ValidationResult validate(final EnumSet<CheckSection> contentTypes)
	{
		final ValidationReportBuilder builder = new ValidationReportBuilder("Mengen");
		if (contentTypes.contains(CheckSection.MENGEN))
		{
			// Summed over active regions only. A negative region count can cancel out positive
			// ones.
			int total = 0;
			for (final Region servicetier : this.project.getActiveRegions())
			{
				total += this.project.getRegionCount(servicetier);
			}
			if (total <= 0)
			{
				builder.addError("Gesamtmenge", "Es sind keine Sendungen angegeben.");
			}
			else
			{
				this.validateDispatch(builder);
				this.validateInternationalQuantities(builder);
			}
		}
		return builder.build();
	}


	private void validateDispatch(final ValidationReportBuilder builder)
	{
		if (!this.project.hasPrimaryProduct())
		{
			return;
		}
		// Region.DEUTSCHLAND is the only region treated as national here.
		final int nationalCount = this.project.getRegionCount(Region.DEUTSCHLAND);
		if (nationalCount > 0)
		{
			// The threshold is the getMaxWeight value of the DomesticShippingRules found for the
			// charge's product class. The cast throws ClassCastException if findService returns
			// another type.
			final int minimumQuantity = ((DomesticShippingRules)this.project.getRateConfig().getInfo()
				.findService(this.project.getCharge().getProductClass()))
					.getMaxWeight();
			// Only applies when the charge is PRESSESENDUNG, and it is a warning, not an error.
			// With a threshold of 1000 and a count of 1 the text reads "ist jedoch nur 1 Sendung";
			// with 400 it reads "sind jedoch nur 400 Sendungen".
			if ((nationalCount != 0) && ProductType.PRESSESENDUNG.equals(this.project.getCharge())
					&& (nationalCount < minimumQuantity))
			{
				final String msgFmt = "Die Mindesteinlieferungsmenge für eine Pressesendung beträgt {0} Sendungen. "
						+ "In diesem Projekt {1,choice,1#ist|1<sind} jedoch nur {1} Sendung{1,choice,1#|1<en} enthalten.";
				final Object[] msgArgs = { minimumQuantity, nationalCount };
				builder.addWarning("Gesamtmenge", MessageFormat.format(msgFmt, msgArgs));
			}

			// A section collects on its own list; its messages join the report here.
			final ValidationReportBuilder plan = builder.createSection("Versandplan");
			this.validateDestinations(plan, this.project
				.getRegionSpec(Region.DEUTSCHLAND));
			builder.addAll(plan.getMessages());
		}
		if (nationalCount == 0)
		{
			// An info, not an error, since the project total is already known to be positive.
			builder.addInfo("National", "Es sind keine Sendungen angegeben.");
		}
	}


	private void validateInternationalQuantities(final ValidationReportBuilder builder)
	{
		if (!this.project.hasSecondaryProduct())
		{
			return;
		}
		// PRESSE_INTERNATIONAL requires at least one national shipment.
		if (ProductType.PRESSE_INTERNATIONAL.equals(this.project.getSecondaryProduct())
				&& (this.project.getRegionCount(Region.DEUTSCHLAND) == 0))
		{
			final String str = "Bei Abrechnung internationaler Sendungen über Presse Distribution "
					+ "muss mindestens eine nationale Sendung angegeben werden.";
			builder.addError("", str);
		}
		int total = 0;
		for (final Region servicetier : this.project.getInternationalRegions())
		{
			// count shipments
			total = total + this.project.getRegionCount(servicetier);
			// The per-shipment limit is the getTopWeight weight, the same one used for
			// international maximum dimensions.
			final Mass max = this.project.getTopWeight().getWeight();
			Mass totalweight;
			if (this.project.getRegionCount(servicetier) > 0)
			{
				// The average weight per shipment is the region's total weight divided by its
				// count. For example, 3000 g over 4 shipments gives 750 g.
				totalweight = this.project.getRegionPrice(servicetier).divide(
					Integer.valueOf(this.project.getRegionCount(servicetier)));
			}
			else
			{
				// A count of zero skips the division and leaves the average at zero.
				totalweight = Mass.ZERO;
			}

			// Validate total weight
			if ((this.project.getRegionCount(servicetier) > 0)
					&& this.project.getRegionPrice(servicetier).isZero())
			{
				builder.addError(servicetier.getName(), "Es ist kein Gesamtgewicht angegeben.");
			}

			// Validate count of shipments
			if ((this.project.getRegionCount(servicetier) == 0)
					&& this.project.getRegionPrice(servicetier).isNonZero())
			{
				builder.addError(servicetier.getName(), "Es sind keine Sendungen angegeben.");
			}

			// Validate weight per shipment
			if ((this.project.getRegionCount(servicetier) > 0) && totalweight.isGreaterThan(max))
			{
				final String msgFmt = "Das resultierende Einzelgewicht der Sendungen ({0}\u00a0g) "
						+ "überschreitet das Maximalgewicht von {1}\u00a0g.";
				final String msg = MessageFormat.format(msgFmt, //
					totalweight.getGrams().intValue(), //
					max.getGrams().intValue());
				builder.addError(servicetier.getName(), msg);
			}
		}

		// Validate no shipment count
		if (total == 0)
		{
			builder.addInfo("International", "Es sind keine Sendungen angegeben.");
		}
	}


	/**
	 * Validation of delivery plan.
	 */
	private void validateDestinations(final ValidationReportBuilder builder,
			final Destinations destinations)
	{
		// A null destination list produces no messages.
		if (destinations != null)
		{
			for (int j = 0; j < destinations.size(); j++)
			{
				// Validate destination
				if ((destinations.getKey(j) == null)
						|| StringUtils.isBlank(destinations.getKey(j)
							.toString()))
				{
					// Destination labels are 1-based: index 0 is reported as "Ziel 1".
					builder.addError("Ziel " + (j + 1), //
							"Es ist kein Ziel angegeben.");
				}

				// Validate no shipment count
				if (destinations.getAmount(j) <= 0)
				{
					builder.addError("Ziel " + (j + 1), //
							"Es sind keine Sendungen angegeben.");
				}

				// Validate bundles
				if (destinations.getRank(j) <= 0)
				{
					builder.addError("Ziel " + (j + 1), //
							"Es sind keine Bunde angegeben.");
				}
				else if (destinations.getRank(j) > destinations.getAmount(j))
				{
					builder.addError("Ziel " + (j + 1), //
							"Es sind mehr Bunde als Sendungen angegeben.");
				}
			}
		}
	}
}
