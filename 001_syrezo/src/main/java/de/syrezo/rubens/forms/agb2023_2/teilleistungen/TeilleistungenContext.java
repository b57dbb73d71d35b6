/*
 * Defines the data source every form reads. The provider builds it either as EmptyTeilleistungen
 * around a ConsignmentForm or as ProjectTeilleistungen around a ShippingController. The forms use
 * primaryAddress for the header, secondaryAddress for the recipient block and tertiaryAddress for
 * the sender block. The boolean flags decide which forms the provider creates, and callers treat a
 * null shipment lookup as "nothing to print".
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

/**
 * The data context for a protocol of performed service. Data is either populated from a project or retrieved from a
 * form model.
 */
abstract class TeilleistungenContext {

    protected TeilleistungenContext() {
        // extendable
    }

    abstract Party primaryAddress();

    abstract Party secondaryAddress();

    abstract Party tertiaryAddress();

    abstract String senderName();

    abstract String recipientName();

    abstract String senderCountry();

    abstract Date reportDate();

    /**
     * BaseForm calls this only with INFOPOST_NATIONAL and checks the result for null.
     */
    abstract ShipmentPosition findShipment(ProductType product, ShipmentFormat format);

    abstract ShipmentPosition findShipmentByType(ProductType product, ShipmentFormat format, Franking type);

    /**
     * DvFrankedLetterList uses this to find one sender's shipment per format for a single row.
     */
    abstract ShipmentPosition findShipmentByAddress(
            ProductType product, ShipmentFormat format, Franking type, Party originator, String clearanceNo);

    /**
     * Callers pass null for format or franking, e.g. ConsolidatorSenderList passes null for both.
     * The result must not be null, since callers iterate it or call isEmpty.
     */
    abstract Collection<ShipmentPosition> listShipments(
            ProductType product, ShipmentFormat format, Franking type);

    abstract boolean isCustomer();

    abstract boolean isConsolidator();

    abstract boolean isDvFranked();

    abstract boolean hasFrankingService();

    abstract boolean hasBriefProducts();

    abstract boolean isPostcardMode();

    abstract boolean hasSenderAddress();

    abstract boolean hasRecipientAddress();

    abstract boolean isEnabled();

    abstract int countItems(EnumSet<ShipmentFormat> formats, EnumSet<Franking> types);

    abstract String title();
}
