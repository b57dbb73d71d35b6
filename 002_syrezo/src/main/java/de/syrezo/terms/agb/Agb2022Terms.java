/*
 * 2022 version, extending the 2021 one. It is the first in this chain to replace the writer,
 * returning TermsWriter2022 from createWriter. Its registerMappings adds eight components after
 * the inherited ones, among them InternationalPricingTier7 for StandardPricing.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.terms.writer.TermsWriter;
import de.syrezo.terms.writer.TermsWriter2022;

/**
 * AGB der Version AGB_2022.
 */
public class Agb2022Terms extends Agb2021Terms implements AgbTerms {

	Agb2022Terms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected TermsWriter createWriter() {
		return new TermsWriter2022(period);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(ContractParties.class, new ContractParties2022());
		register(AccessData.class, new AccessData2022());
		register(Archiving.class, new Archiving2022());
		register(PanelAccess.class, new PanelAccess2022());
		register(ServiceDescription.class, new ServiceDescription2022());
		register(StandardPricing.class, new InternationalPricingTier7());
		register(PriceRecommendation.class, new PriceRecommendation2022());
		register(FollowUpServices.class, new FollowUpServices2022());
	}
}
