/*
 * Writes the ELN transport registration PDF for a mailing project or a single shipment.
 * writeDocument builds an ElnPdfForm and sets its starting page count and read-only state. It then
 * fills the sender, contact, recipient, transport, shipping option, position, group and total
 * sections in turn before writing to the stream. Almost all project data comes through the first
 * partial delivery (getPaymentType) and its order (currentOrder), so the mailingData branches
 * assume both exist. Totals and group rows count only container groups that have a target zip
 * area.
 */
package de.syrezo.rubens.forms.agb2023_2.eln;

import de.syrezo.common.text.Strings;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.agb2023_2.templates.ElnPdfForm;
import de.syrezo.rubens.forms.agb2023_2.templates.PositionEntry;
import de.syrezo.rubens.forms.agb2023_2.shipping.EmailSection;
import de.syrezo.rubens.forms.agb2023_2.shipping.ItemGroupSection;
import de.syrezo.rubens.forms.agb2023_2.shipping.PositionSection;
import de.syrezo.rubens.forms.agb2023_2.shipping.RecipientSection;
import de.syrezo.rubens.forms.agb2023_2.shipping.SenderSection;
import de.syrezo.rubens.forms.agb2023_2.shipping.ShippingOptions;
import de.syrezo.rubens.forms.agb2023_2.shipping.TotalsSection;
import de.syrezo.rubens.forms.agb2023_2.shipping.TransportSection;
import de.syrezo.rubens.project.Batch;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.quantity.Mass;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractElnTransportForm extends FormDocumentFiller {

	/**
	 * Text written into checkbox fields to tick them.
	 */
	protected static final String MARK = "X";

	@Override
	protected void writeDocument(OutputStream target) throws PdfException {
		// createTarget supplies an ElnPdfForm through createFormBuilder, which is what this cast
		// expects.
		ElnPdfForm form = (ElnPdfForm) buildTarget();
		// The start index is getPageCount, derived from the number of item-list rows in the order.
		form.setStartIndex(getPageCount());
		form.setReadOnly(isReadOnly());

		fillDescription(form.getSection(OrderNumberForm.class));
		fillSender(form.getSection(SenderSection.class));
		fillAddress(form.getSection(EmailSection.class));
		fillRecipient(form.getSection(RecipientSection.class));
		fillTransport(form.getSection(TransportSection.class));
		fillShippingMark(form.getSection(ShippingOptions.class));
		fillPositions(form.getSection(PositionSection.class));
		fillItemGroups(form.getSection(ItemGroupSection.class));
		fillTotals(form.getSection(TotalsSection.class));

		// Writing comes last so that every section is filled before output.
		form.writeTo(target);
	}

	@Override
	public String getHeader() {
		return null;
	}

	@Override
	public String getName() {
		return "ELN-Transportanmeldung";
	}

	protected PostOrder currentOrder() {
		// Null when there is no project; otherwise the order of the first partial delivery.
		return getPaymentType() != null ? getPaymentType().getOrder() : null;
	}

	private void fillSender(SenderSection sender) {
		Party party = getSender();
		if (party != null) {
			sender.setCustomerNumber(party.getCustomerNumber());
			sender.setStreet(party.getStreet());
			sender.setCity(party.getCity());
			sender.setName(party.toString());
			sender.setCountry(party.getCountry());
		}
	}

	private void fillAddress(EmailSection section) {
		if (mailingData != null) {
			// Assumes currentOrder is non-null whenever mailingData is set; a batch without an
			// email leaves the email line unset.
			Batch batch = currentOrder().getBatch();
			if (batch != null) {
				section.setContact(batch.getName());
				if (!Strings.isEmpty(batch.getEmail())) {
					section.setEmail("E-Mail: " + batch.getEmail());
				}
			}
		}
	}

	private void fillRecipient(RecipientSection recipient) {
		Party payer = getRecipient();
		if (payer != null) {
			recipient.setCustomerNumber(payer.getCustomerNumber());
			recipient.setStreet(payer.getStreet());
			recipient.setCity(payer.getCity());
			recipient.setName(payer.toString());
			recipient.setCountry(payer.getCountry());
		}
	}

	protected void fillTransport(TransportSection destination) {
		// A project fills the full transport section from the order; a bare shipment sets only the
		// description.
		if (mailingData != null) {
			PostOrder order = currentOrder();
			// A pickup names the party that hands the goods over; the order holds no vehicle,
			// licence plate or driver, so those boxes are filled in by hand.
			if (order.isAbholung()) {
				destination.setCarrier(order.getPickupName());
			}
			destination.setContactName(order.getContactPerson());
			destination.setDescription(mailingData.getDescription());
			destination.setContactPhone(order.getPhone());
			destination.setReference(getOrderNumber());
			destination.setDeliveryDate(NumberFormatter.formatDate(order.getPlannedDate()));
			destination.setDeliveryTime(NumberFormatter.formatTime(order.getPlannedDate()));
			destination.setAlternativeDate(NumberFormatter.formatDate(order.getLatestDate()));
			// The loading type is the delivery option's text, or null when none is chosen.
			destination.setLoadingType(order.getDeliveryOption() != null ? order.getDeliveryOption().toString() : null);
			destination.setRemark(order.getNote());
			// The weigh-pieces box is ticked only when ShipmentWeightCalculator says the first
			// partial delivery requires a surcharge.
			boolean shouldWeighPieces = new ShipmentWeightCalculator(mailingData).requiresSurcharge(getPaymentType());
			if (shouldWeighPieces) {
				destination.setWeighPieces(MARK);
			}
		}
		else if (shipment != null) {
			destination.setDescription(shipment.getDescription());
		}
	}

	protected void fillShippingMark(ShippingOptions shippingOptions) {
		if (mailingData != null) {
			shippingOptions.setSendDialogpost(MARK);
		}
	}

	protected void fillTimeFlags(ShippingOptions options) {
		// Time flags need a product type; the express and scheduled boxes are ticked independently
		// from getAccounts.
		if (getProductType() != null) {
			if (getAccounts().contains(ProductOption.SCHNELL)) {
				options.setZlschnell(MARK);
			}
			if (getAccounts().contains(ProductOption.TERMIN)) {
				options.setZltermin(MARK);
				if (mailingData != null) {
					// The scheduled date is the delivery date of the shipment definition.
					Date date = mailingData.getShipmentDefinition().getDeliveryDate();
					if (date != null) {
						// Written as eight digits, day, month and year, with no separators.
						options.setZltermindatum0(new SimpleDateFormat("ddMMyyyy").format(date));
					}
				}
			}
		}
	}

	protected void fillStackingFlags(ShippingOptions shippingOptions) {
		// A stackability outside these three cases ticks no box; getPaymentType must be non-null,
		// so this needs mailingData.
		switch (getPaymentType().getStackability()) {
		case STAPELBAR:
			shippingOptions.setPalStapel(MARK);
			break;
		case NICHT_STAPELBAR:
			shippingOptions.setPalNicht(MARK);
			break;
		case TEILWEISE_STAPELBAR:
			shippingOptions.setPalTeil(MARK);
			break;
		}
	}

	@Override
	protected String formatAmount(Mass weight) {
		// Weights exceeding 100000 print with no decimal place and others with one, e.g. 250000.4
		// shows no decimals while 850.26 shows one.
		if (weight.exceeds(Mass.valueOf(100000d))) {
			return NumberFormatter.formatDecimal(weight.getValue().doubleValue(), 0, true);
		}
		else {
			return NumberFormatter.formatDecimal(weight.getValue().doubleValue(), 1, true);
		}
	}

	protected void fillPositions(PositionSection positionSection) {
		if (mailingData == null) {
			return;
		}
		// Without an item list no entries are set at all; otherwise each row becomes one entry
		// carrying the area name, weight and count.
		ItemList batchItemList = currentOrder().getItemList();
		if (batchItemList == null) {
			return;
		}
		List<PositionEntry> entries = new ArrayList<>();
		for (int i = 0; i < batchItemList.getRowCount(); i++) {
			PositionEntry entry = new PositionEntry();
			entry.setName(batchItemList.getArea(i).getName());
			entry.setWeight(batchItemList.getWeight(i));
			entry.setCount(batchItemList.getCount(i));
			entries.add(entry);
		}
		positionSection.setEntries(entries);
	}

	private void fillTotals(TotalsSection totals) {
		if (mailingData == null) {
			return;
		}
		// Count and weight come from getTotalCount and getTotalAmount, so they include the
		// item-list values plus the targeted groups.
		totals.setCount(formatInt(getTotalCount()));
		totals.setWeight(formatAmount(getTotalAmount()));
	}

	/**
	 * Item-list weight plus the package weights of groups with a target zip area only. This is the same group
	 * filter as getTotalCount and fillItemGroups, so the totals agree with the group rows.
	 */
	protected Mass getTotalAmount() {
		// Starts at zero when the order has no item list, so only group weights count then.
		Mass weight = Mass.ZERO;
		ItemList itemList = currentOrder().getItemList();
		if (itemList != null) {
			weight = itemList.getTotalWeight();
		}
		if (getPaymentType().getContainerGroups() != null) {
			for (ContainerGroup group : getPaymentType().getContainerGroups()) {
				if (group.getTarget() == null) {
					continue;
				}
				for (Consignment item : group.findUnits(null, null)) {
					weight = weight.plus(item.getGrossWeight());
				}
			}
		}
		return weight;
	}

	/**
	 * Item-list count plus countUnits of each container group with a target zip area; with
	 * neither, the result is zero.
	 */
	protected int getTotalCount() {
		int total = 0;
		ItemList itemList = currentOrder().getItemList();
		if (itemList != null) {
			total = itemList.getTotalCount();
		}
		if (getPaymentType().getContainerGroups() != null) {
			for (ContainerGroup group : getPaymentType().getContainerGroups()) {
				if (group.getTarget() == null) {
					continue;
				}
				total += group.countUnits();
			}
		}
		return total;
	}

	protected void fillItemGroups(ItemGroupSection groupSection) {
		if (mailingData == null) {
			return;
		}
		// Becomes true once any non-empty group with a target zip area is written; only then the
		// check mark appears.
		boolean other = false;
		if (getPaymentType().getContainerGroups() != null) {
			// j counts only written rows, so skipped groups leave no gap: given an empty group, a
			// targeted group with three packages and an untargeted one, the targeted group lands
			// in row 0.
			int j = 0;
			int count = 0;
			Mass totalWeight = Mass.ZERO;
			for (ContainerGroup containerGroup : getPaymentType().getContainerGroups()) {
				List<Consignment> packages = containerGroup.findUnits(null, null);
				if (packages.isEmpty()) {
					continue;
				}
				ZipArea postCode = containerGroup.getTarget();
				if (postCode == null) {
					continue;
				}
				other = true;
				String zipCode = postCode.getZipCode();
				int parcels = packages.size();
				// Every row shows the customer address as its sachet text.
				String sachet = mailingData.getCustomerAddress().toString();
				Mass weight = Mass.ZERO;
				for (Consignment packageEntry : packages) {
					Mass p = packageEntry.getGrossWeight();
					weight = weight.plus(p);
				}
				groupSection.setZipCode(j, zipCode);
				groupSection.setCount(j, formatInt(parcels));
				groupSection.setWeight(j, formatAmount(weight));
				groupSection.setSachet(j, sachet);
				j++;

				count += parcels;
				totalWeight = totalWeight.plus(weight);
			}
			// The sums cover only the rows written above and are set whenever the group list
			// exists, even if that makes them 0.
			groupSection.setTotalCount(formatInt(count));
			groupSection.setTotalWeight(formatAmount(totalWeight));
		}
		// The mark appears if a group row was written.
		if (other) {
			groupSection.setCheckMark(MARK);
		}

	}

	/**
	 * Integer division: 90 rows give (89/90)+1 = 1 page, 91 rows give 2, and an empty list gives
	 * (-1/90)+1 = 1 because Java truncates toward zero.
	 */
	private int getPageCount() {
		if (mailingData != null) {
			ItemList itemList = currentOrder().getItemList();
			if (itemList != null) {
				// one page per 90 positions
				return (itemList.getRowCount() - 1) / 90 + 1;
			}
		}
		return 1;
	}

	@Override
	protected FormTemplate createTarget() {
		return createFormBuilder();
	}

	/**
	 * Factory for the PDF form; subclasses can return another ElnPdfForm.
	 */
	protected ElnPdfForm createFormBuilder() {
		return new ElnPdfForm();
	}

	/**
	 * Null without mailingData. Otherwise it is the project's first partial delivery.
	 */
	protected PartialDelivery getPaymentType() {
		if (mailingData == null) {
			return null;
		}
		return mailingData.getFirstPartDelivery();
	}

}
