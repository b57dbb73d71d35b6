/*
 * Holds shipment counts and fee amounts as string fields, one template field per setter.
 * DiscountBundleForm extends it, so these fields also appear on templates that register that
 * subclass. There are setters only, no getters, and values are stored unchanged. Totals such as
 * net, VAT and gross must be computed and formatted by the caller.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Shipment count and fee fields.
 */
public class ShipmentFeeForm extends FormFieldBase {
    /**
     * Counts are strings like the amounts, so any number formatting happens before the call.
     */
    private static final String shipmentCount = "anzahlsendung";
    private static final String surchargeItemCount = "anzahlaufzahlung";
    private static final String totalShipmentCount = "anzahlsendunggesamt";
    private static final String singleFee = "entgelteinzel";
    private static final String shipmentNetFee = "entgeltsendungnetto";
    private static final String totalNetFee = "entgeltgesamtnetto";
    private static final String vatFee = "entgeltmwst";
    /**
     * The names bereitsbezahlt, topay, taxcorrection and entgeltzusatzleistung also appear in
     * TaxDetailsForm, so both classes target the same template field names.
     */
    private static final String alreadyPaid = "bereitsbezahlt";
    private static final String totalGrossFee = "entgeltgesamtbrutto";
    private static final String postageServiceFee = "entgeltfrankierservice";
    private static final String supplementFee = "entgeltzuschlag";
    private static final String additionalServiceFee = "entgeltzusatzleistung";
    private static final String amountPayable = "topay";
    private static final String taxCorrection = "taxcorrection";


    /**
     * Each setter qualifies the constant with the class name because its parameter has the same
     * name.
     */
    public void setTaxCorrection(String taxCorrection) {
        setField(ShipmentFeeForm.taxCorrection, taxCorrection);
    }

    public void setShipmentCount(String shipmentCount) {
        setField(ShipmentFeeForm.shipmentCount, shipmentCount);
    }

    public void setSurchargeItemCount(String surchargeItemCount) {
        setField(ShipmentFeeForm.surchargeItemCount, surchargeItemCount);
    }

    public void setTotalShipmentCount(String totalShipmentCount) {
        setField(ShipmentFeeForm.totalShipmentCount, totalShipmentCount);
    }

    public void setSingleFee(String singleFee) {
        setField(ShipmentFeeForm.singleFee, singleFee);
    }

    public void setShipmentNetFee(String shipmentNetFee) {
        setField(ShipmentFeeForm.shipmentNetFee, shipmentNetFee);
    }

    public void setPostageServiceFee(String postageServiceFee) {
        setField(ShipmentFeeForm.postageServiceFee, postageServiceFee);
    }

    public void setSupplementFee(String supplementFee) {
        setField(ShipmentFeeForm.supplementFee, supplementFee);
    }

    public void setAdditionalServiceFee(String additionalServiceFee) {
        setField(ShipmentFeeForm.additionalServiceFee, additionalServiceFee);
    }
    /**
     * Net total, VAT and gross total are independent fields, and nothing checks that net plus VAT
     * equals gross.
     */
    public void setTotalNetFee(String totalNetFee) {
        setField(ShipmentFeeForm.totalNetFee, totalNetFee);
    }

    public void setVatFee(String vatFee) {
        setField(ShipmentFeeForm.vatFee, vatFee);
    }

    public void setAlreadyPaid(String alreadyPaid) {
        setField(ShipmentFeeForm.alreadyPaid, alreadyPaid);
    }

    public void setTotalGrossFee(String totalGrossFee) {
        setField(ShipmentFeeForm.totalGrossFee, totalGrossFee);
    }

    public void setAmountPayable(String amountPayable) {
        setField(ShipmentFeeForm.amountPayable, amountPayable);
    }

}
