/*
 * Pallet storage order for one partial delivery, which the constructor receives. writeDocument
 * casts the built target to PlPdfForm, lets the base class fill its sections, and writes it.
 * senderLabel returns that delivery, so both the sections and fillStackable read the stackability
 * of this partial delivery. The header names the product when exactly one national product is
 * selected and otherwise falls back to LABEL.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.agb2024_2.ProductBundleForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.PlPdfForm;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.EnumSet;

class PalletStorageOrder extends ProductBundleForm {

    private static final String LABEL = "Lagerung";
    /**
     * Checked in getHeader; a selection containing both types yields LABEL.
     */
    private static final EnumSet<ProductType> nationalProducts = EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND);
    private final PartialDelivery storageOrder;

    PalletStorageOrder(PartialDelivery order) {
        this.storageOrder = order;
    }

    @Override
    protected PartialDelivery senderLabel() {
        return storageOrder;
    }

    @Override
    public void writeDocument(OutputStream out) throws PdfException {
        PlPdfForm frankingData = (PlPdfForm) buildTarget();
        buildSections(frankingData);
        frankingData.writeTo(out);
    }

    @Override
    public String getLabel() {
        // The display-name suffix appears only when the mailing has partial deliveries.
        return "Auftrag Palettenlagerung " + settings.localizedName(getProject()) + (mailingData != null && mailingData.hasPartialDeliveries() ? " - " + storageOrder.getDisplayName() : "");
    }
    
    @Override
    public String getHeader() {
        // Requires mailingData to be set.
        if (CollectionFilters.intersect(nationalProducts, mailingData.getProductSelection().getProductTypes()).size() == 1) {
            if (mailingData.getProductSelection().includes(ProductType.INFOPOST_NATIONAL))
                return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
            if (mailingData.getProductSelection().includes(ProductType.KATALOGEINZELVERSAND))
                return ProductType.KATALOGEINZELVERSAND.localizedName(getProject());
        }
        return LABEL;
    }

    @Override
    protected void fillStackable(PalettenArtForm form) {
        // Without mailing data the pallet form is left untouched.
        if (mailingData != null) {
            if (mailingData.hasPartialDeliveries()) {
                // Art1 is "l" for the last partial delivery, "t" for any earlier one and "g" when
                // the mailing is not split.
                if (storageOrder.isLastPartial())
                    form.setArt1("l");
                else
                    form.setArt1("t");
            } else {
                form.setArt1("g");
            }

            // A null stackability leaves the pallet type unset, and the switch has no default, so
            // values outside these three cases also leave it unset.
            if (senderLabel().getStackability() != null)
                switch (senderLabel().getStackability()) {
                    case STAPELBAR: form.setPalettenArtSingle(); break;
                    case NICHT_STAPELBAR: form.setPalettenArtNeutral(); break;
                    case TEILWEISE_STAPELBAR: form.setPalettenArtTausch(); break;
                }
        }
    }

    @Override
    protected ProductType getFormatType() {
        // The format type stays national even when only KATALOGEINZELVERSAND is selected.
        return ProductType.INFOPOST_NATIONAL;
    }

    @Override
    protected String getDescription() {
        return getOrderNumber(storageOrder);
    }

}
