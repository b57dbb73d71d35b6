/*
 * Checks the shipment counts and weights of a press project held in a ProjectModel and returns the
 * findings as a MessageList under the heading "Mengen". validateQuantities first sums the quantity
 * over all countries. Only a positive total leads on to the national check, which also walks the
 * domestic destination plan. It also leads on to the international check, which looks at each
 * foreign country's count, total weight and average item weight. All messages go into one
 * MessageCollector that is passed down the calls, and the model is only read.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.booking.Destinations;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.presse.ProjectModel;

import java.text.MessageFormat;
import java.util.EnumSet;

public class PresseQuantityValidator {

	/**
	 * Project whose quantities, weights and destinations are read by every check.
	 */
	private final ProjectModel context;

	public PresseQuantityValidator(final ProjectModel context) {
		this.context = context;
	}

	/**
	 * Returns an empty list when MENGEN is not in checks. A zero or negative total across all
	 * countries yields a single error and skips both the national and the international checks, so
	 * no per-region infos follow it.
	 */
	public MessageList validateQuantities(final EnumSet<CheckSection> checks) {
		final MessageCollector messages = new MessageCollector("Mengen");
		if (checks.contains(CheckSection.MENGEN)) {
			int totalQuantity = 0;
			for (final Region country : context.getCountries())
				totalQuantity += context.getQuantity(country);
			if (totalQuantity <= 0)
				messages.addError("Gesamtmenge", "Es sind keine Sendungen angegeben.");
			else {
				checkNationalQuantities(messages);
				checkInternationalQuantities(messages);
			}
		}
		return messages.getMessages();
	}

	private void checkNationalQuantities(final MessageCollector messages) {
		if (!context.isNational())
			return;
		// Only Region.DEUTSCHLAND counts as national here.
		final int nationalQuantity = context.getQuantity(Region.DEUTSCHLAND);

		if (nationalQuantity > 0) {
			// The minimum applies only to the Pressesendung distribution and gives a warning, not
			// an error. The choice patterns pick singular for 1 and plural above it, e.g. "ist ...
			// 1 Sendung" versus "sind ... 12 Sendungen".
			final int minimumDeliveryQuantity = context.getMinimumQuantity();
			// prüfen, ob die Einlieferungsmenge groß genug ist
			if ((nationalQuantity != 0) && (ProductType.PRESSESENDUNG.equals(context.getDistribution()))
					&& (nationalQuantity < minimumDeliveryQuantity)) {
				messages.addWarning("Gesamtmenge",
						MessageFormat.format("Die Mindesteinlieferungsmenge für eine Pressesendung beträgt"
								+ " {0} Sendungen. In diesem Projekt {1,choice,1#ist|1<sind} jedoch nur {1}"
								+ " Sendung{1,choice,1#|1<en} enthalten.", minimumDeliveryQuantity, nationalQuantity));
			}
			// Destination messages get the prefix "Versandplan", and the destination plan is
			// checked only when some domestic quantity exists.
			checkDestinations(messages.withPrefix("Versandplan"), context.getDestinations(Region.DEUTSCHLAND));
		}

		// A national project without domestic shipments only gets an info, because reaching this
		// point means the total over all countries was positive.
		if (nationalQuantity == 0)
			messages.addInfo("National", "Es sind keine Sendungen angegeben.");
	}

	private void checkInternationalQuantities(final MessageCollector messages) {
		if (!context.isInternational())
			return;
		if (ProductType.PRESSE_INTERNATIONAL.equals(context.getInternationalProduct())
				&& (context.getQuantity(Region.DEUTSCHLAND) == 0)) {
			messages.addError("", "Bei Abrechnung internationaler Sendungen über "
					+ "Presse Distribution muss mindestens eine nationale Sendung angegeben werden.");
		}

		// Summed over international countries only, to decide whether the closing info is emitted.
		int internationalQuantity = 0;
		for (final Region country : context.getInternationalCountries()) {
			internationalQuantity += context.getQuantity(country);

			// The limit is the weight of the international maximum dimensions, compared against
			// the average item weight rather than the total.
			final Mass limit = context.getInternationalMaximumDimensions().getWeight();
			final Mass weight;
			// The average is the total weight divided by the count, e.g. 3,000 g over 4 items
			// gives 750 g. With no items it is zero, which avoids dividing by zero.
			if (context.getQuantity(country) > 0)
				weight = context.getTotalWeight(country).divide(Integer.valueOf(context.getQuantity(country)));
			else
				weight = Mass.ZERO;
			if ((context.getQuantity(country) > 0) && context.getTotalWeight(country).isZero())
				messages.addError(country.getLabel(), "Es ist kein Gesamtgewicht angegeben.");
			// This and the error above are mutually exclusive, so an inconsistent count/weight
			// pair gets exactly one of them.
			if ((context.getQuantity(country) == 0) && context.getTotalWeight(country).isPositive()) {
				messages.addError(country.getLabel(), "Es sind keine Sendungen angegeben.");
			}
			// Grams are cut to whole numbers for the text, so an average of 500.4 g against a 500
			// g limit reads "(500 g) ... 500 g".
			if ((context.getQuantity(country) > 0) && weight.isGreaterThan(limit)) {
				messages.addError(country.getLabel(),
						MessageFormat.format(
								"Das resultierende Einzelgewicht der Sendungen "
										+ "({0}\u00a0g) überschreitet das " + "Maximalgewicht von {1}\u00a0g.",
								weight.grams().intValue(), limit.grams().intValue()));
			}
		}
		if (internationalQuantity == 0)
			messages.addInfo("International", "Es sind keine Sendungen angegeben.");
	}

	/**
	 * Labels number destinations from 1 ("Ziel 1", ...), and a null Destinations produces no
	 * messages. One row can collect several errors. The bundle count must be positive and not
	 * exceed the row's shipments, e.g. 10 shipments in 12 bundles fails.
	 */
	private void checkDestinations(final MessageCollector messages, final Destinations destinations) {
		if (destinations != null)

			for (int i = 0; i < destinations.size(); i++) {
				if ((destinations.getDestination(i) == null)
						|| (StringUtils.isEmpty(destinations.getDestination(i).toString()))) {
					messages.addError("Ziel " + (i + 1), "Es ist kein Ziel angegeben.");
				}
				if (destinations.getQuantity(i) <= 0) {
					messages.addError("Ziel " + (i + 1), "Es sind keine Sendungen angegeben.");
				}
				if (destinations.getBundleCount(i) <= 0)
					messages.addError("Ziel " + (i + 1), "Es sind keine Bunde angegeben.");
				else if (destinations.getBundleCount(i) > destinations.getQuantity(i)) {
					messages.addError("Ziel " + (i + 1), "Es sind mehr Bunde als Sendungen" + " angegeben.");
				}
			}
	}
}
