package de.syrezo.rubens.forms.agb2024.presse;

import de.syrezo.common.text.Strings;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.agb2024.dispatch.FuerDispatchFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.RecipientDispatchFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.SenderDispatchFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.ShipmentDispatchFields;
import de.syrezo.rubens.forms.agb2024.pdf.pallet.PalletZonesForm;
import de.syrezo.rubens.forms.agb2024.pdf.PalSlnPdfForm;
import de.syrezo.rubens.forms.agb2024.pdf.ZoneEntry;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.Batch;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the SLN transport registration form.
 *
 */
public class SlnTransportForm extends FormDocumentFiller {

	/**
	 * The ZIP areas of the SLN batches.
	 */
	private static final ZipArea[] transportTypes = Batch.getZipAreas(ServiceTier.SLN);

	/**
	 * Fixed text shared with subclasses.
	 */
	protected static final String code = "X";

	@Override
	protected void writeDocument(OutputStream output) throws PdfException {
		// The cast relies on createTarget delegating to createForm. An override of createForm must
		// still return a PalSlnPdfForm.
		PalSlnPdfForm form = (PalSlnPdfForm) buildTarget();

		form.setReadOnly(isReadOnly());
		fillDescription(form.getSection(OrderNumberForm.class));
		fillRecipientDetails(form.getOrCreate(RecipientDispatchFields.class));
		fillEmailContact(form.getSection(FuerDispatchFields.class));
		fillSenderDetails(form.getOrCreate(SenderDispatchFields.class));
		fillShipment(form.getOrCreate(ShipmentDispatchFields.class));
		fillZones(form.getOrCreate(PalletZonesForm.class));

		form.writeTo(output);
	}

	/**
	 * Fills out the form for the price zones as determined by {@link Batch}s.
	 *
	 * @param zonesForm
	 *            the form for writing across zones.
	 */
	private void fillZones(PalletZonesForm zonesForm) {
		// One row is added per SLN batch, in the order of transportTypes. Two fixed rows follow,
		// and they never receive counts or weights.
		List<ZoneEntry> zones = new ArrayList<>();
		ItemList itemList = null;
		// Without mailingData the batch rows are still listed, with labels and ranges but no
		// figures.
		if (getPaymentType() != null) {
			itemList = getPaymentType().getItems();
		}
		for (ZipArea batch : transportTypes) {
			ZoneEntry entry = addEntry(zones, formatCode(batch), batch.getZipCode());
			if (itemList != null) {
				int index = itemList.indexOf(batch);
				// A batch missing from the item list keeps its row with count and weight unset.
				if (index > -1) {
					entry.setCount(itemList.getCount(index));
					entry.setWeight(itemList.getWeight(index));
				}
			}
		}
		addEntry(zones, "Deutschland", "01-99");
		addEntry(zones, "Ausland", "IPZ");
		zonesForm.setZones(zones);
	}

	/**
	 * Creates a new {@link ZoneEntry} and adds it to the given list of zones.
	 *
	 * @param zones
	 *            the list to which the entry will be added.
	 * @param key
	 *            the key for the new entry.
	 * @param value
	 *            the value for the new entry.
	 * @return the newly created entry.
	 */
	private static ZoneEntry addEntry(List<ZoneEntry> zones, String key, String value) {
		ZoneEntry entry = new ZoneEntry();
		entry.setLabel(key);
		entry.setRange(value);
		zones.add(entry);
		return entry;
	}

	@Override
	public String getTitle() {
		return "SLN-Transportanmeldung";
	}

	/**
	 * Formats the batch code displayed in the zone list.
	 *
	 * @param batch
	 *            the batch whose code is to be formatted.
	 * @return a <code>String</code> containing the formatted transport code.
	 */
	private String formatCode(ZipArea batch) {
		// Shows only a slice of the batch code, not the whole code.
		return Strings.slice(batch.getName(), 3, 2);
	}

	/**
	 * @return the payment type defined for the present shipment.
	 */
	private PostOrder getPaymentType() {
		return mailingData != null ? mailingData.getFirstPartDelivery().getOrder() : null;
	}

	/**
	 * Fills out the recipient information for the transport.
	 *
	 * @param recipientFields
	 *            the form field to write to.
	 */
	private void fillRecipientDetails(RecipientDispatchFields recipientFields) {
		Party customer = getRecipient();
		if (customer != null) {
			recipientFields.setName(customer.getDisplayName());
			recipientFields.setContact(customer.getContactPerson());
			recipientFields.setPhone(customer.getPhone());
			recipientFields.setAddress(customer.toString());
			recipientFields.setEmail(customer.getEmail());
		}
	}

