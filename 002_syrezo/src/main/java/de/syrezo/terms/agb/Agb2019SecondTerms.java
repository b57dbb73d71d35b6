/*
 * Adds nothing to Agb2019Terms; its constructor only forwards the period.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2019_2.
 */
public class Agb2019SecondTerms extends Agb2019Terms {

	Agb2019SecondTerms(AgbPeriod id) {
		super(id);
	}
}
