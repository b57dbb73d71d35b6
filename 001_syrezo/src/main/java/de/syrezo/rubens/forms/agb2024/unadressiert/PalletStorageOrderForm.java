/*
 * Fills and writes the pallet storage order for Postaktuell. The product-specific field is filled
 * from the mailing's product variant. addSections fills the other sections from the inherited
 * form-filler logic before the PDF is written.
 */
package de.syrezo.rubens.forms.agb2024.unadressiert;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.ProductForm;
import de.syrezo.rubens.forms.agb2024.AbstractProductAgbFormFiller;
import de.syrezo.rubens.forms.agb2024.pdf.PlPdfForm;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;

/**
 * Auftrag Palettenlagerung Postaktuell
 */
class PalletStorageOrderForm extends AbstractProductAgbFormFiller {
    private static final String TITLE = "Auftrag Palettenlagerung Postaktuell";

    @Override
    public void writeDocument(OutputStream os) throws PdfException {
        // addSections fills the form before it is written. The cast requires the built target to be
        // a PlPdfForm.
        final PlPdfForm pdf = (PlPdfForm) buildTarget();
        addSections(pdf);
        pdf.writeTo(os);
    }

    @Override
    public String getName() {
        return TITLE;
    }

    @Override
    public String getHeader() {
        return "Postaktuell";
    }

    @Override
    protected void fillProductName(ProductForm field) {
        // Without mailing data, the product field is left as it is.
        if (mailingData != null) {
            // The localized POSTWURF name plus a space prefixes every variant text. For example,
            // ALLE_HAUSHALTE becomes that name followed by the enum's toString.
            String productName = ProductType.POSTWURF.localizedName(getProject()) + " ";
            switch (mailingData.getShipmentDefinition().getVariant()) {
                // HAUSHALTE_MIT_TAGESPOST uses a fixed abbreviation rather than the enum text.
                case HAUSHALTE_MIT_TAGESPOST:
                    productName += "HH mit Tagespost";
                    break;
                case ALLE_HAUSHALTE:
                case SAEMTLICHE_HAUSHALTE:
                case BRIEFABHOLER:
                    productName += mailingData.getShipmentDefinition().getVariant().toString();
                    break;
                // Any other variant leaves only the product name and its trailing space.
                default:
            }
            field.setProduct(productName);
        }
    }

    @Override
    protected ProductType getFormatType() {
        return ProductType.POSTWURF;
    }
}
