/*
 * Latest version the factory maps to, also used for the second 2024 period. It supplies
 * TermsWriter2024 and, after the full inherited chain, registers four components, moving
 * StandardPricing to InternationalPricingTier10.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.terms.writer.TermsWriter;
import de.syrezo.terms.writer.TermsWriter2024;

/**
 * AGB der Version AGB_2024.
 */
public class Agb2024Terms extends Agb2023SecondTerms {
	Agb2024Terms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected TermsWriter createWriter() {
		return new TermsWriter2024(period);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(ServiceDescription.class, new ServiceDescription2024());
		register(PriceRecommendation.class, new PriceRecommendation2024());
		register(ProductConfig.class, new ProductConfig2024());
		register(StandardPricing.class, new InternationalPricingTier10());
	}
}
