/*
 * Makes "kg" the implicit unit: the getter fills null with "kg", and the setter stores "kg" as
 * null.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.NWMType;

public class BKNWMType extends NWMType {

	@Override
	public String getUnit() {
		String newValue = super.getUnit();
		return newValue == null ? "kg" : newValue;
	}

	@Override
	public void setUnit(String newValue) {
		if("kg".equals(newValue)){
			newValue = null;
		}
		
		super.setUnit(newValue);
	}

}
