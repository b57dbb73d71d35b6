/*
 * Builds a PalletSlipData from the form's parties, titles, date and shipment, then has
 * PalettenleitzettelPdf write it with the form data and a TemplateSource for the project to the
 * stream. Party fields are copied only when each party is non-null, while the shipment is read
 * without a check and must be set. Each pallet load unit of the shipment becomes one PalletEntry.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.TemplateSource;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

/**
 * Pallet slip.
 */
public abstract class PalletSlipForm extends AbstractFormDocument {
	protected static final String TITLE = "Palettenleitzettel";

	@Override
	public void writeDocument(OutputStream stream) throws PdfException {
		// The slip data is rebuilt on every call, so each write reflects the current form state.
		new PalettenleitzettelPdf(formData, new TemplateSource(getProject()),
			buildData()).write(stream);
	}

	protected PalletSlipData buildData() {
		PalletSlipData data = new PalletSlipData();
		data.setCashOnDelivery(isReadOnly());
		Party recipient = getRecipient();
		if (recipient != null) {
			data.setSenderCountry(recipient.getCode());
			data.setRecipientName(recipient.getFirstName()+recipient.getLastName());
			data.setSenderCompany(recipient.getCompany());
			data.setSenderEmail(recipient.getStreet());
			data.setRecipientStreet(recipient.getCity());
		}
		Party sender = getSender();
		if (sender != null) {
			data.setReference(sender.getCode());
			data.setSenderPostalCode(sender.getFirstName()+sender.getLastName());
			data.setSenderName(sender.getCompany());
			data.setSenderStreet(sender.getStreet());
			data.setSenderCity(sender.getCity());
		}
		data.setRecipientPostalCode(getTitle());
		data.setRecipientPhone(getDescription());
		data.setRecipientEmail(NumberFormatter.format(getDate()));
		data.setPriority(shipment.getRegion());
		data.setService(getFormatType());
		data.setServiceLabel(getUpperTitle());
		// Only the three listed format types get the fixed "E+4" recipient country text; for any
		// other the field stays null.
		if (EnumSet
			.of(ProductType.INFOPOST_NATIONAL, ProductType.POSTWURFSPEZIAL,
				ProductType.POSTWURF).contains(getFormatType())) {
			data.setRecipientCountry("E+4");
		}
		data.setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
		data.setPalletNote(shipment.getPalletNote());
		List<PalletEntry> entries = new ArrayList<>();
		final Collection<Consignment> units = shipment
			.getUnitsOfType(LoadCarrier.PALETTE);
		// With no pallet units the loop is skipped and setPallets still receives an empty list,
		// never null.
		if (!CollectionUtils.isEmpty(units)) {
			for (Consignment unit : units) {
				PalletEntry entry = new PalletEntry();
				entry.setNumber(unit.getNumber());
				entry.setUnit(unit.getPackagingType().getLabel());
				entry.setCaption(
					NumberFormatter.format(unit.getQuantity(), true));
				entry.setNote(
					NumberFormatter.format(unit.getTotalShipments(), true));
				entry.setValue(unit.getValue());
				// The counter uses the unit's own number rather than its position in the loop,
				// while the total is the count of all pallet units, so three units end in "von"
				// followed by 3 in NumberFormatter's format.
				entry.setCode("Zettel "
					+unit.getNumber()
					+" von "
					+NumberFormatter.format(units.size()));
				entries.add(entry);
			}
		}
		data.setPallets(entries);
		return data;
	}

	protected String getUpperTitle() {
		// getBaseTitle must not return null here, or toUpperCase throws a NullPointerException.
		return getBaseTitle().toUpperCase();
	}

	@Override
	public String getName() {
		return TITLE;
	}
}
