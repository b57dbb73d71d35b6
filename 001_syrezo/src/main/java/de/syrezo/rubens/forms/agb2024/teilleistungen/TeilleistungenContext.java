/*
 * Defines what the Teilleistungen forms read: the sender, alternate and return addresses,
 * reference number, postage text and date. It also provides lookups of shipment positions by
 * product type, format, franking and originator, and flags that tell which kinds of items exist.
 * The provider supplies an EmptyPriceAdapter or a ProjectPriceAdapter, and the has-flags decide
 * which forms it creates.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

abstract class TeilleistungenContext {

    protected TeilleistungenContext() {
    }

    abstract Party getSenderAddress();

    abstract Party getAlternateAddress();

    abstract Party getReturnAddress();

    abstract String getOrderNumber();

    abstract String getReferenceNumber();

    abstract String getPostageText();

    abstract Date getDate();

    /**
     * The forms treat a null result from these single-position lookups as no position for that
     * combination.
     */
    abstract ShipmentPosition findItem(ProductType postageType, ShipmentFormat infopostShipmentType);

    abstract ShipmentPosition findItemByType(ProductType postageType, ShipmentFormat infopostShipmentType, Franking variant);

    abstract ShipmentPosition findItemByAddress(ProductType postageType, ShipmentFormat infopostShipmentType, Franking variant, Party originator,
            String clearanceNumber);

    abstract Collection<ShipmentPosition> findItems(ProductType postageType, ShipmentFormat infopostShipmentType, Franking variant);

    /**
     * hasPostcards and hasBriefPages also serve as the isAvailable checks of the customer delivery
     * list and the consolidator lists.
     */
    abstract boolean hasPostcards();

    abstract boolean hasBriefPages();

    abstract boolean hasInfopostPages();

    abstract boolean hasRegistrationItems();

    abstract boolean hasCustomerItems();

    abstract boolean hasStandardItems();

    abstract boolean hasFrankierserviceItems();

    abstract boolean hasPrioritySendings();

    abstract boolean hasVarioItems();

    abstract int sumItemCount(EnumSet<ShipmentFormat> formats, EnumSet<Franking> types);

    abstract String getTitle();
}
