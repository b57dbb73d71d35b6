/*
 * Holds a shared PostalCode for 99999, the upper bound that PostalCode.isValidCode accepts.
 */
package de.syrezo.rubens.project;

public class PostalCodeConstants {
	public static final PostalCode MAX_POSTAL_CODE = PostalCode.fromCode(99999);
}
