package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.AgbVersion;

/**
 * Wraps two named PDF fields for the agency name and customer number. Both names are marked with
 * AgbVersionInfo for AgbVersion.AGB_2016.
 */
public class AgencyForm extends FormFieldBase {

	@AgbVersionInfo(firstVersion = AgbVersion.AGB_2016)
	private static final String AGENCY_NAME_FIELD = "agenturname1";
	@AgbVersionInfo(firstVersion = AgbVersion.AGB_2016)
	private static final String AGENCY_CUSTOMER_FIELD = "agenturkdnr";

	public String getAgencyName() {
		return getValue(AGENCY_NAME_FIELD);
	}

	public void setAgencyName(String name) {
		setValue(AGENCY_NAME_FIELD, name);
	}

	public String getAgencyCustomerNumber() {
		return getValue(AGENCY_CUSTOMER_FIELD);
	}

	public void setAgencyCustomerNumber(String customerNumber) {
		setValue(AGENCY_CUSTOMER_FIELD, customerNumber);
	}
	
}
