package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.quantities.SpecialMailingStep;

/**
 * Payer checks that apply from the AGB 2013 on while the agreement is not final.
 */
public class Agb2013Rule extends PayerValidator2 {
	public Agb2013Rule(SpecialMailingStep project) {
		super(project);
	}

	@Override
	protected boolean usesDirectDebitOrCheck() {
		// True only for agreements after AGB 2013 that are not yet final. A final agreement always
		// gives false.
		return project.getConfig().isAfter(AgbPeriod.AGB_2013) && !project.getOrder().isAgreementFinal();
	}
}
