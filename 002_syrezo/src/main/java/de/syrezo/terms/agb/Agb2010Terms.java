/*
 * Builds on the 2009 terms by registering ReducedPricing for StandardPricing once every inherited
 * mapping has been registered.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2010.
 */
public class Agb2010Terms extends Agb2009Terms {

	Agb2010Terms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(StandardPricing.class, new ReducedPricing());
	}
}