	/**
	 * Fills out the email contact and name shown on the dispatch.
	 *
	 * @param fuerFields
	 *            the form field to write to.
	 */
	private void fillEmailContact(FuerDispatchFields fuerFields) {
		if (mailingData != null) {
			// getPaymentType returns null only without mailingData, which was checked above.
			Batch batch = getPaymentType().getBatch();
			if (batch != null) {
				fuerFields.setFuer1(batch.getName());
				// The email line is added only when the batch has a non-empty address.
				if (!Strings.isEmpty(batch.getEmail())) {
					fuerFields.setFuer2("E-Mail: " + batch.getEmail());
				}
			}
		}
	}

	/**
	 * Fills out the sender information for the transport.
	 *
	 * @param senderFields
	 *            the form field to write to.
	 */
	private void fillSenderDetails(SenderDispatchFields senderFields) {
		Party sender = getSender();
		if (sender != null) {
			senderFields.setName(sender.getDisplayName());
			senderFields.setContact(sender.getContactPerson());
			senderFields.setPhone(sender.getPhone());
			senderFields.setAddress(sender.toString());
			senderFields.setEmail(sender.getEmail());
		}
	}

	/**
	 * Fills out the shipping details of the shipment.
	 *
	 * @param shipmentFields
	 *            the form field to write to.
	 */
	protected void fillShipment(ShipmentDispatchFields shipmentFields) {
		// The shipment is used only without mailingData, and then only the title is filled.
		if (mailingData != null) {
			PostOrder order = getPaymentType();
			// Only the handover is null-checked. The other order values are passed on as they are,
			// including nulls to the formatters.
			if (order.getHandover() != null) {
				shipmentFields.setCustomerNumber(order.getHandover().getCode());
			}
			shipmentFields.setReconciliationNumber(order.getName());
			shipmentFields.setTitle(mailingData.getTitle());
			shipmentFields.setProcessNumber(order.getContactPerson());
			shipmentFields.setOrderNumber(order.getStreet());
			shipmentFields.setBranchNumber(order.getCityLine());
			shipmentFields.setFrankingMachineNumber(order.getEmail());
			shipmentFields.setSortingBin(order.getNote());
			// Date and time both come from the same handover value.
			shipmentFields.setHandoverDate(NumberFormatter.formatDate(order.getHandoverDate()));
			shipmentFields.setHandoverTime(NumberFormatter.formatTime(order.getHandoverDate()));
			shipmentFields.setShippingDate(NumberFormatter.formatDate(order.getEndDate()));
			shipmentFields.setTransportType(order.getCountry() != null ? order.getCountry().getKey() : null);
			shipmentFields.setPalletMarking(order.getPhone());
		} else if (shipment != null) {
			shipmentFields.setTitle(shipment.getTitle());
		}
	}

	/**
	 * Formats the amount without decimals from 100000 upwards, else with one decimal.
	 *
	 * @param weight
	 *            the amount to format
	 */
	@Override
	protected String formatAmount(Mass weight) {
		// Only weights strictly above 100000 drop the decimals. For example, 100000.4 is shown
		// without decimals and 99999.95 with one.
		return weight.isGreaterThan(Mass.of(100000d)) ? NumberFormatter.formatNumber(weight.getValue().doubleValue(), 0, true)
				: NumberFormatter.formatNumber(weight.getValue().doubleValue(), 1, true);
	}

	/**
	 * Creates the PDF form filled by this class.
	 */
	protected PalSlnPdfForm createForm() {
		return new PalSlnPdfForm();
	}

	@Override
	public String getHeader() {
		return ProcessType.PRESSE.getId();
	}

	@Override
	public boolean isAvailable() {
		// Relies on short-circuit evaluation: without mailingData the order is never read. All
		// three conditions must hold: SLN tier, a pickup and a required surcharge.
		return mailingData != null && getPaymentType().getTier().equals(ServiceTier.SLN)
				&& getPaymentType().isAbholung()
				&& new ShipmentWeightCalculator(mailingData).requiresSurcharge(mailingData.getFirstPartDelivery());
	}

	@Override
	protected FormTemplate createTarget() {
		return createForm();
	}

}
