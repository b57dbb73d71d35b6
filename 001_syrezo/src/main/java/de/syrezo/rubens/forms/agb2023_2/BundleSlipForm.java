/*
 * Gathers the form's sender, recipient, shipment and header values into a BundleSlipData and
 * passes it, with the form data and a template source for the project, to BundleSlipPdfWriter,
 * which writes the PDF.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.TemplateSource;

import java.io.OutputStream;
import java.util.Objects;
import java.util.ArrayList;
import java.util.List;

/**
 * The BundleSlipForm collects the data required to create a Bundleitzettel form
 * and writes it to a PDF document.
 */
public abstract class BundleSlipForm extends AbstractFormDocument {

	public static final String title = "Bundleitzettel";

	@Override
	protected void writeDocument(OutputStream outputStream) throws PdfException {
		// The slip data is rebuilt on every write, so it reflects the form's state at that moment.
		new BundleSlipPdfWriter(formData,
				new TemplateSource(getProject()),
				buildSlipData()).write(outputStream);
	}

	private BundleSlipData buildSlipData() {
		BundleSlipData slipData = new BundleSlipData();
		if (getRecipient() != null) {
			slipData.setRecipientName(getRecipient().getName());
			slipData.setRecipientStreet(getRecipient().getStreet());
			slipData.setRecipientCity(getRecipient().getCity());
			// Objects.toString with a null default keeps a missing country null rather than
			// turning it into the text "null".
			slipData.setRecipientCountry(Objects.toString(getRecipient().getCountry(), null));
			slipData.setRecipientPhone(getRecipient().getPhone());
		}
		if (getSender() != null) {
			slipData.setSenderName(getSender().getName());
			slipData.setSenderStreet(getSender().getStreet());
			slipData.setSenderCity(getSender().getCity());
			slipData.setSenderCountry(Objects.toString(getSender().getCountry(), null));
			slipData.setSenderPhone(getSender().getPhone());
		}
		slipData.setReferenceNumber(getTitle());
		slipData.setSendingNumber(getDescription());
		// Bundled (prepaid) shipments get no amount text, so it remains null.
		if (!shipment.isBundle()) {
			slipData.setAmountText(NumberFormatter.format(getDate()));
		}
		// Prepaid and the missing amount text both follow from isBundle, so a bundled slip is
		// prepaid and shows no amount.
		slipData.setPrepaid(shipment.isBundle());
		slipData.setTitle(getUpperTitle());
		slipData.setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
		List<SlipItem> items = new ArrayList<>();
		// Two items are always added, and each holds the shipment's region when it is set and
		// valid, otherwise its destination.
		for (int i = 0; i < 2; i++) {
			SlipItem slipItem = new SlipItem();
			Region region = shipment.getRegion();
			if (region != null && region.isValid()) {
				slipItem.setRegion(region);
			} else {
				slipItem.setDestination(shipment.getDestination());
			}
			items.add(slipItem);
		}
		slipData.setItems(items);
		// The remarks flag mirrors the form's read-only state.
		slipData.setRemarks(isReadOnly());
		return slipData;
	}

	/**
	 * The slip's heading; by default the form's header.
	 */
	protected String getHeading() {
		return getHeader();
	}

	protected String getUpperTitle() {
		// An overriding getHeading must not return null, since toUpperCase would then throw
		// NullPointerException.
		return getHeading().toUpperCase();
	}

	@Override
	public String getName() {
		return title;
	}

	@Override
	protected int getMaxLines() {
		return 38;
	}
}
