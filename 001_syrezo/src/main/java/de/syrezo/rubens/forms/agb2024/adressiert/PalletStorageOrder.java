package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.forms.PalletSection;
import de.syrezo.rubens.forms.agb2024.AbstractStorageOrderForm;
import de.syrezo.rubens.forms.agb2024.documents.StorageOrderDocument;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.EnumSet;

class PalletStorageOrder extends AbstractStorageOrderForm {

	private static final String DEFAULT_HEADER = "Lagerung";

	/**
	 * A product name replaces the default header only when exactly one of these two products is
	 * present.
	 */
	private static final EnumSet<ProductType> STORAGE_PRODUCTS = EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND);

	private final PartialDelivery partialDelivery;

	/**
	 * Each order covers one partial delivery; stacking and description come from it.
	 */
	PalletStorageOrder(PartialDelivery partialDelivery) {
		super();
		this.partialDelivery = partialDelivery;
	}

	@Override
	protected PartialDelivery getShipment() {
		return partialDelivery;
	}

	@Override
	public void writeDocument(OutputStream stream) throws FormException {
		StorageOrderDocument form = (StorageOrderDocument) getFormDocument();
		fillDocument(form);

		form.writeTo(stream);
	}

	@Override
	public String getName() {
		return "Auftrag Palettenlagerung " + settings.localizedName(getProject())
				+ (mailingData != null && mailingData.hasPartialDeliveries() ? " - " + partialDelivery.getNumber() : "");
	}

	@Override
	public String getHeader() {
		// With both storage products, or neither, the header is "Lagerung".
		if (CollectionFilters.intersection(STORAGE_PRODUCTS, mailingData.getProducts().getProductTypes()).size() == 1) {
			if (mailingData.getProducts().isProductAllowed(ProductType.INFOPOST_NATIONAL)) {
				return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
			} else if (mailingData.getProducts().isProductAllowed(ProductType.KATALOGEINZELVERSAND)) {
				return ProductType.KATALOGEINZELVERSAND.localizedName(getProject());
			}
		}
		return DEFAULT_HEADER;
	}

	@Override
	protected void fillStacking(PalletSection form) {
		if (mailingData != null) {
			// One delivery-type code for the last partial delivery, another for earlier ones, a
			// third when the mailing is not split.
			if (mailingData.hasPartialDeliveries()) {
				if (partialDelivery.isLast()) {
					form.setDeliveryType("l");

				} else {
					form.setDeliveryType("t");
				}
			} else {
				form.setDeliveryType("g");
			}
			// ist die Art der palette angegeben? ergänzen
			if (getShipment().getStackability() != null) {
				switch (getShipment().getStackability()) {
					case STAPELBAR:
						form.markStackable();
						break;

					case NICHT_STAPELBAR:
						form.markNotStackable();
						break;

					case TEILWEISE_STAPELBAR:
						form.markPartlyStackable();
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
		return getFormattedShipment(partialDelivery);
	}
}
