package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2008.
 */
public class Agb2008Terms extends Agb2006Terms {

	Agb2008Terms(AgbPeriod id) {
		super(id);
	}
}
