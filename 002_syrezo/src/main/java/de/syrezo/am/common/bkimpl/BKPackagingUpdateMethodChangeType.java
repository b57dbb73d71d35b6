package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.PackagingUpdateMethodChangeType;

/**
 * "replace" is implied: an absent update method reads as "replace", and setting "replace" passes
 * null on, so both read the same.
 */
public class BKPackagingUpdateMethodChangeType extends PackagingUpdateMethodChangeType {

	@Override
	public String getUpdateMethod() {
		String newValue = super.getUpdateMethod();
		return newValue == null ? "replace" : newValue;
	}

	@Override
	public void setUpdateMethod(String newValue) {
		if("replace".equals(newValue)){
			newValue = null;
		}
		
		super.setUpdateMethod(newValue);
	}

}
