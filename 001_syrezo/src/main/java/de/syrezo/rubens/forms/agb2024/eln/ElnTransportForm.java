/*
 * Fills the PDF form named ELN-Transportanmeldung: writeDocument builds the ElnPdfForm target,
 * sets its start index and read-only flag, runs one fill step per field group, then writes it to
 * the stream. Several steps read mailingData and, through senderLabel(), the delivery of its first
 * partial delivery, and do nothing when mailingData is null. Totals add the pallet units of every
 * bundle group whose target area is not special to the item list's totals, and fillPalletSummary
 * writes one row per such group that has pallets.
 */
package de.syrezo.rubens.forms.agb2024.eln;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.agb2024.pdf.ElnPdfForm;
import de.syrezo.franking.ItemEntry;
import de.syrezo.rubens.forms.agb2024.dispatch.DispatchOptionFields;
import de.syrezo.rubens.forms.agb2024.dispatch.FuerDispatchFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.DispatchFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.ItemsFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.OrderFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.PalletFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.RecipientFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.SenderFields;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.TotalFields;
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

public abstract class ElnTransportForm extends FormDocumentFiller {
	protected static final String MARK = "X";

	@Override
	protected void writeDocument(OutputStream stream) throws PdfException {
		// The cast needs buildTarget to yield an ElnPdfForm, which createTarget below supplies
		// through createPdfForm().
		ElnPdfForm target = (ElnPdfForm) buildTarget();
		// The start index is the page count of the item list, 1 when there is no mailing data or
		// item list.
		target.setStartIndex(getPageCount());
		target.setReadOnly(isReadOnly());
		fillDescription(target.getStamp(OrderNumberForm.class));
		fillSenderAddress(target.getOrCreate(SenderFields.class));
		fillAddress(target.getStamp(FuerDispatchFields.class));
		fillRecipientAddress(target.getOrCreate(RecipientFields.class));
		isThirdParty(target.getOrCreate(OrderFields.class));
		fillRecipient(target.getStamp(DispatchOptionFields.class));
		fillDispatch(target.getOrCreate(DispatchFields.class));
		fillItems(target.getOrCreate(ItemsFields.class));
		fillPalletSummary(target.getOrCreate(PalletFields.class));
		fillSender(target.getOrCreate(TotalFields.class));
		target.writeTo(stream);
	}
	
	@Override
	public String getBaseTitle() {
		return null;
	}

	@Override
	public String getName() {
		return "ELN-Transportanmeldung";
	}

	protected PostOrder senderLabel() {
		// Null without mailing data; with mailing data, the steps below dereference the result
		// unchecked, so a first partial delivery with a delivery must exist.
		return getPaymentType() != null ? getPaymentType().getDelivery() : null;
	}

	private void fillSenderAddress(SenderFields fields) {
		Party sender = getRecipient();
		if (sender != null) {
			fields.setPostalCode(sender.getPostalCode());
			fields.setCountry(sender.getCountryCode());
			fields.setCity(sender.getCity());
			fields.setDisplayName(sender.toString());
			fields.setEmail(sender.getEmail());
		}
	}

	private void fillAddress(FuerDispatchFields fields) {
		if (mailingData != null) {
			Batch batch = senderLabel().getBatch();
			if (batch != null) {
				fields.setFuer1(batch.getName());
				// The second line is written only for a non-empty batch e-mail; the first takes
				// the batch name as it is.
				if (!de.syrezo.common.text.Strings.isEmpty(batch.getEmail())) {
					fields.setFuer2("E-Mail: "+batch.getEmail());
				}
			}
		}
	}

	private void fillRecipientAddress(RecipientFields fields) {
		Party recipient = getSender();
		if (recipient != null) {
			fields.setPostalCode(recipient.getPostalCode());
			fields.setCountry(recipient.getCountryCode());
			fields.setCity(recipient.getCity());
			fields.setDisplayName(recipient.toString());
			fields.setEmail(recipient.getEmail());
		}
	}

