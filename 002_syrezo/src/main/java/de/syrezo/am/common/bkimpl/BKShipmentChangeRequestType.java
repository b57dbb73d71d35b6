/*
 * Gives six shipment change fields an implicit default: "A" for addressed, TRUE for both machine
 * flags, zero for the additional quantity, "EIZ" for type and "replace" for the update method.
 * Each getter returns the default when the stored value is null. Each setter turns the default
 * back into null, so only non-default values stay in the stored fields.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.ShipmentChangeRequestType;

import java.math.BigDecimal;

public class BKShipmentChangeRequestType extends ShipmentChangeRequestType {

	@Override
	public String getAddressed() {
		String newValue = super.getAddressed();
		return newValue == null ? "A" : newValue;
	}

	@Override
	public void setAddressed(String newValue) {
		if("A".equals(newValue)){
			newValue = null;
		}
		
		super.setAddressed(newValue);
	}

	@Override
	public Boolean isMachineReadable() {
		Boolean newValue = super.isMachineReadable();
		// A null flag reads as TRUE, and setMachineReadable(TRUE) stores null, so only FALSE is
		// kept.
		return newValue == null ? Boolean.TRUE : newValue;
	}

	@Override
	public void setMachineReadable(Boolean newValue) {
		if(Boolean.TRUE.equals(newValue)){
			newValue = null;
		}
		
		super.setMachineReadable(newValue);
	}

	@Override
	public Boolean isMachineProcessable() {
		Boolean newValue = super.isMachineProcessable();
		// Same pattern as machineReadable: null reads as TRUE, and only FALSE is stored.
		return newValue == null ? Boolean.TRUE : newValue;
	}

	@Override
	public void setMachineProcessable(Boolean newValue) {
		if(Boolean.TRUE.equals(newValue)){
			newValue = null;
		}
		
		super.setMachineProcessable(newValue);
	}

	@Override
	public BigDecimal getAdditionalQty() {
		BigDecimal newValue = super.getAdditionalQty();
		return newValue == null ? BigDecimal.ZERO : newValue;
	}

	@Override
	public void setAdditionalQty(BigDecimal newValue) {
		// compareTo ignores scale, so "0.00" also becomes null, whereas equals with ZERO would be
		// false for it; the null check comes first because compareTo(null) throws.
		if(newValue != null && BigDecimal.ZERO.compareTo(newValue) == 0){
			newValue = null;
		}
		
		super.setAdditionalQty(newValue);
	}

	@Override
	public String getType() {
		String newValue = super.getType();
		return  newValue == null ? "EIZ" : newValue;
	}

	@Override
	public void setType(String newValue) {
		// Setting "EIZ" clears the field, and getType then returns "EIZ" again from the null.
		if("EIZ".equals(newValue)){
			newValue = null;
		}
		
		super.setType(newValue);
	}


	@Override
	public String getUpdateMethod() {
		String newValue = super.getUpdateMethod();
		return  newValue == null ? "replace" : newValue;
	}

	@Override
	public void setUpdateMethod(String newValue) {
		// Setting "replace" stores null, and getUpdateMethod then reports "replace" again.
		if("replace".equals(newValue)){
			newValue = null;
		}
		
		super.setUpdateMethod(newValue);
	}

}
