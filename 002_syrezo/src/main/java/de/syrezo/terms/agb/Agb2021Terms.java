/*
 * Terms for the 2021 version, built on the 2020 terms. Its registerMappings first runs the
 * inherited registrations and then registers six component implementations, including
 * InternationalPricingTier6 under StandardPricing; the writer stays the inherited one.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2021. Registriert die gegenüber der Vorversion
 * geänderten Bestandteile.
 */
public class Agb2021Terms extends Agb2020Terms implements AgbTerms {

	Agb2021Terms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(PartnerDefinition.class, new PartnerDefinition2021());
		register(ProductConfig.class, new ProductConfig2021());
		register(ServiceDescription.class, new ServiceDescription2021());
		register(StandardPricing.class, new InternationalPricingTier6());
		register(PriceRecommendation.class, new PriceRecommendation2021());
		register(Transferability.class, new Transferability2021());
	}
}
