/*
 * Defaults the country code to "DE": the getter returns "DE" for a null field, and the setter
 * stores "DE" as null.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.FinancialAccountType;

public class BKFinancialAccountType extends FinancialAccountType {

	@Override
	public String getCC() {
		String newValue = super.getCC();
		return newValue == null ? "DE" : newValue;
	}

	@Override
	public void setCC(String newValue) {
		if("DE".equals(newValue)){
			newValue = null;
		}
		
		super.setCC(newValue);
	}

}
