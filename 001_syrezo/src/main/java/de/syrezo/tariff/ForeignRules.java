/*
 * Base rules that accept every destination region instead of rejecting all.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;

public class ForeignRules extends BaseRules {

	@Override
	public boolean isDestinationAllowed(Region destination) {
		return true;
	}
}
