package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2018.
 */
public class Agb2018Terms extends Agb2017Terms {

	Agb2018Terms(AgbPeriod id) {
		super(id);
	}
}
