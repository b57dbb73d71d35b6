/*
 * Pallet storage order tied to one partial delivery. The delivery is given at construction,
 * returned as the form's partial delivery, and used for the order number in the description.
 * writeDocument builds the PlPdfForm, adds the inherited sections and writes it out. The header
 * names a single product only when exactly one of the two storage targets is selected; otherwise
 * it uses the storage title.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.agb2023_2.AgbProductForm;
import de.syrezo.rubens.forms.agb2023_2.templates.PlPdfForm;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.pdf.PdfException;

import java.io.OutputStream;
import java.util.EnumSet;

class PalletStorageOrder extends AgbProductForm {
    private static final String TITLE = "Lagerung";

    private static final EnumSet<ProductType> STORAGE_TARGETS = EnumSet.of(ProductType.INFOPOST_NATIONAL,
            ProductType.KATALOGEINZELVERSAND);

    private final PartialDelivery order;

    PalletStorageOrder(PartialDelivery delivery) {
        this.order = delivery;
    }

    @Override
    protected PartialDelivery getPartialDelivery() {
        return order;
    }

    @Override
    public void writeDocument(final OutputStream stream) throws PdfException {
        final PlPdfForm form = (PlPdfForm) buildTarget();

        addSections(form);

        form.writeTo(stream);
    }

    @Override
    public String getName() {
        // The delivery's display name is added as a " - name" suffix only when the mailing has
        // partial deliveries.
        return "Auftrag Palettenlagerung " + settings.localizedName(getProject())
                + (mailingData != null && mailingData.hasPartialDeliveries() ? " - " + order.getDisplayName() : "");
    }

    @Override
    public String getHeader() {
        if (CollectionFilters.intersection(STORAGE_TARGETS, mailingData.getProductSelection().getProductTypes()).size() == 1) {
            if (mailingData.getProductSelection().includes(ProductType.INFOPOST_NATIONAL)) {
                return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
            } else if (mailingData.getProductSelection().includes(ProductType.KATALOGEINZELVERSAND)) {
                return ProductType.KATALOGEINZELVERSAND.localizedName(getProject());
            }
        }
        return TITLE;
    }

    @Override
    protected void fillStackability(PalettenArtForm palletForm) {
        if (mailingData != null) {
            // The first pallet type marks the delivery kind: "l" for the last of several partial
            // deliveries, "t" for any earlier one, and "g" when there are no partial deliveries.
            if (mailingData.hasPartialDeliveries()) {
                if (order.isLastPartial()) {
                    palletForm.setArt1("l");
                } else {
                    palletForm.setArt1("t");
                }
            } else {
                palletForm.setArt1("g");
            }

            // Stackability may be unset, and then no pallet type box is chosen. Each of the three
            // values maps to exactly one setter.
            if (getPartialDelivery().getStackability() != null) {
                switch (getPartialDelivery().getStackability()) {
                    case STAPELBAR:
                        palletForm.setPalettenArtSingle();
                        break;
                    case NICHT_STAPELBAR:
                        palletForm.setPalettenArtNeutral();
                        break;
                    case TEILWEISE_STAPELBAR:
                        palletForm.setPalettenArtTausch();
                        break;
                }
            }
        }
    }

    @Override
    protected ProductType getFormatType() {
        return ProductType.INFOPOST_NATIONAL;
    }

    @Override
    protected String getDescription() {
        return getOrderNumber(order);
    }
}
