/*
 * Adds nothing to Agb2018Terms; its constructor only forwards the period.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2018_2.
 */
public class Agb2018SecondTerms extends Agb2018Terms {

	Agb2018SecondTerms(AgbPeriod id) {
		super(id);
	}
}
