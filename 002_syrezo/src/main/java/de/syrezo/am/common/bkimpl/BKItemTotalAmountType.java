/*
 * Treats "EUR" as the implicit currency: reading null yields "EUR", and writing "EUR" clears the
 * stored field to null.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.ItemTotalAmountType;

public class BKItemTotalAmountType extends ItemTotalAmountType {

	@Override
	public String getCurrency() {
		String newValue = super.getCurrency();
		return newValue == null ? "EUR" : newValue;
	}

	@Override
	public void setCurrency(String newValue) {
		if("EUR".equals(newValue)){
			newValue = null;
		}
		
		super.setCurrency(newValue);
	}

}
