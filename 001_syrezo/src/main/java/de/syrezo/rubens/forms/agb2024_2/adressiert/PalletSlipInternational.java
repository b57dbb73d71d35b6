/*
 * International pallet slip, printable only when mailing data exists and the selection is
 * international. writeDocument renders an InternalPalletSlipForm from formData, a template source
 * for the project and the data from buildFormData. The base pallet data is extended by the
 * shipment's region as service type.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.forms.agb2024_2.InternalPalletSlipForm;
import de.syrezo.rubens.forms.agb2024_2.PalletLabelData;
import de.syrezo.rubens.forms.agb2024_2.PalletLabelForm;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;

class PalletSlipInternational extends PalletLabelForm {

    @Override
    public boolean isPrintable() {
        return mailingData != null && mailingData.getProductSelection().isInternational();
    }

    @Override
    public String getHeader() {
        return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
    }

    @Override
    protected String getCustomerNameUpper() {
        return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject()).toUpperCase();
    }

    @Override
    public String getLabel() {
        return "Palettenleitzettel International";
    }

    @Override
    protected PalletLabelData buildFormData() {
        PalletLabelData labelData = super.buildFormData();
        // Adds the region on top of the base data; writeDocument calls this override, so the
        // region reaches the PDF.
        labelData.setServiceType(shipment.getRegion());
        return labelData;
    }

    @Override
    public void writeDocument(OutputStream out) throws PdfException {
        new InternalPalletSlipForm(formData, new TemplateSource(getProject()), buildFormData()).writePdf(out);
    }

    @Override
    public ProductType getFormatType() {
        return ProductType.INFOPOST_INTERNATIONAL;
    }

}
