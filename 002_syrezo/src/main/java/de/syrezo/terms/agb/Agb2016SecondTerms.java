/*
 * Adds nothing to Agb2016Terms; its constructor only forwards the period.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2016_2.
 */
public class Agb2016SecondTerms extends Agb2016Terms {

	Agb2016SecondTerms(AgbPeriod id) {
		super(id);
	}
}
