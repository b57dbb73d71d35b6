/*
 * Specialises the storage form for combined-pickup products. It applies only when
 * ShipmentWeightCalculator reports a combined pickup for the current partial delivery. It fills a
 * PlPdfForm section by section in addSections and takes the product type, name and dispatch label
 * from the subclass's getFormatType. It reuses the base fill methods but takes the storage day
 * count from InclusiveDayCounter.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.agb2024.InclusiveDayCounter;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.ConsignorPhoneField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.EinlieferungTelefon;
import de.syrezo.rubens.forms.ItemTotalsForm;
import de.syrezo.rubens.forms.LzMengen;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.Produktauswahl;
import de.syrezo.rubens.forms.ProductForm;
import de.syrezo.rubens.forms.ReceiptForm;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.SenderPhoneField;
import de.syrezo.rubens.forms.StorageDateForm;
import de.syrezo.rubens.forms.agb2023_2.templates.PlPdfForm;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.util.EnumSet;
import java.util.Set;

public abstract class AgbProductForm extends AgbFormBase {

    @Override
    public boolean isApplicable() {
        if (mailingData != null) {
            return new ShipmentWeightCalculator(mailingData).isCombinedPickup(senderLabel());
        }
        return false;
    }

    /**
     * The base runs first and this step overwrites its day count, so the InclusiveDayCounter
     * result stays; swapping the two would let the base value win.
     */
    @Override
    protected void fillPostalFields(Abholung panel) {
        super.fillPostalFields(panel);
        if (mailingData != null) {
            InclusiveDayCounter lagerdauerRechner = new InclusiveDayCounter();
            int days = lagerdauerRechner.countDays(getStartDate(), getEndDate());
            panel.setLagerungTage(NumberFormatter.formatCount(days));
        }
    }

    protected PlPdfForm createPlPdfForm() {
        return new PlPdfForm();
    }

    /**
     * Fills every section in a fixed order. The payment-party sections are filled only when
     * getSender() is null or differs from getRecipient(). The consignor sections are filled only
     * when getThirdParty() differs from both. Equality is checked from the left side, so a null
     * sender or recipient always passes its check.
     */
    protected void addSections(FormTemplate document) {
        document.setReadOnly(isReadOnly());
        fillDescription(document.getSection(OrderNumberForm.class));
        Party service = getSender();
        Party senderParty = this.getRecipient();
        Party consignor = this.getThirdParty();
        fillAddressWithDelivery(document.getSection(SenderAddressField.class), true);
        fillWeight(document.getSection(SenderPhoneField.class));
        if (service == null || !service.equals(senderParty)) {
            fillPaymentPartyDetails(document.getSection(EinlieferungAnschrift.class), true);
            fillCountry(document.getSection(EinlieferungTelefon.class));

        }
        if ((service == null || !service.equals(consignor))
                && (senderParty == null || !senderParty.equals(consignor))) {
            fillBankCode(document.getSection(ConsignorAddressField.class));
            fillCountryCode(document.getSection(ConsignorPhoneField.class));
        }
        fillDispatchType(document.getSection(Produktauswahl.class));
        fillProductName(document.getSection(ProductForm.class));
        fillTitle(document.getSection(DescriptionField.class));
        fillSenderType(document.getSection(PayerField.class));
        fillBankIdentity(document.getSection(Bankverbindung.class));
        fillPostalFields(document.getSection(Abholung.class));
        fillSenderAddress(document.getSection(ReceiptForm.class));
        getContainerCount(document.getSection(LzMengen.class));
        fillStackability(document.getSection(PalettenArtForm.class));
        fillStorageDate(document.getSection(StorageDateForm.class));
        fillPriceSummary(document.getSection(ItemTotalsForm.class));
        fillDate(document.getSection(DateField.class));
    }

    /**
     * The product of the form; subclasses name it as their format type.
     */
    @Override
    protected abstract ProductType getFormatType();

    /**
     * Both the product name and the dispatch label read this.
     */
    @Override
    protected ProductType getProductType() {
        return getFormatType();
    }

    /**
     * Appends the format's display name to the localized product name only for the five listed
     * formats, e.g. KOMPAKT gives the name, a space and KOMPAKT's display name. The display name
     * is always looked up for INFOPOST_NATIONAL, whatever the product type.
     */
    protected void fillProductName(ProductForm form) {
        if (mailingData != null) {
            ProductType type = getProductType();
            String withWeight = type.localizedName(getProject());
            ShipmentFormat format = mailingData.getFirstShipment().getFormat(getProductType());
            Set<ShipmentFormat> watch = EnumSet.of(
                    ShipmentFormat.POSTKARTE, ShipmentFormat.STANDARD,
                    ShipmentFormat.KOMPAKT, ShipmentFormat.GROSS, ShipmentFormat.MAXI);
            if (watch.contains(format)) {
                withWeight += " " + format.getDisplayName(ProductType.INFOPOST_NATIONAL);
            }

            form.setProduct(withWeight);
        }
    }

    /**
     * INFOPOST_NATIONAL and KATALOGEINZELVERSAND map to Dialogpost. Any unlisted type throws
     * IllegalArgumentException. A null type returns before anything is set, including the SCHNELL
     * flag.
     */
    private void fillDispatchType(Produktauswahl panel) {
        ProductType type = getProductType();
        if (type == null) return;
        Set<ProductType> mailings = EnumSet.of(ProductType.INFOPOST_NATIONAL,
                ProductType.KATALOGEINZELVERSAND);
        if (mailings.contains(type)) {
            panel.setProduktauswahl("Dialogpost");
        } else if (ProductType.POSTWURFSPEZIAL.equals(type)) {
            panel.setProduktauswahl("Postwurfspezial");
        } else if (ProductType.POSTWURF.equals(type)) {
            panel.setProduktauswahl("Postaktuell");
        } else {
            throw new IllegalArgumentException("Unknown product " + type);
        }
        // The express box follows whether the accounts contain SCHNELL.
        panel.setZusatzleistungSchnell(getAccounts().contains(ProductOption.SCHNELL));
    }

    /**
     * Goes through createPlPdfForm so subclasses can supply another PlPdfForm.
     */
    @Override
    protected FormTemplate createTarget() {
        return createPlPdfForm();
    }

}
