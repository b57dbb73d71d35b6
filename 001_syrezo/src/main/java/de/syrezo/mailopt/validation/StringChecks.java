package de.syrezo.mailopt.validation;

import de.syrezo.basis.core.util.post.PostNumbers;
import de.syrezo.validation.id.IdValidator;

/**
 * Checks of the numbers and codes a customer enters: the ten-digit post customer number, its
 * card and postcard numbers, the franking ids and the participation numbers of the franking
 * service. The rules are those of {@link IdValidator}.
 */
public final class StringChecks {

	private StringChecks() {
	}

	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}

	public static boolean isPresent(String text) {
		return !isBlank(text);
	}

	/**
	 * A post customer number: ten digits with a check number, or the zero or special id.
	 */
	public static boolean isValid(String customerNumber) {
		return IdValidator.isValidId(customerNumber);
	}

	public static boolean isValidCustomerNumber(String customerNumber) {
		return PostNumbers.isValidCustomerNumber(customerNumber);
	}

	/**
	 * The zero id passes the check but stands for no customer in particular.
	 */
	public static boolean isAmbiguous(String customerNumber) {
		return IdValidator.isZeroId(customerNumber);
	}

	public static boolean isPlainStringValid(String value) {
		return IdValidator.isValidId(value);
	}

	public static boolean isOptionalStringValid(String value) {
		return IdValidator.isValidExtendedId(value);
	}

	public static boolean isStrictStringValid(String value, boolean allowBlank) {
		return IdValidator.isValidShortCode(value, allowBlank);
	}

	public static boolean passesFieldCheck(String value) {
		return IdValidator.isValidChecksum14(value);
	}

	public static boolean isValidPostcardNumber(String postcardNumber) {
		return PostNumbers.isValidPostcardNumber(postcardNumber);
	}

	/**
	 * Two letters or digits.
	 */
	public static boolean isValidParticipationNumber(String number) {
		return IdValidator.isValidTwoCharCode(number);
	}

	/**
	 * Empty, or two or three digits.
	 */
	public static boolean isValidSupplementNumber(String number) {
		return IdValidator.isValidOptionalSuffix(number);
	}

	/**
	 * An AFM id: one capital letter followed by six digits.
	 */
	public static boolean isValidAfmId(String id) {
		return IdValidator.isValidRegionCode(id);
	}

	/**
	 * A FRANKIT id: ten upper-case hexadecimal characters.
	 */
	public static boolean isValidFrankitId(String id) {
		return IdValidator.isValidHexId(id);
	}

	public static boolean isFreistempelungCode(String stamp) {
		return isValidAfmId(stamp);
	}

	public static boolean isFrankitCode(String stamp) {
		return isValidFrankitId(stamp);
	}
}
