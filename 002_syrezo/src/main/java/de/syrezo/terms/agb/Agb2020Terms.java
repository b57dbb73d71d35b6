package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2020 und AGB_2020_2.
 */
public class Agb2020Terms extends Agb2019SecondTerms {

	Agb2020Terms(AgbPeriod id) {
		super(id);
	}
}