	protected void isThirdParty(OrderFields orderFields) {
		if (mailingData != null) {
			PostOrder order = senderLabel();
			// Only the product code is guarded; every other order field is set even when its
			// source is null.
			if (order.getHandover() != null) {
				orderFields.setProductCode(order.getHandover().getCode());
			}
			orderFields.setOrderNumber(order.getName());
			orderFields.setDispatchDate(mailingData.getTitle());
			orderFields.setDeliveryNote(order.getContactPerson());
			orderFields.setPostage(order.getStreet());
			orderFields.setWeightText(order.getCityLine());
			orderFields.setPriceClass(order.getEmail());
			orderFields.setSenderName(order.getNote());
			// The same actual date is written twice, once through formatDate and once through
			// formatTime.
			orderFields.setAmountText(NumberFormatter.formatDate(order.getActualDate()));
			orderFields.setCountText(NumberFormatter.formatTime(order.getActualDate()));
			orderFields.setValueText(NumberFormatter.formatCount(getTotalCount()));
			orderFields.setPackaging(order.getCountry() != null ? order.getCountry().getKey() : null);
			orderFields.setRecipientReference(order.getPhone());
			if (new ShipmentWeightCalculator(mailingData).needsWeightNotice(getPaymentType())) {
				orderFields.setFlag(MARK);
			}
		} else if (shipment != null) {
			// Without mailing data only the dispatch date field is filled, from the shipment
			// reference; with neither, the order fields stay empty.
			orderFields.setDispatchDate(shipment.getReference());
		}
	}

	/**
	 * The issue code and title of the dispatch; only the press form has them to print.
	 */
	protected void fillDispatch(DispatchFields fields) {
	}

	protected void fillRecipient(DispatchOptionFields fields) {
		if (mailingData != null) {
			fields.setEinliefGesamt(MARK);
		}
	}

	protected void fillTimeDetails(DispatchOptionFields fields) {
		// The speed and appointment marks are set only when the form's sendDialogpost field is
		// non-null; getAccounts() must not be null.
		if (fields.getSendDialogpost() != null) {
			if (getAccounts().contains(ProductOption.SCHNELL)) {
				fields.setZlschnell(MARK);
			}
			if (getAccounts().contains(ProductOption.TERMIN)) {
				fields.setZltermin(MARK);
				if (mailingData != null) {
					Date date = mailingData.getShipmentDefinition().getDeliveryDate();
					if (date != null) {
						// The appointment date is written as eight digits, day then month then
						// four-digit year, with no separators.
						fields.setZltermindatum0(new SimpleDateFormat("ddMMyyyy").format(date));
					}
				}
			}
		}
	}

	protected void fillStackability(DispatchOptionFields fields) {
		// getPaymentType() must be non-null here, and a null stackability throws in the switch;
		// any other value sets no mark.
		switch (getPaymentType().getStackability()) {
		case STAPELBAR:
			fields.setPalStapel(MARK);
			break;
		case NICHT_STAPELBAR:
			fields.setPalNicht(MARK);
			break;
		case TEILWEISE_STAPELBAR:
			fields.setPalTeil(MARK);
			break;
		default:
			break;
		}
	}

	/**
	 * Formats a {@link Weight} without decimals from 100000 on, otherwise with one decimal.
	 *
	 * @param weight the {@link Weight}, may not be {@code null}
	 *
	 * @return the formatted {@link Weight}
	 */
	@Override
	protected String formatAmount(Mass weight) {
		// A weight of 150000 takes the branch without decimals and one of 2500.25 the one-decimal
		// branch; rounding is left to NumberFormatter.
		if (weight.isAtLeast(Mass.of(100000d))) {
			return NumberFormatter.format(weight.getAmount().doubleValue(), 0, true);
		} else {
			return NumberFormatter.format(weight.getAmount().doubleValue(), 1, true);
		}
	}

	protected void fillItems(ItemsFields fields) {
		if (mailingData == null) {
			return;
		}
		ItemList itemList = senderLabel().getItemList();
		if (itemList == null) {
			return;
		}
		List<ItemEntry> entries = new ArrayList<>();
		// Description, quantity and value for each row are read at the same index, keeping the
		// list's order.
		for (int i = 0; i < itemList.size(); i++) {
			ItemEntry entry = new ItemEntry();
			entry.setDescription(itemList.getItem(i).getDescription());
			entry.setQuantity(itemList.getQuantity(i));
			entry.setValue(itemList.getItemValue(i));
			entries.add(entry);
		}
		// An empty item list still sets an empty entry list on the fields.
		fields.setItems(entries);
	}

