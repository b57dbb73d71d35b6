/*
 * Holds five customer-number strings as compile-time constants, which javac copies into every
 * class that uses them.
 */
package de.syrezo.am.client;

public class CustomerNumbers {

	public static final String CUSTOMER_NO_1 = "518069";
	public static final String CUSTOMER_NO_2 = "518070";
	public static final String CUSTOMER_NO_3 = "518071";
	public static final String CUSTOMER_NO_4 = "518072";
	public static final String CUSTOMER_NO_5 = "518082";
}
