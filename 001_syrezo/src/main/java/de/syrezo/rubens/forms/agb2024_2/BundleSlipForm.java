/*
 * Builds the data for a bundle slip and hands it to an Agb2024FormWriter, which renders it.
 * buildSlipData copies the recipient and sender fields, the title, description, date, header label
 * and customer number into one ShipmentData. It sets flags from the shipment, the product type and
 * the postal product, and attaches two consignment items. The recipient block is skipped when
 * there is no recipient, and the sender block when there is no sender.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

public abstract class BundleSlipForm extends AbstractFormDocument {
	public static final String TITLE = "Bundleitzettel";

	@Override
	protected void writeDocument(OutputStream out) throws PdfException {
		// The slip data is rebuilt on every write, so it reflects the form's state at that moment.
		new Agb2024FormWriter(formData, buildSlipData(), false).write(out);
	}

	protected ShipmentData buildSlipData() {
		ShipmentData d = new ShipmentData();

		if (getRecipient() != null) {
			d.setCity(getRecipient().getName());
			// Salutation and title are joined with a space; a missing part is left out.
			d.setShipmentType((Objects.toString(getRecipient().getSalutation(), "") + " "
					+ Objects.toString(getRecipient().getTitle(), "")).trim());
			d.setPostalCode(getRecipient().getPostalCode());
			d.setReference(getRecipient().getReference());
			d.setDeliveryNote(getRecipient().getStreet());
		}

		if (getSender() != null) {
			d.setProjectName(getSender().getName());
			// The sender part is joined the same way as the recipient part: a null salutation and
			// a null title give an empty string, not null.
			d.setCustomerName((Objects.toString(getSender().getSalutation(), "") + " "
					+ Objects.toString(getSender().getTitle(), "")).trim());
			d.setOrderNumber(getSender().getPostalCode());
			d.setPostCustomerNumber(getSender().getReference());
			d.setAddress(getSender().getStreet());
		}
		d.setServiceName(getTitle());
		d.setRemark(getDescription());

		// Express shipments get no subject, so the date stays off their slip.
		if(!shipment.isExpress()) {
			d.setSubject(NumberFormatter.formatDate(getDate()));
		}
		d.setExpress(shipment.isExpress());
		d.setDescription(getSenderLabel());

		// Only these three product types get the fixed "E+4" value. Any other type, or null,
		// leaves the field unset.
		if (EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.POSTWURFSPEZIAL, ProductType.POSTWURF)
				.contains(getFormatType())) {
			d.setEmail("E+4");
		}

		// Calling equals on the constant keeps a null postal product from throwing; a null product
		// counts as not insured.
		d.setInsured(ShipmentType.SACHET.equals(getPostalProduct()));

		List<Consignment> items = new ArrayList<>();
		// There are always two items, built alike. Each item gets the region when it is non-null
		// and valid, otherwise the consignor name, never both.
		for (int i = 0; i < 2; i++) {
			Consignment item = new Consignment();
			final Region p = shipment.getRegion();
			if (p != null && p.isValid()) {
				item.setProduct(p);
			} else {
				item.setSender(shipment.getConsignorName());
			}
			items.add(item);
		}
		d.setItems(items);
		// This replaces the sender reference set above, so the customer number is the value that
		// remains. Without a sender it sets null.
		d.setPostCustomerNumber(getCustomerNumber());
		return d;
	}

	/**
	 * The sender's customer number; null without a sender.
	 */
	protected String getCustomerNumber() {
		return getSender() != null ? getSender().getCustomerNumber() : null;
	}

	protected String getSenderLabel() {
		// The header is upper-cased with the default locale and must not be null.
		return getHeader().toUpperCase();
	}

	@Override
	public String getName() {
		return TITLE;
	}

	@Override
	protected int getMaxLines() {
		return 38;
	}
}
