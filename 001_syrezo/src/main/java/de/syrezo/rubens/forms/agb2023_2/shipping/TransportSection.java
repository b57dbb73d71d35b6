package de.syrezo.rubens.forms.agb2023_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The transport details of the registration: carrier, contact, vehicle and dates.
 */
public class TransportSection extends FormFieldBase {

    public void setDescription(String value) {
        setValue("bezeichnung", value);
    }

    public void setCarrier(String value) {
        setValue("spediteur", value);
    }

    public void setContactName(String value) {
        setValue("ansprechpartner", value);
    }

    public void setContactPhone(String value) {
        setValue("telefon", value);
    }

    public void setVehicle(String value) {
        setValue("fahrzeug", value);
    }

    public void setLicensePlate(String value) {
        setValue("kennzeichen", value);
    }

    public void setDriver(String value) {
        setValue("fahrer", value);
    }

    public void setReference(String value) {
        setValue("referenz", value);
    }

    public void setDeliveryDate(String value) {
        setValue("anlieferdatum", value);
    }

    public void setDeliveryTime(String value) {
        setValue("anlieferzeit", value);
    }

    public void setAlternativeDate(String value) {
        setValue("ersatzdatum", value);
    }

    public void setRemark(String value) {
        setValue("bemerkung", value);
    }

    public void setWeighPieces(String value) {
        setValue("verwiegen", value);
    }

    public void setDepositor(String value) {
        setValue("einlieferer", value);
    }

    public void setConsigneeName(String value) {
        setValue("empfaenger", value);
    }

    /**
     * The kind of loading; a set kind marks the registration as an own delivery (Einlieferung)
     * with pallet totals instead of a pickup.
     */
    public void setLoadingType(String value) {
        setValue("verladeart", value);
    }

    /**
     * True unless a carrier is named: without a carrier the consignor delivers the goods himself.
     */
    public boolean isEinlieferung() {
        String carrier = getValue("spediteur");
        return carrier == null || carrier.isEmpty();
    }

    /**
     * The pallet totals are asked for when a kind of loading is given.
     */
    public boolean hasPalletTotals() {
        String loading = getValue("verladeart");
        return loading != null && !loading.isEmpty();
    }

}
