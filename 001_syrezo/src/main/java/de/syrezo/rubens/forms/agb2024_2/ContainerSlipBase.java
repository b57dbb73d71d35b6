/*
 * Renders a container label by collecting document data into a ContainerData object and passing
 * it, with the form data, to DeliveryLabelForm, which writes the output stream. buildContainerData
 * reads the shipment, recipient, postal product, date and read-only state of the document. All of
 * these must be in place before writeDocument runs, and shipment is dereferenced without a null
 * check.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstrakte Superklasse für Behälterleitzettel.
 */
public abstract class ContainerSlipBase extends AbstractFormDocument {

	/** Titel des Formulars. */
	public static final String TITLE = "Behälterleitzettel";

	/** @return {@link ContainerSlipBase#TITLE}. */
	@Override
	public String getLabel() {
		return TITLE;
	}

	/** @return {@link #getLabel()} */
	@Override
	public String toString() {
		return getLabel();
	}

	/**
	 * Writes the container label.
	 */
	@Override
	protected void writeDocument(final OutputStream out) throws PdfException {
		final DeliveryLabelForm form = new DeliveryLabelForm(formData, buildContainerData(), false);
		form.write(out);
	}

	private ContainerData buildContainerData() {
		final ContainerData label = new ContainerData();
		label.setTitle(getUpperName());
		// Fragile is true only when the postal product equals the sachet shipment type,
		// independent of the shipment's own sachet flag set further down.
		label.setFragile(ShipmentType.SACHET.equals(getPostalProduct()));
		label.setLabel(getTitle());
		label.setDescription(getDescription());
		// Without a recipient, sender and phone stay null.
		if (getRecipient() != null) {
			label.setSender(getRecipient().toString());
			label.setPhone(getRecipient().getPhone());
		}
		// For sachet shipments the destination stays null; otherwise it holds the date formatted
		// by NumberFormatter.
		if (!shipment.isSachet()) {
			label.setDestination(NumberFormatter.format(getDate()));
		}

		label.setSachet(shipment.isSachet());

		final List<Consignment> stamps = new ArrayList<>();
		// Always four identical consignments. Each gets the shipment region when it is valid,
		// otherwise the shipment sender.
		for (int i = 0; i < 4; i++) {
			final Consignment consignment = new Consignment();
			// Each consignment carries either the region or the consignor name, never both, so the
			// label shows one of the two.
			final Region product = shipment.getRegion();
			if (product != null && product.isValid()) {
				consignment.setProduct(product);
			}
			else {
				consignment.setSender(shipment.getConsignorName());
			}
			stamps.add(consignment);
		}
		label.setStamps(stamps);
		// The express flag mirrors the read-only state of the document.
		label.setExpress(isReadOnly());

		return label;
	}

	protected String getUpperName() {
		return getName().toUpperCase();
	}

}
