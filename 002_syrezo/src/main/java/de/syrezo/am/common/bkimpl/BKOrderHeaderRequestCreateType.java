/*
 * Treats "G" as the default submission type: the getter turns a null field into "G", and the
 * setter turns "G" back into null before storing.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.OrderHeaderRequestCreateType;

public class BKOrderHeaderRequestCreateType extends OrderHeaderRequestCreateType {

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
