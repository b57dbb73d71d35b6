/*
 * Settlement voucher that is always enabled and uses the national product name as header.
 * writeDocument builds a PcForm through createTarget and copies the read-only flag. It ticks the
 * postcard box only when a third party exists, fills the consignor bank details with the option
 * set to true, fills the date, and writes the form to the stream.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.delivery.pdf.PostcardForm;
import de.syrezo.rubens.forms.agb2023_2.postage.PcForm;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;

class SettlementVoucher extends FormDocumentFiller {
    private static final String TITLE = "Abrechnungsbeleg";

    @Override
    public String getName() {
        return TITLE;
    }

    @Override
    public String getHeader() {
        return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public void writeDocument(OutputStream stream) throws PdfException {
        // The cast holds because createTarget returns createPcForm's result. An override of
        // createPcForm must still return a PcForm.
        final PcForm form = (PcForm) buildTarget();
        form.setReadOnly(isReadOnly());

        fillHeader(form.getField(PostcardForm.class));
        fillBankDetailsOption(form.getField(ConsignorStreetZipCityField.class), true);
        fillDate(form.getField(DateField.class));

        form.writeTo(stream);
    }

    private void fillHeader(PostcardForm header) {
        if (getThirdParty() != null) {
            header.setPostcard(true);
        }
    }

    protected PcForm createPcForm() {
        return new PcForm();
    }

    @Override
    protected FormTemplate createTarget() {
        return createPcForm();
    }
}
