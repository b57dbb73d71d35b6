/*
 * Uses "mm" as the implicit unit: a null unit reads as "mm", and setting "mm" stores null.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.LengthType;

public class BKLengthType extends LengthType {

	@Override
	public String getUnit() {
		String newValue = super.getUnit();
		return newValue == null ? "mm" : newValue;
	}

	@Override
	public void setUnit(String newValue) {
		if("mm".equals(newValue)){
			newValue = null;
		}
		
		super.setUnit(newValue);
	}

}
