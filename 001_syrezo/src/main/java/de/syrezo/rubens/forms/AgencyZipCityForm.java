/*
 * Adds the agency post code and city field to the inherited agency name and customer number
 * fields.
 */
package de.syrezo.rubens.forms;

public class AgencyZipCityForm extends AgencyForm {

	private static final String AGENCY_ZIP_CITY_FIELD = "agenturplzort";

	public String getAgencyZipCity() {
		return getValue(AGENCY_ZIP_CITY_FIELD);
	}

	public void setAgencyZipCity(String zipCity) {
		setValue(AGENCY_ZIP_CITY_FIELD, zipCity);
	}
	
}
