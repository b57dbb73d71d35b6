/*
 * Makes a missing unit read as "g"; the setter is inherited, so an explicit "g" stays stored.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.IndividualWeightType;

public class BKIndividualWeightType extends IndividualWeightType {

	@Override
	public String getUnit() {
		String newValue = super.getUnit();
		return newValue == null ? "g" : newValue;
	}
	
}
