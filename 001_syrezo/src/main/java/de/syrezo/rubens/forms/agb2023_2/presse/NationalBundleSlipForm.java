/*
 * Writes the national press bundle slip. A BundleSlipData is built from recipient, sender and
 * either the shipment or the project data, then passed with the form data and project template to
 * BundleSlipPdfWriter. The form is offered whenever project data exists. A set shipment takes
 * precedence over the project data for the reference, footer, prepaid and title fields.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.forms.agb2023_2.BundleSlipData;
import de.syrezo.rubens.forms.agb2023_2.BundleSlipPdfWriter;
import de.syrezo.rubens.forms.agb2023_2.SlipItem;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.TemplateSource;

import java.io.OutputStream;
import java.util.Objects;
import java.util.ArrayList;
import java.util.List;

class NationalBundleSlipForm extends AbstractFormDocument {

	@Override
    public String getHeader() {
		return ProcessType.PRESSE.getLabel();
	}

	@Override
    public String getName() {
		return "Bundleitzettel National";
	}

	@Override
    public boolean isAvailable() {
		return mailingData != null;
	}

	@Override
    public void writeDocument(OutputStream out) throws PdfException {
		new BundleSlipPdfWriter(formData, new TemplateSource(getProject()), buildDocument()).write(out);
	}

	private BundleSlipData buildDocument() {
		final BundleSlipData data = new BundleSlipData();
		if (getRecipient() != null) {
			data.setRecipientName(getRecipient().getName());
			// Street and house number are joined directly with no separator added, so "Hauptstr"
			// and "5" give "Hauptstr5".
			data.setRecipientStreet(getRecipient().getStreet() + getRecipient().getHouseNumber());
			data.setRecipientCity(getRecipient().getCity());
			// Objects.toString with a null default keeps a missing country null instead of turning
			// it into the text "null".
			data.setRecipientCountry(Objects.toString(getRecipient().getCountry(), null));
			data.setRecipientPhone(getRecipient().getPhone());
		}
		if (getSender() != null) {
			data.setSenderName(getSender().getName());
			data.setSenderStreet(getSender().getStreet() + getSender().getHouseNumber());
			data.setSenderCity(getSender().getCity());
			data.setSenderCountry(Objects.toString(getSender().getCountry(), null));
			data.setSenderPhone(getSender().getPhone());
		}
		if (shipment != null) {
			data.setReferenceNumber(shipment.getConsigneeName());
			data.setFooter(shipment.getDepositor());
			// An inactive shipment shows the formatted date as its amount text and is marked not
			// prepaid. An active one shows no amount text and is marked prepaid.
			if (!shipment.isActive()) {
				data.setAmountText(NumberFormatter.formatDate(getDate()));
			}
			data.setPrepaid(shipment.isActive());
			data.setSendingNumber(getDescription());
			// The null check is needed because a switch on a null enum throws a
			// NullPointerException.
			if (shipment.getProductCode() != null) {
				switch (shipment.getProductCode()) {
				// BASIC and ELN share the ELN title but get different header notes, X4 and X2. SLN
				// gets its own title and no note, and any other code leaves both unset.
				case BASIC:
					data.setTitle("Presse / ELN");
					data.setHeaderNote("X4");
					break;
				case ELN:
					data.setTitle("Presse / ELN");
					data.setHeaderNote("X2");
					break;
				case SLN:
					data.setTitle("Presse / SLN");
					break;
				default:
					break;
				}
			}
		} else if (mailingData != null) {
			data.setReferenceNumber(mailingData.getTitle());
			data.setFooter(mailingData.getIssueCode());
			// Without a shipment, prepaid comes from the postage type of the first part delivery.
			data.setPrepaid(mailingData.getFirstPartDeliveryDetails().getPostageType().isPrepaid());
		}
		final List<SlipItem> items = new ArrayList<>();
		// Exactly two items are added, each with the shipment's remark, or null when there is no
		// shipment.
		for (int i = 0; i < 2; i++) {
			final SlipItem item = new SlipItem();
			item.setRemark(shipment != null ? shipment.getRemark() : null);
			items.add(item);
		}
		data.setItems(items);
		data.setRemarks(isReadOnly());
		return data;
	}

}
