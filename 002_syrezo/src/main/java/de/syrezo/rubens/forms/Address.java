package de.syrezo.rubens.forms;

/**
 * An address as a form prints it: a name line, a street or postbox line, and zip and city.
 */
public interface Address {

	String getSummary();

	String getPrimaryStreet();

	String getPrimaryZip();

	String getPrimaryCity();

	/**
	 * ", " and the country name for an address outside Germany, else "".
	 */
	String getCountrySuffix();

	String getPostCustomerNumber();

	default String getCustomerNumber() {
		return getPostCustomerNumber();
	}

	default String getLine1() {
		return getSummary();
	}

	default String getLine2() {
		return getPrimaryStreet();
	}

	/**
	 * Zip and city, followed by the country outside Germany: "53113 Bonn" or "1010 Wien, Österreich".
	 */
	default String getLine3() {
		String zipCity = (getPrimaryZip() + " " + getPrimaryCity()).trim();
		return zipCity.isEmpty() ? "" : zipCity + getCountrySuffix();
	}
}
