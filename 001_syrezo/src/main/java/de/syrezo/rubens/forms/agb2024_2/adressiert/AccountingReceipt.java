/*
 * Renders a one-page accounting receipt for the national Infopost product as a PDF. writeDocument
 * casts the result of buildTarget to PaketCenterForm, binds it to the shared formData, fills the
 * postcard switch, consignor address and date sections, then writes it to the stream. createTarget
 * only delegates to createReceiptForm, so a subclass overriding that hook must still return a
 * PaketCenterForm or the cast fails. Label and toString both give the fixed label.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.PostcardSwitch;
import de.syrezo.rubens.forms.agb2024_2.shipping.PaketCenterForm;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;

class AccountingReceipt extends FormDocumentFiller {

    private static final String LABEL = "Abrechnungsbeleg";

    @Override
    public String getLabel() {
        return LABEL;
    }

    @Override
    public String getHeader() {
        return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
    }
    
    @Override
    public boolean isPrintable() {
        return true;
    }
    
    @Override
    public String toString() {
        return getLabel();
    }

    @Override
    public void writeDocument(OutputStream out) throws PdfException {
        PaketCenterForm frankingData = (PaketCenterForm) buildTarget();
        frankingData.setContext(formData);
        applyReceiptFlag(frankingData.getField(PostcardSwitch.class));
        fillBankDetailsOption(frankingData.getField(ConsignorStreetZipCityField.class), true);
        fillDate(frankingData.getField(DateField.class));
        frankingData.writeTo(out);
    }

    private void applyReceiptFlag(PostcardSwitch deliveryPostcard) {
        // The switch is set only when a third party exists; otherwise it keeps whatever state the
        // form gives it.
        if (getThirdParty() != null)
            deliveryPostcard.setPostcard(true);
    }

    /**
     * Factory hook behind createTarget; an override must return a PaketCenterForm because
     * writeDocument casts to that type.
     */
    protected PaketCenterForm createReceiptForm() {
        return new PaketCenterForm();
    }

    @Override
    protected FormTemplate createTarget() {
        return createReceiptForm();
    }
}
