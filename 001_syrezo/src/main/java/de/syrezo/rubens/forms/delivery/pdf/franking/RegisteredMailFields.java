/*
 * Setters for the registered-mail and added-service block of the franking form. Each public method
 * forwards its string unchanged to the inherited setField under one fixed key. The keys form count
 * and postage pairs for the prio option, for registered mail national and international with own,
 * return and combined variants, and for a drop variant and a Maxi plus extra. A single
 * postage-only sum key completes the block.
 */
package de.syrezo.rubens.forms.delivery.pdf.franking;

import de.syrezo.rubens.label.print.FormFieldBase;

public class RegisteredMailFields extends FormFieldBase {

    /**
     * Prio is a count/postage pair like the registered entries but stands outside the registered
     * variants.
     */
    private static final String PRIO_SHIPMENTS = "priosendungen";
    private static final String PRIO_POSTAGE = "prioporto";
    /**
     * Each registered variant adds its parts after einschreiben and ends in sendungen or porto,
     * e.g. einschreiben plus eigen plus sendungen.
     */
    private static final String REGISTERED_SHIPMENTS = "einschreibensendungen";
    private static final String REGISTERED_POSTAGE = "einschreibenporto";
    private static final String REGISTERED_OWN_SHIPMENTS = "einschreibeneigensendungen";
    private static final String REGISTERED_OWN_POSTAGE = "einschreibeneigenporto";
    private static final String REGISTERED_RETURN_SHIPMENTS = "einschreibenruecksendungen";
    private static final String REGISTERED_RETURN_POSTAGE = "einschreibenrueckporto";
    /**
     * The combined variant keeps the part order eigen before rueck, and the international keys
     * below use the same order.
     */
    private static final String REGISTERED_OWN_RETURN_SHIPMENTS = "einschreibeneigenruecksendungen";
    private static final String REGISTERED_OWN_RETURN_POSTAGE = "einschreibeneigenrueckporto";
    /**
     * The drop variant has only a national pair; no international drop key exists.
     */
    private static final String REGISTERED_DROP_SHIPMENTS = "einschreibeneinwurfsendungen";
    private static final String REGISTERED_DROP_POSTAGE = "einschreibeneinwurfporto";
    /**
     * Unlike the registered keys, this pair begins with zusatz, as does the sum key at the bottom.
     */
    private static final String ZUSATZ_MAXI_PLUS_SHIPMENTS = "zusatzmaxiplussendungen";
    private static final String ZUSATZ_MAXI_PLUS_POSTAGE = "zusatzmaxiplusporto";

    /**
     * International variants mirror the national ones with international appended after the
     * variant parts, e.g. einschreibeneigenrueck followed by international and porto.
     */
    private static final String REGISTERED_INTERNATIONAL_SHIPMENTS = "einschreibeninternationalsendungen";
    private static final String REGISTERED_INTERNATIONAL_POSTAGE = "einschreibeninternationalporto";
    private static final String REGISTERED_OWN_INTERNATIONAL_SHIPMENTS = "einschreibeneigeninternationalsendungen";
    private static final String REGISTERED_OWN_INTERNATIONAL_POSTAGE = "einschreibeneigeninternationalporto";
    private static final String REGISTERED_RETURN_INTERNATIONAL_SHIPMENTS = "einschreibenrueckinternationalsendungen";
    private static final String REGISTERED_RETURN_INTERNATIONAL_POSTAGE = "einschreibenrueckinternationalporto";
    private static final String REGISTERED_OWN_RETURN_INTERNATIONAL_SHIPMENTS = "einschreibeneigenrueckinternationalsendungen";
    private static final String REGISTERED_OWN_RETURN_INTERNATIONAL_POSTAGE = "einschreibeneigenrueckinternationalporto";

    /**
     * The only key without a matching shipments count; the block has just a postage total.
     */
    private static final String ZUSATZ_LEISTUNGEN_SUM_POSTAGE = "zusatzleistungensumporto";

    /**
     * No setter checks its value; null or empty strings reach setField as given.
     */
    public void setPrioShipments(String value) {
        setField(PRIO_SHIPMENTS, value);
    }

    public void setPrioPostage(String value) {
        setField(PRIO_POSTAGE, value);
    }

    public void setRegisteredShipments(String value) {
        setField(REGISTERED_SHIPMENTS, value);
    }

    public void setRegisteredPostage(String value) {
        setField(REGISTERED_POSTAGE, value);
    }

    public void setRegisteredOwnShipments(String value) {
        setField(REGISTERED_OWN_SHIPMENTS, value);
    }

    public void setRegisteredOwnPostage(String value) {
        setField(REGISTERED_OWN_POSTAGE, value);
    }

    public void setRegisteredReturnShipments(String value) {
        setField(REGISTERED_RETURN_SHIPMENTS, value);
    }

    public void setRegisteredReturnPostage(String value) {
        setField(REGISTERED_RETURN_POSTAGE, value);
    }

    public void setRegisteredOwnReturnShipments(String value) {
        setField(REGISTERED_OWN_RETURN_SHIPMENTS, value);
    }

    public void setRegisteredOwnReturnPostage(String value) {
        setField(REGISTERED_OWN_RETURN_POSTAGE, value);
    }

    public void setRegisteredDropShipments(String value) {
        setField(REGISTERED_DROP_SHIPMENTS, value);
    }

    public void setRegisteredDropPostage(String value) {
        setField(REGISTERED_DROP_POSTAGE, value);
    }

    public void setZusatzMaxiPlusShipments(String value) {
        setField(ZUSATZ_MAXI_PLUS_SHIPMENTS, value);
    }

    public void setZusatzMaxiPlusPostage(String value) {
        setField(ZUSATZ_MAXI_PLUS_POSTAGE, value);
    }

    /**
     * Declared between the national and international setters, but it writes an independent key;
     * nothing here adds the individual postages up.
     */
    public void setZusatzLeistungenSumPostage(String value) {
        setField(ZUSATZ_LEISTUNGEN_SUM_POSTAGE, value);
    }

    /**
     * The international setters follow the same one-key-per-call pattern as the national ones.
     */
    public void setRegisteredInternationalShipments(String value) {
        setField(REGISTERED_INTERNATIONAL_SHIPMENTS, value);
    }

    public void setRegisteredInternationalPostage(String value) {
        setField(REGISTERED_INTERNATIONAL_POSTAGE, value);
    }

    public void setRegisteredOwnInternationalShipments(String value) {
        setField(REGISTERED_OWN_INTERNATIONAL_SHIPMENTS, value);
    }

    public void setRegisteredOwnInternationalPostage(String value) {
        setField(REGISTERED_OWN_INTERNATIONAL_POSTAGE, value);
    }

    public void setRegisteredReturnInternationalShipments(String value) {
        setField(REGISTERED_RETURN_INTERNATIONAL_SHIPMENTS, value);
    }

    public void setRegisteredReturnInternationalPostage(String value) {
        setField(REGISTERED_RETURN_INTERNATIONAL_POSTAGE, value);
    }

    public void setRegisteredOwnReturnInternationalShipments(String value) {
        setField(REGISTERED_OWN_RETURN_INTERNATIONAL_SHIPMENTS, value);
    }

    public void setRegisteredOwnReturnInternationalPostage(String value) {
        setField(REGISTERED_OWN_RETURN_INTERNATIONAL_POSTAGE, value);
    }
}
