/*
 * 2023 version, built on the second 2022 version. createWriter returns TermsWriter2023 for the
 * period. registerMappings first runs the inherited chain back to the 2020 terms, then registers
 * six components, including InternationalPricingTier8 for StandardPricing and an InternationalCsp
 * entry.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.terms.writer.TermsWriter;
import de.syrezo.terms.writer.TermsWriter2023;

/**
 * AGB der Version AGB_2023.
 */
public class Agb2023Terms extends Agb2022SecondTerms {

	Agb2023Terms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected TermsWriter createWriter() {
		return new TermsWriter2023(period);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(ContractParties.class, new ContractParties2023());
		register(ProductConfig.class, new ProductConfig2023());
		register(PriceRecommendation.class, new PriceRecommendation2023());
		register(ServiceDescription.class, new ServiceDescription2023());
		register(StandardPricing.class, new InternationalPricingTier8());
		register(InternationalCsp.class, new InternationalCsp2023());
	}
}
