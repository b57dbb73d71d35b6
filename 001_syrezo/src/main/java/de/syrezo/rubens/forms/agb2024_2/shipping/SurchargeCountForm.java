/*
 * Stores the surcharge count and the total shipment count as string fields, with setters only and
 * values passed through as given.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

public class SurchargeCountForm extends FormFieldBase {
    private static final String surchargeCount = "aufzahlunganzahl";
    private static final String totalShipments = "gesamtsendungen";

    public void setSurchargeCount(String surchargeCount) {
        setField(SurchargeCountForm.surchargeCount, surchargeCount);
    }

    public void setTotalShipments(String totalShipments) {
        setField(SurchargeCountForm.totalShipments, totalShipments);
    }
}
