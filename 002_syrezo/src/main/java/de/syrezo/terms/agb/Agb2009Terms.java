package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2009.
 */
public class Agb2009Terms extends Agb2008Terms {

	Agb2009Terms(AgbPeriod id) {
		super(id);
	}
}
