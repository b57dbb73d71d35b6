/*
 * Defaults the submission type to "G": the getter returns "G" for a null field, and the setter
 * stores "G" as null.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.OrderHeaderResponseGetType;

public class BKOrderHeaderResponseGetType extends OrderHeaderResponseGetType {

	@Override
	public String getSubmissionType() {
		String newValue = super.getSubmissionType();
		return newValue == null ? "G" : newValue;
	}

	@Override
	public void setSubmissionType(String newValue) {
		if("G".equals(newValue)){
			newValue = null;
		}
		
		super.setSubmissionType(newValue);
	}


}
