package de.syrezo.tariff;

/**
 * Common type of every tariff service the ServiceRegistry hands out by its interface. The flags
 * below are off unless a service says otherwise.
 */
public interface ExtendedTariffProvider {

	/**
	 * Whether the service's products are exempt from VAT.
	 */
	default boolean isExempt() {
		return false;
	}

	/**
	 * Whether the service is offered at all under these terms.
	 */
	default boolean isEnabled() {
		return false;
	}

	/**
	 * Whether the service may be booked for bulk mailings.
	 */
	default boolean supportsBulk() {
		return false;
	}

	/**
	 * Whether the service places no restriction on what it accepts.
	 */
	default boolean allowsAll() {
		return false;
	}
}
