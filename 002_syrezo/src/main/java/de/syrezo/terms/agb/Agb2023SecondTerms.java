/*
 * Second 2023 version, extending the first. It supplies TermsWriter2023Second and, after the
 * inherited registrations, registers three components, moving StandardPricing to
 * InternationalPricingTier9. It does not name AgbTerms itself and gets that interface through
 * Agb2023Terms.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.terms.writer.TermsWriter;
import de.syrezo.terms.writer.TermsWriter2023Second;

/**
 * AGB der Version AGB_2023_2.
 */
public class Agb2023SecondTerms extends Agb2023Terms {

	Agb2023SecondTerms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected TermsWriter createWriter() {
		return new TermsWriter2023Second(period);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(ContractParties.class, new ContractParties2023Second());
		register(PriceRecommendation.class, new PriceRecommendation2023Second());
		register(StandardPricing.class, new InternationalPricingTier9());
	}
}
