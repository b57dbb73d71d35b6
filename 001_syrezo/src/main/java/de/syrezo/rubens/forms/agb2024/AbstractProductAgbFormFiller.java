/*
 * Fills product-specific AGB forms on a PlPdfForm. isApplicable decides whether the first partial
 * delivery qualifies. addSections then fills the sections in a fixed order, printing the second
 * and third parties only when they differ from the ones before them. The inherited order details
 * are extended with an inclusive storage day count, and the product name and dispatch type are
 * derived from the format type.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.LzMengen;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.Produktauswahl;
import de.syrezo.rubens.forms.ItemTotalsForm;
import de.syrezo.rubens.forms.ProductForm;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.agb2024.pdf.PlPdfForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.ConsignorPhoneField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.EinlieferungTelefon;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.ReceiptForm;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.SenderPhoneField;
import de.syrezo.rubens.forms.StorageDateForm;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.util.EnumSet;

/**
 * A base class for producing documents that include product information.
 */
public abstract class AbstractProductAgbFormFiller extends AbstractAgbFormFiller {

    /**
     * Checks the partial delivery with a {@link ShipmentWeightCalculator}.
     *
     * @return the result of the check, false without mailing data
     */
    @Override
    public boolean isApplicable() {
        // The form applies only when ShipmentWeightCalculator reports a combined pickup for the
        // first partial delivery.
        if (mailingData != null) {
            ShipmentWeightCalculator calc = new ShipmentWeightCalculator(mailingData);
            return calc.isCombinedPickup(senderLabel());
        }

        return false;
    }

    @Override
    protected void fillOrderDetails(Abholung form) {
        // Replaces the day count written by the base class with the count from InclusiveDayCounter
        // for the same start and end dates.
        super.fillOrderDetails(form);
        if (mailingData != null) {
            form.setLagerungTage(NumberFormatter.formatInteger(new InclusiveDayCounter().countDays(getStartDate(), getEndDate())));
        }
    }

    protected PlPdfForm newPlPdfForm() {
        return new PlPdfForm();
    }

    /**
     * Example of the party checks: if the sender equals the recipient but not the third party,
     * only the third party's sections are filled. A null party on the left side of a check counts
     * as different.
     */
    protected void addSections(FormTemplate target) {
        target.setReadOnly(isReadOnly());
        fillDescription(target.getSection(OrderNumberForm.class));
        Party sender = getSender();
        Party fillSecond = getRecipient();
        Party fillThird = getThirdParty();
        fillAddressWithDelivery(target.getSection(SenderAddressField.class), true);
        fillWeight(target.getSection(SenderPhoneField.class));
        // the second and third party are only printed if they differ from the parties before
        if (null == sender || !sender.equals(fillSecond)) {
            fillPaymentPartyDetails(target.getSection(EinlieferungAnschrift.class), true);
            fillCountry(target.getSection(EinlieferungTelefon.class));
        }
        if ((null == sender || !sender.equals(fillThird)) && (null == fillSecond || !fillSecond.equals(fillThird))) {
            fillBankCode(target.getSection(ConsignorAddressField.class));
            fillCountryCode(target.getSection(ConsignorPhoneField.class));
        }
        // fillDispatchType throws for an unsupported product type, which stops all the sections
        // after it from being filled.
        fillDispatchType(target.getSection(Produktauswahl.class));
        fillProductName(target.getSection(ProductForm.class));
        fillTitle(target.getSection(DescriptionField.class));
        fillSenderType(target.getSection(PayerField.class));
        fillBankIdentity(target.getSection(Bankverbindung.class));
        fillOrderDetails(target.getSection(Abholung.class));
        fillCustomerAddress(target.getSection(ReceiptForm.class));
        getContainerCount(target.getSection(LzMengen.class));
        fillStacking(target.getSection(PalettenArtForm.class));
        fillStorageDate(target.getSection(StorageDateForm.class));
        fillPostageDetails(target.getSection(ItemTotalsForm.class));
        fillDate(target.getSection(DateField.class));
    }

    /**
     * Sets the name of the product on the form.
     *
     * @param form the generated form
     */
    protected void fillProductName(ProductForm form) {
        if (mailingData != null) {
            // For the formats STANDARD, KOMPAKT, GROSS, MAXI and POSTKARTE, the format's display
            // name is appended after a space. That name is always taken for INFOPOST_NATIONAL,
            // whatever the actual product type.
            String displayName = getFormatType().localizedName(getProject());
            ShipmentFormat shipmentFormat = mailingData.getFirstShipment().getFormat(getFormatType());

            if (EnumSet.of(ShipmentFormat.STANDARD, ShipmentFormat.KOMPAKT, ShipmentFormat.GROSS, ShipmentFormat.MAXI,
                    ShipmentFormat.POSTKARTE).contains(shipmentFormat)) {
                displayName += " " + shipmentFormat.getDisplayName(ProductType.INFOPOST_NATIONAL);
            }

            form.setProduct(displayName);
        }
    }

    /**
     * Maps the product type to a selection label: INFOPOST_NATIONAL and KATALOGEINZELVERSAND map
     * to Dialogpost, POSTWURFSPEZIAL maps to Postwurfspezial, and POSTWURF maps to Postaktuell. A
     * null type leaves the section untouched.
     */
    private void fillDispatchType(Produktauswahl form) {
        ProductType dispatchMethod = getFormatType();
        if (null == dispatchMethod) {
            return;
        }
        if (EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND).contains(dispatchMethod)) {
            form.setProduktauswahl("Dialogpost");
        } else if (ProductType.POSTWURFSPEZIAL.equals(dispatchMethod)) {
            form.setProduktauswahl("Postwurfspezial");
        } else if (ProductType.POSTWURF.equals(dispatchMethod)) {
            form.setProduktauswahl("Postaktuell");
        } else {
            throw new IllegalArgumentException("Unknown product " + dispatchMethod);
        }
        // The express option is ticked when the accounts contain ProductOption.SCHNELL.
        form.setZusatzleistungSchnell(getAccounts().contains(ProductOption.SCHNELL));
    }

    @Override
    protected FormTemplate createTarget() {
        // The target comes from newPlPdfForm(), so subclasses can supply their own PlPdfForm
        // instance.
        return newPlPdfForm();
    }
}
