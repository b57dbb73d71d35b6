/*
 * Second 2022 version, extending the first. createWriter supplies TermsWriter2022Second for the
 * stored period, and registerMappings adds five components after all inherited ones. Pricing stays
 * InternationalPricingTier7 from the parent, and ServiceDescription2022 is registered again with
 * the same type the parent already uses.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.terms.writer.TermsWriter;
import de.syrezo.terms.writer.TermsWriter2022Second;

/**
 * AGB der Version AGB_2022_2.
 */
public class Agb2022SecondTerms extends Agb2022Terms implements AgbTerms {

	Agb2022SecondTerms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected TermsWriter createWriter() {
		return new TermsWriter2022Second(period);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(ContractParties.class, new ContractParties2022Second());
		register(ProductConfig.class, new ProductConfig2022Second());
		register(ProductDescription.class, new ProductDescription2022Second());
		register(PanelAccess.class, new PanelAccess2022Second());
		register(ServiceDescription.class, new ServiceDescription2022());
	}
}
