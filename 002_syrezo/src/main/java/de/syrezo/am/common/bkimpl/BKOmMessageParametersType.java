/*
 * Defaults the sort order to "ASC": null reads as "ASC", and setting "ASC" stores null, so only
 * other orders are kept.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.OmMessageParametersType;

public class BKOmMessageParametersType extends OmMessageParametersType {

	@Override
	public String getSortOrder() {
		String newValue = super.getSortOrder();
		return newValue == null ? "ASC" : newValue;
	}

	@Override
	public void setSortOrder(String newValue) {
		if("ASC".equals(newValue)){
			newValue = null;
		}
		
		super.setSortOrder(newValue);
	}


}
