/*
 * Makes the active flag default to false: a null flag reads as Boolean.FALSE, and setting FALSE
 * stores null, so only TRUE is kept.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.OrderHeaderRequestSeekType;

public class BKOrderHeaderRequestSeekType extends OrderHeaderRequestSeekType {

	@Override
	public Boolean isIsActive() {
		 Boolean newValue = super.isIsActive();
		return newValue == null ? Boolean.FALSE : newValue;
	}

	@Override
	public void setIsActive(Boolean newValue) {
		if(Boolean.FALSE.equals(newValue)){
			newValue = null;
		}
		
		super.setIsActive(newValue);
	}

}
