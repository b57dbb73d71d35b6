/*
 * Writes a pallet label PDF: writeDocument builds a PalletLabelData from the inherited sender,
 * recipient, header values and shipment, then hands it with formData and a TemplateSource for the
 * project to PalettenleitzettelPdf. buildFormData makes one item per palette consignment of the
 * shipment, and subclasses can change the product name by overriding getCustomerNameUpper.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.common.arrays.CollectionUtils;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public abstract class PalletLabelForm extends AbstractFormDocument {

	public PalletLabelForm() {
		super();
	}

	/**
	 * Also returned as the document name by getName.
	 */
	protected static final String paletteTitle = "Palettenleitzettel";

	@Override
	public void writeDocument(OutputStream out) throws PdfException {
		// The label data is rebuilt on every call, so it reflects the form's state at write time.
		PalettenleitzettelPdf pdf = new PalettenleitzettelPdf(formData, new TemplateSource(getProject()), buildFormData());
		pdf.writePdf(out);
	}

	protected PalletLabelData buildFormData() {
		PalletLabelData ret = new PalletLabelData();

		ret.setCashOnDelivery(isReadOnly());
		Party recipient = getRecipient();
		// Without a recipient its five label fields stay null; the sender block below behaves the
		// same.
		if (recipient != null) {
			ret.setEmail(recipient.getName());
			// Street and house number are concatenated directly, e.g. "Hauptstr." and "5" give
			// "Hauptstr.5".
			ret.setTrackingCode(recipient.getStreet() + recipient.getHouseNumber());
			ret.setReference(recipient.getPostcode());
			ret.setSendingDate(recipient.getCity());
			ret.setWeight(recipient.getCustomerNumber());
		}

		Party sender = getSender();
		if (sender != null) {
			ret.setContactName(sender.getName());
			ret.setCountry(sender.getStreet() + sender.getHouseNumber());
			ret.setStreet(sender.getPostcode());
			ret.setZipCode(sender.getCity());
			ret.setPhone(sender.getCustomerNumber());
		}

		ret.setNumberFormat(getTitle());
		ret.setCustomerName(getDescription());
		ret.setDeliveryDescription(NumberFormatter.formatDate(getDate()));
		ret.setPriority(shipment.isActive());
		ret.setProduct(getFormatType());
		ret.setProductName(getCustomerNameUpper());

		// Any other format type, null included, leaves weightDisplay null.
		if (EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.POSTWURFSPEZIAL, ProductType.POSTWURF).contains(getFormatType()))
			ret.setWeightDisplay("E+4");

		ret.setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
		ret.setRouting(shipment.getRemark());

		List<PalletItemData> items = new ArrayList<>();
		// iterate over all palettes
		Collection<Consignment> palettes = shipment.getCollection(LoadCarrier.PALETTE);
		if (!CollectionUtils.isEmpty(palettes)) {
			for (Consignment entry : palettes) {
				PalletItemData palletItem = new PalletItemData();
				palletItem.setName(entry.getNumber());
				palletItem.setCode(entry.getPackagingType().getCode());
				palletItem.setNote(NumberFormatter.formatNumber(entry.getQuantity(), true));
				palletItem.setZone(NumberFormatter.formatNumber(entry.getAttachmentFrames(), true));
				palletItem.setAmount(entry.getValue());
				// Combines the entry's own number, not its loop position, with the palette count,
				// e.g. number 2 among three palettes gives "Zettel 2 von " plus the formatted 3.
				palletItem.setCategory("Zettel " + entry.getNumber() + " von " + NumberFormatter.formatNumber(palettes.size()));
				items.add(palletItem);
			}
		}
		// An empty list is set when the shipment has no palettes.
		ret.setItems(items);

		return ret;
	}

	protected String getCustomerNameUpper() {
		// By default the form's header, which must not be null. toUpperCase() uses the default locale.
		return getHeader().toUpperCase();
	}

	@Override
	public String getName() {
		return paletteTitle;
	}
}
