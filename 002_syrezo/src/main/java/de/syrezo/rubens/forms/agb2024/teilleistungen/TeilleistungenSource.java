/*
 * Defines the queries that Teilleistungen forms and reports make of their data, so the same form
 * code runs on either a project or saved form data. Implementations return addresses, texts, a
 * date, shipment lookups, flags, a posting sum and a label. Callers in this package treat a null
 * shipment as no result.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

/**
 * Quelle für Teilleistungen. Damit sollen Resulate von zwei
 * unabhängigen Quellen bereit stehen: <code>Project</code> oder 
 * <code>FormData</code>.
 */
abstract class TeilleistungenSource {

    protected TeilleistungenSource() {
    }

    abstract Address getPrimaryAmount();

    abstract Address getSecondaryAmount();

    abstract Address getTertiaryAmount();

    abstract String getFirstText();

    abstract String getSecondText();

    abstract String getThirdText();

    abstract Date getDate();

    /**
     * Each of the three single lookups may return null when nothing matches; the form-data source
     * does so for every call.
     */
    abstract Shipment findPosting(ProductType product, ShipmentFormat type);

    abstract Shipment findPostingOfType(ProductType product, ShipmentFormat type, Franking franking);

    abstract Shipment findPostingDetailed(ProductType product, ShipmentFormat deliveryMode, Franking method, Address addressToUse, String description);

    abstract Collection<Shipment> findPostings(ProductType product, ShipmentFormat type, Franking franking);

    abstract boolean hasPrimaryAmount();

    abstract boolean isRecurring();

    abstract boolean isEnabled();

    abstract boolean isLocked();

    abstract boolean isVisible();

    abstract boolean isCancelled();

    abstract boolean hasAttachment();

    abstract boolean isVariableRate();

    abstract boolean isVariable();

    /**
     * Total shipment count over the given delivery modes and frankings; an implementation without
     * shipments returns 0.
     */
    abstract int sumPostings(EnumSet<ShipmentFormat> deliveryModes, EnumSet<Franking> frankings);

    abstract String getLabel();
}
