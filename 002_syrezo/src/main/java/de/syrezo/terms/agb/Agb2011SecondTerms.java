/*
 * Adds nothing to Agb2011Terms; its constructor only forwards the period.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2011_2.
 */
public class Agb2011SecondTerms extends Agb2011Terms {

	Agb2011SecondTerms(AgbPeriod id) {
		super(id);
	}
}
