/*
 * Pallet slip for the international product. It is offered only with mailing data and an
 * international selection, and it uses the international product's name as header and upper-cased
 * title. writeDocument passes the form data, a template source for the current project and the
 * slip data to a PalletSlipWriter. The slip data is the superclass's, with the shipment region
 * added as signature.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.rubens.forms.agb2023_2.PalletSlipData;
import de.syrezo.rubens.forms.agb2023_2.PalletSlipForm;
import de.syrezo.rubens.forms.agb2023_2.PalletSlipWriter;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.TemplateSource;

import java.io.OutputStream;

class PalletSlipInternational extends PalletSlipForm {

    @Override
    public boolean isEnabled() {
        return mailingData != null && mailingData.getProductSelection().isInternational();
    }

    @Override
    public String getHeader() {
        return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
    }

    @Override
    protected String getUpperTitle() {
        return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject()).toUpperCase();
    }

    @Override
    public String getName() {
        return "Palettenleitzettel International";
    }

    @Override
    protected PalletSlipData createSlipData() {
        // Adds the shipment region as signature to the slip data built by the superclass.
        PalletSlipData data = super.createSlipData();
        data.setSignature(shipment.getRegion());
        return data;
    }

    @Override
    public void writeDocument(final OutputStream stream) throws PdfException {
        // createSlipData runs again on every write, so the signature reflects the shipment as it
        // is at write time.
        new PalletSlipWriter(formData, new TemplateSource(getProject()), createSlipData()).write(stream);
    }

    @Override
    protected ProductType getFormatType() {
        return ProductType.INFOPOST_INTERNATIONAL;
    }
}
