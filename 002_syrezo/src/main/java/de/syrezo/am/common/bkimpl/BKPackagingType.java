/*
 * Derives the quantity from the package list and caps the slot quantity at that quantity, both at
 * read time.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.PackagingType;

import java.math.BigDecimal;

public class BKPackagingType extends PackagingType {

	@Override
	public BigDecimal getQty() {
		// Ignores any stored quantity; three entries in getPackage() give 3.
		return new BigDecimal(this.getPackage().size());
	}

	@Override
	public BigDecimal getSlotQty() {
		BigDecimal newValue = super.getSlotQty();
		// Example: a stored slot quantity of 5 with 3 packages returns 3; null is returned
		// unchanged.
		if(newValue != null && newValue.compareTo(getQty()) > 0){
			return getQty();
		}
		return newValue;
	}

}
