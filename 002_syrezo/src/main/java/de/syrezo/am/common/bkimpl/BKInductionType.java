/*
 * Makes a missing transit direction code read as "E"; setting "E" keeps it stored as given.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.InductionType;

public class BKInductionType extends InductionType {

	@Override
	public String getTransitDirectionCode() {
		String newValue = super.getTransitDirectionCode();
		return newValue == null ? "E" : newValue;
	}
	
}
