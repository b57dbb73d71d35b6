/*
 * Bundle slip for the international Infopost product, printable only when mailing data exists and
 * the selection is international. The sender label is the upper-cased header, and writeDocument
 * renders a ShippingLabelForm from formData and the slip data built by the base class.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.agb2024_2.BundleSlipForm;
import de.syrezo.rubens.forms.agb2024_2.ShippingLabelForm;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;

class BundleSlipInternational extends BundleSlipForm {

    @Override
    public String getLabel() {
        return "Bundleitzettel International";
    }

    @Override
    public String getHeader() {
        return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
    }

    @Override
    public boolean isPrintable() {
        return mailingData != null && mailingData.getProductSelection().isInternational();
    }

    @Override
    protected String getSenderLabel() {
        return getHeader().toUpperCase();
    }

    @Override
    protected void writeDocument(OutputStream out) throws PdfException {
        // The false third argument is passed as written; the slip data comes from buildSlipData in
        // the base class.
        new ShippingLabelForm(formData, buildSlipData(), false).write(out);
    }

}
