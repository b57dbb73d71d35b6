/*
 * Defaults the currency to "EUR" the same way as the other amount types: null reads as "EUR", and
 * setting "EUR" stores null. Equality and hashing read the currency through the getter, so a
 * stored null and an explicit "EUR" compare equal and hash alike.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.PostageAmountValueType;

public class BKPostageAmountValueType extends PostageAmountValueType {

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
	 
	/**
	 * Hashes the currency through getCurrency, as equals compares it, so an absent currency hashes
	 * like "EUR".
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getCurrency() == null) ? 0 : getCurrency().hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		PostageAmountValueType other = (PostageAmountValueType) obj;
		if (getCurrency() == null) {
			if (other.getCurrency() != null) return false;
		} else if (!getCurrency().equals(other.getCurrency())) return false;		
		if (getValue() == null) {
			if (other.getValue() != null) return false;
		} else if (!getValue().equals(other.getValue())) return false;
		return true;
	}

}
