/*
 * Passes the period to Agb2014Terms and registers nothing of its own.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2014_2.
 */
public class Agb2014SecondTerms extends Agb2014Terms {

	Agb2014SecondTerms(AgbPeriod id) {
		super(id);
	}
}
