/*
 * Builds the pricing object for a payment product from one shipping project, readying each
 * calculator before it is returned. The InfopostPricing gets setSelection(null, null) so its
 * totals cover every partial delivery and insert. The other calculators get setShipment,
 * applyToItems or rebuild for only that product, and the kilotarif case reuses the LetterProject
 * charge. An unknown product throws IllegalArgumentException. Both constructors derive the
 * LetterProject from the same order, so rate source and rules always describe one project.
 */
package de.syrezo.franking.fee;

import de.syrezo.franking.MailingProject;
import de.syrezo.postal.franking.fee.international.infobrief.InfobriefInternationalAllocation;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rates.PriceSummary;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.project.discounts.ShippingProject;

import java.util.EnumSet;

public class CalculatorFactory {

	private final LetterProject projectRateSource;
	private final ShippingProject projectRules;

	public CalculatorFactory(final MailingProject projectData) {
		projectRules = new ShippingProject(projectData);
		projectRateSource = new LetterProject(projectData);
	}

	public CalculatorFactory(final ShippingProject projectRules) {
		this.projectRules = projectRules;
		projectRateSource = new LetterProject(projectRules.getOrder());
	}

	public PostageCalculation createRateSource(final ProductType product) {
		return projectRules.getRateConfig().getInfo().getSettings().strategyFor(product);
	}

	public PriceBreakdown createPriceCalculator(final ProductType paymentProduct) {
		switch (paymentProduct) {
		case INFOPOST_NATIONAL:
			final InfopostPricing charges = new InfopostPricing(projectRules.getOrder());
			// Without this call the totals would stay at zero, since the calculator's constructor
			// resets them.
			charges.setSelection((PartialDelivery) null, (Insert) null);
			return charges;

		case INFOBRIEF_NATIONAL:
			final InfobriefPricing pricing = new InfobriefPricing(projectRules.getOrder());
			pricing.setShipment((Insert) null);
			return pricing;

		case KATALOGEINZELVERSAND:
			final KatalogPricing catalogPricing = new KatalogPricing(projectRules.getOrder());
			catalogPricing.applyToItems((Insert) null);
			return catalogPricing;

		case BRIEF_NATIONAL:
		case BRIEF_INTERNATIONAL:
			final PriceSummary summary = new PriceSummary(projectRules.getOrder());
			summary.rebuild(EnumSet.of(paymentProduct));
			return summary;

		case INFOPOST_INTERNATIONAL:
			return new InfopostInternationalCharges(projectRules.getOrder());

		case INFOBRIEF_INTERNATIONAL:
			return new InfobriefInternationalAllocation(projectRules.getOrder());

		case BRIEF_ZUM_KILOTARIF_INTERNATIONAL:
			return projectRateSource.getCharge();
		}

		throw new IllegalArgumentException();
	}
}
