/*
 * Fills flag and text fields on stamp forms from the mailing data, mostly from its first shipment
 * and first part delivery. Every method leaves the form untouched when mailingData is null, except
 * fillTitle, which clears the title in that case.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.AfmField;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.Infokarte;
import de.syrezo.rubens.forms.Lizenzdrucker;
import de.syrezo.rubens.forms.ProbeField;
import de.syrezo.rubens.forms.agb2024.fields.postage.EnclosureField;
import de.syrezo.rubens.forms.agb2024.fields.postage.InvoiceTitleField;
import de.syrezo.rubens.forms.agb2024.fields.postage.KatalogField;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.Franking;

abstract class StampFormularBase<T extends FormTemplate> extends FormDocumentFiller<T> {

    /**
     * Returns 0 by default; subclasses may override it.
     */
    protected int senderLabel() {
        return 0;
    }

    /**
     * Only FREISTEMPELUNG and FRANKIT set the AFM number; any other postage type leaves the field
     * as it was.
     */
    protected void fillFreistempelung(AfmField form) {
        if (mailingData != null) {
            if (mailingData.getFirstPartDeliveryDetails().getPostageType().equals(Franking.FREISTEMPELUNG)) {
                form.setAfm(mailingData.getFirstPartDeliveryDetails().getFreistempelNummer());
            }
            if (mailingData.getFirstPartDeliveryDetails().getPostageType().equals(Franking.FRANKIT)) {
                form.setAfm(mailingData.getFirstPartDeliveryDetails().getFrankitNummer());
            }
        }
    }

    protected void fillInfocardText(Lizenzdrucker form) {
        if (mailingData != null) {
            // Here and in fillInfocardFlag, equals is called on the package type, so a null
            // package type throws. fillCatalogFlag and fillSampleFlag compare from the constant
            // side and simply yield false.
            if (mailingData.getFirstShipment().getPackageType().equals(ShipmentType.INFOCARD)) {
                form.setLizenzdrucker(mailingData.getFirstPartDeliveryDetails().getLicenseNumber());
            }
        }
    }

    protected void fillInfocardFlag(Infokarte form) {
        if (mailingData != null) {
            form.setInfocard(mailingData.getFirstShipment().getPackageType().equals(ShipmentType.INFOCARD));
        }
    }

    protected void fillCatalogFlag(KatalogField form) {
        if (mailingData != null) {
            form.setKatalog(ShipmentType.KATALOG.equals(mailingData.getFirstShipment().getPackageType()));
        }
    }

    protected void fillSampleFlag(ProbeField form) {
        if (mailingData != null) {
            form.setProbe(ShipmentType.WARENPROBE.equals(mailingData.getFirstShipment().getPackageType()));
        }
    }

    protected void fillTitle(InvoiceTitleField form) {
        if (mailingData != null) {
            // The three-line title is written only for an invoice address whose country differs
            // from CountryCodes.DEFAULT. A missing address or country falls into the else branch,
            // the same as the default country.
            if (mailingData.getCustomerInvoiceAddress() != null && mailingData.getCustomerInvoiceAddress().getCountry() != null && !mailingData.getCustomerInvoiceAddress().getCountry().equals(CountryCodes.DEFAULT)) {
                form.setLine1("Rechnung über");
                form.setLine2("Brief Kommunikation");
                // The third line is filled only for DPGMRECHNUNG payment and is otherwise set to
                // empty, overwriting any earlier value.
                if (PaymentMethod.DPGMRECHNUNG.equals(mailingData.getPayment().getMethod()))
                    form.setLine3("rechnung");
                else
                    form.setLine3("");
            } else {
                form.clear();
                form.setLine1("");
            }
        } else {
            form.clear();
            form.setLine1("");
        }
    }

    protected void fillEnclosureText(Gewicht form) {
        if (mailingData != null) {
            String gewicht;
            // Several variants get a pointer to the attachment instead of a weight. Otherwise the
            // weight of variant 0 is cut to an int by intValue() before formatting.
            if (mailingData.getShipmentList().isMultiple()) {
                gewicht = "<s. Anlage>";
            } else {
                gewicht = NumberFormatter.format((long) mailingData.getShipmentList().getVariant(0).getWeight().getValue().intValue());
            }
            form.setGewicht(gewicht);
        }
    }

    /**
     * Marks the enclosure as present exactly when fillEnclosureText writes the attachment pointer
     * instead of a weight.
     */
    protected void getDescriptionFor(EnclosureField form) {
        if (mailingData != null) {
            form.setEnclosed(mailingData.getShipmentList().isMultiple());
        }
    }

}
