/*
 * Adds country, currency, value-limit, product, service and class constants to those inherited
 * from ProductCodes; CURRENCY_EUR and DEFAULT_CURRENCY hold the same literal.
 */
package de.syrezo.am.client;

public class DefaultCodes extends ProductCodes {

	public static final String COUNTRY_DE = "DE";
	public static final String CURRENCY_EUR = "EUR";
	public static final String DEFAULT_CURRENCY = "EUR";
	public static final int MAX_VALUE_LIMIT = 99999;
	public static final String PRODUCT_JS = "JS";
	public static final String SERVICE_ZL = "ZL";
	public static final String SERVICE_IB = "IB";
	public static final String CLASS_A = "A";
	public static final String CLASS_B = "B";

}
