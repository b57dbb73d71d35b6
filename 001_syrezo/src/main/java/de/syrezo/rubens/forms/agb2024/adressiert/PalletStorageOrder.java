/*
 * Writes the pallet storage order for one partial delivery by adding the inherited sections to a
 * PlPdfForm. The constructor's partial delivery serves as the sender label, the source of the
 * order number and the name suffix. fillStacking marks whether the pallets cover the whole
 * mailing, one part or the last part, and then adds the pallet type from the partial's
 * stackability.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.agb2024.AbstractProductAgbFormFiller;
import de.syrezo.rubens.forms.agb2024.pdf.PlPdfForm;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.EnumSet;

class PalletStorageOrder extends AbstractProductAgbFormFiller {

	private static final String DEFAULT_HEADER = "Lagerung";

	/**
	 * Products that can name the header; a mailing with exactly one of them uses that product's
	 * name, otherwise "Lagerung".
	 */
	private static final EnumSet<ProductType> STORAGE_PRODUCTS = EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND);

	private final PartialDelivery partialDelivery;

	PalletStorageOrder(PartialDelivery partialDelivery) {
		super();
		this.partialDelivery = partialDelivery;
	}

	@Override
	protected PartialDelivery senderLabel() {
		return partialDelivery;
	}

	@Override
	public void writeDocument(OutputStream stream) throws PdfException {
		PlPdfForm form = (PlPdfForm) buildTarget();
		addSections(form);

		form.writeTo(stream);
	}

	@Override
	public String getName() {
		return "Auftrag Palettenlagerung " + settings.localizedName(getProject())
				+ (mailingData != null && mailingData.hasPartialDeliveries() ? " - " + partialDelivery.getDisplayName() : "");
	}

	@Override
	public String getHeader() {
		// Both national and catalog products together give an intersection of size 2, so the
		// header falls back to the default.
		if (mailingData != null && CollectionFilters.intersection(STORAGE_PRODUCTS, mailingData.getProducts().getProductTypes()).size() == 1) {
			if (mailingData.getProducts().includes(ProductType.INFOPOST_NATIONAL)) {
				return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
			} else if (mailingData.getProducts().includes(ProductType.KATALOGEINZELVERSAND)) {
				return ProductType.KATALOGEINZELVERSAND.localizedName(getProject());
			}
		}
		return DEFAULT_HEADER;
	}

	@Override
	protected void fillStacking(PalettenArtForm form) {
		if (mailingData != null) {
			// "l" marks the last partial delivery, "t" any earlier partial delivery and "g" an
			// unsplit mailing.
			if (mailingData.hasPartialDeliveries()) {
				if (partialDelivery.isLastPartial()) {
					form.setArt1("l");

				} else {
					form.setArt1("t");
				}
			} else {
				form.setArt1("g");
			}
			// ist die Art der palette angegeben? ergänzen
			if (senderLabel().getStackability() != null) {
				// STAPELBAR maps to single, NICHT_STAPELBAR to neutral and TEILWEISE_STAPELBAR to
				// exchange pallets. A null stackability leaves the pallet type unset.
				switch (senderLabel().getStackability()) {
					case STAPELBAR:
						form.setPalettenArtSingle();
						break;

					case NICHT_STAPELBAR:
						form.setPalettenArtNeutral();
						break;

					case TEILWEISE_STAPELBAR:
						form.setPalettenArtTausch();
						break;

					default:
						// nicht ergänzen
						break;
				}
			}
		}
	}

	@Override
	protected ProductType getProductType() {
		return ProductType.INFOPOST_NATIONAL;
	}

	@Override
	protected String getDescription() {
		return getOrderNumber(partialDelivery);
	}
}
