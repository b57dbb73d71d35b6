/*
 * Renders the national press bundle slip through PressBundleSlipForm, using a ShipmentData built
 * in buildShipment. That data gets recipient and sender address parts, shipment details or project
 * data, and two consignment entries. The form applies whenever project data is present.
 */
package de.syrezo.rubens.forms.agb2024_2.presse;

import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.forms.agb2024_2.PressBundleSlipForm;
import de.syrezo.rubens.forms.agb2024_2.Consignment;
import de.syrezo.rubens.forms.agb2024_2.ShipmentData;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.TemplateSource;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

class NationalBundleForm extends AbstractFormDocument {

	@Override
	public String getHeader() {
		return ProcessType.PRESS.getCode();
	}

	@Override
	public String getName() {
		return "Bundleitzettel National";
	}

	@Override
	public boolean isApplicable() {
		return mailingData != null;
	}

	@Override
	public void writeDocument(OutputStream out) throws PdfException {
		new PressBundleSlipForm(formData, new TemplateSource(getProject()), buildShipment()).write(out);
	}

	private ShipmentData buildShipment() {
		ShipmentData data = new ShipmentData();
		if (getRecipient() != null) {
			data.setCity(getRecipient().getName());
			// Street and house number are joined without a separator, and Java string
			// concatenation turns a null part into the text null.
			data.setShipmentType(getRecipient().getStreet() + getRecipient().getHouseNumber());
			data.setPostalCode(getRecipient().getPostalCode());
			data.setReference(getRecipient().getReference());
			data.setDeliveryNote(getRecipient().getRemark());
		}
		if (getSender() != null) {
			data.setProjectName(getSender().getName());
			data.setCustomerName(getSender().getStreet() + getSender().getHouseNumber());
			data.setOrderNumber(getSender().getPostalCode());
			data.setPostCustomerNumber(getSender().getReference());
			data.setAddress(getSender().getRemark());
		}
		// Shipment data takes precedence; project title, issue code and express flag are used only
		// when no shipment is set.
		if (shipment != null) {
			data.setServiceName(shipment.getServiceName());
			data.setPhone(shipment.getPhone());
			// Express shipments leave the subject empty; all others get the formatted form date.
			if (!shipment.isExpress()) {
				data.setSubject(NumberFormatter.format(getDate()));
			}
			data.setExpress(shipment.isExpress());
			data.setRemark(getDescription());
			// The null check is needed because a switch on a null enum value throws
			// NullPointerException.
			if (shipment.getServiceTier() != null) {
				switch (shipment.getServiceTier()) {
				// BASIC and ELN both print "Presse / ELN" and differ only in E+4 versus E+2. SLN
				// prints E+1, and any other tier leaves both fields unset.
				case BASIC:
					data.setDescription("Presse / ELN");
					data.setEmail("E+4");
					break;
				case ELN:
					data.setDescription("Presse / ELN");
					data.setEmail("E+2");
					break;
				case SLN:
					data.setDescription("Presse / SLN");
					data.setEmail("E+1");
					break;
				default:
					break;
				}
			}
		} else if (mailingData != null) {
			data.setServiceName(mailingData.getTitle());
			data.setPhone(mailingData.getIssueCode());
			data.setExpress(getAccounts().contains(ProductOption.SCHNELL));
		}
		List<Consignment> items = new ArrayList<>();
		// Always exactly two consignment entries with the same sender name, which is null without
		// a shipment.
		for (int i = 0; i < 2; i++) {
			Consignment consignment = new Consignment();
			consignment.setSender(shipment != null ? shipment.getConsignorName() : null);
			items.add(consignment);
		}
		data.setItems(items);
		// The prepaid flag mirrors the read-only state.
		data.setPrepaid(isReadOnly());
		return data;
	}
}