	private void fillSender(TotalFields fields) {
		if (mailingData == null) {
			return;
		}
		fields.setCount(formatCount(getTotalCount()));
		fields.setAmount(formatAmount(getTotalValue()));
	}

	protected Mass getTotalValue() {
		Mass value = Mass.ZERO;
		ItemList itemList = senderLabel().getItemList();
		if (itemList != null) {
			// The item list's total replaces the zero start rather than adding to it; pallet
			// values are then added, so an item total of 10 with pallets worth 5 and 7 in
			// non-special groups gives 22.
			value = itemList.getTotalValue();
		}
		if (getPaymentType().getBundleList() != null) {
			for (ContainerGroup group : getPaymentType().getBundleList()) {
				if (!group.getTarget().isSpecial()) {
					for (Consignment unit : group.getPalletUnits()) {
						value = value.add(unit.getValue());
					}
				}
			}
		}
		return value;
	}

	protected int getTotalCount() {
		int count = 0;
		ItemList itemList = senderLabel().getItemList();
		if (itemList != null) {
			count = itemList.getTotalCount();
		}
		if (getPaymentType().getBundleList() != null) {
			for (ContainerGroup group : getPaymentType().getBundleList()) {
				if (!group.getTarget().isSpecial()) {
					// Counts pallet units, not their contents: an item count of 40 with
					// non-special groups of 2 and 3 pallets gives 45.
					count += group.getPalletUnits().size();
				}
			}
		}
		return count;
	}

	protected void fillPalletSummary(PalletFields pallets) {
		if (mailingData == null) {
			return;
		}
		boolean display = false;
		if (getPaymentType().getBundleList() != null) {
			// line advances only when a row is written, so skipped groups leave no gaps: a
			// 2-pallet group, a special one and a 1-pallet group fill rows 0 and 1, with a total
			// count of 3.
			int line = 0;
			int number = 0;
			Mass weight = Mass.ZERO;
			for (ContainerGroup group : getPaymentType().getBundleList()) {
				List<Consignment> groupUnits = group.getPalletUnits();
				if (!groupUnits.isEmpty()) {
					ZipArea zone = group.getTarget();
					if (!zone.isSpecial()) {
						display = true;
						String title = zone.getName();
						int count = groupUnits.size();
						// Every row gets the same originator text, and mailingData.getOriginator()
						// must not be null.
						String note = mailingData.getOriginator().toString();
						Mass value = Mass.ZERO;
						for (Consignment unit : groupUnits) {
							value = value.add(unit.getValue());
						}
						pallets.setRowTitle(line, title);
						pallets.setRowCount(line, formatCount(count));
						pallets.setRowValue(line, formatAmount(value));
						pallets.setRowNote(line, note);
						line++;
						number += count;
						weight = weight.add(value);
					}
				}
			}
			// Totals are written whenever a bundle list exists, even if no row was, giving a zero
			// count and Mass.ZERO.
			pallets.setTotalCount(formatCount(number));
			pallets.setTotalValue(formatAmount(weight));
		}
		// && binds before ||. The flag is set if any row was written, or if the mailing is
		// customs-cleared and paid by stamp.
		if (display || mailingData.isCustoms() && mailingData.getPayment().isPaymentStamped()) {
			pallets.setFlag(MARK);
		}
	}

	private int getPageCount() {
		if (mailingData != null) {
			ItemList itemList = senderLabel().getItemList();
			// Pages are size/90 rounded up: 90 items give 1 page, 91 give 2, and an empty list
			// gives 1 because -1/90 truncates to 0.
			if (itemList != null) {
				// 90 item rows per page
				return (itemList.size()-1)/90+1;
			}
		}
		return 1;
	}

	protected ElnPdfForm createPdfForm() {
		return new ElnPdfForm();
	}

	protected PartialDelivery getPaymentType() {
		if (mailingData == null) {
			return null;
		}
		return mailingData.getFirstPartDelivery();
	}

	/**
	 * Delegating to createPdfForm lets a subclass supply its own ElnPdfForm by overriding that one
	 * method.
	 */
	@Override
	protected FormTemplate createTarget() {
		return createPdfForm();
	}
}
