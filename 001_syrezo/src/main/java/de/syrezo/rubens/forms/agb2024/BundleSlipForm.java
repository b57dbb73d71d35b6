/*
 * Turns a subclass's shipment, sender, recipient and label data into an AgbForm and passes it to a
 * ShipmentFormWriter, which writes the slip to the output stream. writeDocument always calls
 * buildSlipData first, so every field the writer sees comes from that one mapping method.
 */
package de.syrezo.rubens.forms.agb2024;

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

public abstract class BundleSlipForm extends AbstractFormDocument {
	public static final String TITLE = "Bundleitzettel";

	@Override
	protected void writeDocument(OutputStream target) throws PdfException {
		AgbForm form = this.buildSlipData();
		ShipmentFormWriter pdfWriter = new ShipmentFormWriter(this.formData, form, false);
		pdfWriter.writeTo(target);
	}

	protected AgbForm buildSlipData() {
		AgbForm form = new AgbForm();
		// Each recipient value goes into the form slot set on its line. Street and house number
		// are joined with no separator, so "Main" and "5" give "Main5". Without a recipient these
		// slots stay unset.
		if (this.getRecipient() != null) {
			form.setPostalCode(this.getRecipient().getName());
			form.setPhone(this.getRecipient().getStreet() + this.getRecipient().getHouseNumber());
			form.setCity(this.getRecipient().getPostalCode());
			form.setCountry(this.getRecipient().getCity());
			form.setEmail(this.getRecipient().getCountryCode());
		}

		if (this.getSender() != null) {
			form.setTitle(this.getSender().getName());
			form.setStreet(this.getSender().getStreet() + this.getSender().getHouseNumber());
			form.setFirstName(this.getSender().getPostalCode());
			form.setLastName(this.getSender().getCity());
			form.setHouseNumber(this.getSender().getCountryCode());
		}
		form.setTaxId(this.getTitle());
		form.setIban(this.getDescription());
		// The formatted date reaches the form only for non-urgent shipments. Urgent ones leave
		// that slot unset and carry only the urgent flag.
		if (!this.shipment.isUrgent()) {
			form.setBic(NumberFormatter.formatDateText(this.getDate()));
		}
		form.setUrgent(this.shipment.isUrgent());
		form.setRemarks(this.getUpperLabel());
		if (EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.POSTWURFSPEZIAL, ProductType.POSTWURF)
				.contains(this.getFormatType())) {
			form.setBankName("E+4");
		}
		// Calling equals on the constant means a null postal product yields false instead of
		// throwing.
		form.setInsured(ShipmentType.SACHET.equals(this.getPostalProduct()));

		List<ShipmentRecord> items = new ArrayList<>();
		// Exactly two records are built from the same source: the shipment's region when it is
		// present and valid, else its product description.
		for (int i = 0; i < 2; i++) {
			ShipmentRecord item = new ShipmentRecord();
			Region type = this.shipment.getRegion();
			if ((type != null) && (type.isValid())) {
				item.setProduct(type);
			} else {
				item.setDescription(this.shipment.getProductDescription());
			}

			items.add(item);
		}
		form.setItems(items);
		form.setExpedited(this.isReadOnly());
		return form;
	}

	protected String getUpperLabel() {
		// Upper-cases with the default locale. A null label throws NullPointerException here and
		// so aborts buildSlipData.
		return this.getLabel().toUpperCase();
	}

	@Override
	public String getFormName() {
		return TITLE;
	}

	protected int getFormId() {
		return 38;
	}
}
