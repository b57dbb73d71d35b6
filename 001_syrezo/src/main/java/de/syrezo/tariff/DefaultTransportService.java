package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;

import java.util.EnumSet;

/**
 * Package-private. Only the destinations are overridden. Everything else comes from InactiveServiceBase.
 */
class DefaultTransportService extends InactiveServiceBase implements TransportService, ShippingRules {
    @Override
    public EnumSet<Region> getAllowedDestinations() {
        // A new single-entry set is built on each call, so callers may modify it.
        return EnumSet.of(Region.DEUTSCHLAND);
    }
}
