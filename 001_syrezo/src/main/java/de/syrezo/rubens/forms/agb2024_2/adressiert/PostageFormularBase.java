/*
 * Fills postage-related form fields from mailingData: its first shipment's package type, first
 * part delivery details, invoice address, payment and shipment list. Each method is called with
 * one form interface and writes only that interface's fields. When mailingData is null, every
 * method does nothing, except fillTitle, which clears its fields.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.forms.AfmForm;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.Infokarte;
import de.syrezo.rubens.forms.Lizenzdrucker;
import de.syrezo.rubens.forms.ProbeField;
import de.syrezo.rubens.forms.agb2024_2.shipping.CatalogForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.DpgmForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.VarioMailingForm;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.Franking;

abstract class PostageFormularBase<T extends FormTemplate> extends FormDocumentFiller<T> {

    /**
     * Returns the constant 0 unless a subclass overrides it.
     */
    protected int senderLabel() {
        return 0;
    }

    protected void fillStampValue(AfmForm afm) {

        if (mailingData != null) {

            // FREISTEMPELUNG takes the stamp machine number and FRANKIT the frankit number. Any
            // other type leaves the AFM field as it was.
            if (mailingData.getFirstPartDeliveryDetails().getPostageType().equals(Franking.FREISTEMPELUNG)) {
                afm.setAfm(mailingData.getFirstPartDeliveryDetails().getStampMachineNumber());
            }

            if (mailingData.getFirstPartDeliveryDetails().getPostageType().equals(Franking.FRANKIT)) {
                afm.setAfm(mailingData.getFirstPartDeliveryDetails().getFrankitNumber());
            }
        }
    }

    protected void fillInfocardValue(Lizenzdrucker field) {
        // The license number is written only for INFOCARD packages; for any other package type the
        // field is not cleared.
        if (mailingData != null && ShipmentType.INFOCARD.equals(mailingData.getFirstShipment().getPackageType())) {
            field.setLizenzdrucker(mailingData.getFirstPartDeliveryDetails().getLicenseNumber());
        }
    }

    protected void setInfocardFlag(Infokarte field) {
        if (mailingData != null) {
            // Unlike fillInfocardValue, this always writes true or false. Calling equals on the
            // constant means a null package type yields false.
            field.setInfocard(ShipmentType.INFOCARD.equals(mailingData.getFirstShipment().getPackageType()));
        }
    }

    protected void setCatalogFlag(CatalogForm field) {
        if (mailingData != null) {
            field.setCatalog(ShipmentType.KATALOG.equals(mailingData.getFirstShipment().getPackageType()));
        }
    }

    protected void setSampleFlag(ProbeField field) {

        if (mailingData != null) {
            field.setProbe(ShipmentType.WARENPROBE.equals(mailingData.getFirstShipment().getPackageType()));
        }
    }

    protected void fillTitle(DpgmForm field) {
        if (mailingData != null) {

            // The address counts as foreign only when both the address and its country are
            // non-null and the country is not DOMESTIC. A missing address or country is handled
            // like a domestic one and takes the clearing branch.
            if ((mailingData.getCustomerInvoiceAddress() != null && mailingData.getCustomerInvoiceAddress().getCountry() != null)
                    && !mailingData.getCustomerInvoiceAddress().getCountry().equals(CountryCodes.DOMESTIC)) {

                field.setDpgm("Rechnung über");
                field.setDpgmSecond("Brief Kommunikation");

                // The invoice text is set only when the payment code equals DPGMRECHNUNG; any
                // other code gets an empty string.
                if (PaymentMethod.DPGMRECHNUNG.equals(mailingData.getPayment().getCode())) {
                    field.setInvoiceDpgm("rechnung");
                } else {
                    field.setInvoiceDpgm("");
                }

            } else {
                // Only the invoice text and the first title line are reset here, and dpgmSecond is
                // not touched.
                field.clearInvoiceDpgm();
                field.setDpgm("");
            }

        } else {
            field.clearInvoiceDpgm();
            field.setDpgm("");
        }
    }


    protected void fillAttachmentText(Gewicht gewicht) {
        if (mailingData != null) {

            String result;

            // Vario shipment lists print a fixed placeholder. Otherwise the weight in grams of
            // variant 0 alone is taken through intValue() and widened to long for
            // NumberFormatter.format, so 20 grams prints as format(20L).
            if (mailingData.getShipmentList().isVario()) {
                result = "<s. Anlage>";
            } else {
                result = NumberFormatter.format((long) mailingData.getShipmentList().getVariant(0).getWeight().getGrams().intValue());
            }
            gewicht.setGewicht(result);
        }
    }

    protected void getDescriptionFor(VarioMailingForm field) {
        if (mailingData != null) {
            // The flag is written only when mailingData is set, so with no project the form keeps
            // its previous value.
            field.setVarioMailing(mailingData.getShipmentList().isVario());
        }
    }
}
