/*
 * Fills the ELN transport registration PDF form from the mailing data and its first partial
 * delivery. writeDocument casts buildTarget's result to ElnForm, sets the page count and read-only
 * flag, fills each form part in a fixed order and writes the form out. The fillers it calls that
 * read the delivery order check mailingData first and then reach the order through senderLabel().
 * Piece and weight totals combine the item list with the pallet units of container groups whose
 * target is not special.
 */
package de.syrezo.rubens.forms.agb2024_2.eln;

import de.syrezo.common.text.Strings;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.agb2024_2.fields.DepositorFields;
import de.syrezo.rubens.forms.agb2024_2.fields.InternationalFields;
import de.syrezo.rubens.forms.agb2024_2.fields.ListSumFields;
import de.syrezo.rubens.forms.agb2024_2.fields.PalletFields;
import de.syrezo.rubens.forms.agb2024_2.fields.PickupFields;
import de.syrezo.rubens.forms.agb2024_2.fields.RecipientFields;
import de.syrezo.rubens.forms.agb2024_2.fields.SenderFields;
import de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.ElnForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.ShippingLine;
import de.syrezo.rubens.project.Batch;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public abstract class ElnTransportForm extends FormDocumentFiller {
	protected static final String checkedMark = "X";

	@Override
	protected void writeDocument(OutputStream out) throws PdfException {
		// The cast needs an ElnForm; createTarget returns the one from createDocumentBuilder, so
		// subclasses swap the form by overriding that hook.
		ElnForm form = (ElnForm) buildTarget();
		// The page count comes from the item list, so it is set before the form is filled.
		form.setFirstPage(calculatePageCount());

		form.setReadOnly(isReadOnly());

		// Method names do not match the parts they fill: fillSenderBlock fills the depositor part
		// from the recipient, fillRecipientBlock the sender part, fillAddress the recipient part,
		// fillRecipient the shipping options and fillSender the list sums.
		fillDescription(form.getPart(OrderNumberForm.class));
		fillSenderBlock(form.getPart(DepositorFields.class));
		fillAddress(form.getPart(RecipientFields.class));
		fillRecipientBlock(form.getPart(SenderFields.class));
		isThirdParty(form.getPart(PickupFields.class));
		fillRecipient(form.getPart(ShippingOptionFields.class));
		fillPallets(form.getPart(PalletFields.class));
		fillPalletSummary(form.getPart(InternationalFields.class));
		fillSender(form.getPart(ListSumFields.class));

		form.writeTo(out);
	}

	@Override
	public String getHeader() {
		return null;
	}

	@Override
	public String getName() {
		return "ELN-Transportanmeldung";
	}

	/**
	 * Yields the delivery order of the first partial delivery, or null when getPaymentType() is
	 * null, as it is without mailing data.
	 */
	protected PostOrder senderLabel() {
		return (getPaymentType() != null) ? getPaymentType().getDelivery() : null;
	}

	private void fillSenderBlock(DepositorFields fields) {
		Party depositor = getRecipient();
		if (depositor != null) {
			fields.setDepositorContact(depositor.getContactPerson());
			fields.setDepositorEmail(depositor.getEmail());
			fields.setDepositorCustomerNumber(depositor.getCustomerNumber());
			// The party's toString() supplies the depositor name.
			fields.setDepositorName(depositor.toString());
			fields.setDepositorPhone(depositor.getPhone());
		}
	}

	private void fillAddress(RecipientFields fields) {
		if (mailingData != null) {
			// The recipient lines describe the delivery's batch: line one its name, line two
			// "E-Mail: " plus the address, written only when the batch has an email.
			Batch batch = senderLabel().getBatch();
			if (batch != null) {
				fields.setRecipient1(batch.getName());
				if (!Strings.isEmpty(batch.getEmail()))
					fields.setRecipient2("E-Mail: " + batch.getEmail());
			}
		}
	}

	private void fillRecipientBlock(SenderFields fields) {
		Party party = getSender();
		if (party != null) {
			fields.setSenderContact(party.getContactPerson());
			fields.setSenderEmail(party.getEmail());
			fields.setCustomerNumber(party.getCustomerNumber());
			fields.setSenderName(party.toString());
			fields.setSenderPhone(party.getPhone());
		}
	}

	/**
	 * With mailing data, copies the delivery order's pickup details into the pickup part; without
	 * it, only the title is set, from the shipment's consignor name, and nothing happens when both
	 * are null.
	 */
	protected void isThirdParty(PickupFields fields) {
		if (mailingData != null) {
			PostOrder order = senderLabel();

			// Without a handover, the pickup flag is left untouched rather than cleared.
			if (order.getHandover() != null)
				fields.setPickup(order.getHandover().isPickup());
			fields.setName(order.getName());
			fields.setTitle(mailingData.getTitle());
			fields.setContactPerson(order.getContactPerson());
			fields.setStreet(order.getStreet());
			fields.setPostalCity(order.getCityLine());
			fields.setEmail(order.getEmail());
			fields.setRemarks(order.getNote());
			// Date and time fields both come from the order's actual date.
			fields.setDate(NumberFormatter.formatDate(order.getActualDate()));
			fields.setTime(NumberFormatter.formatTime(order.getActualDate()));
			// The pallet count field gets the combined piece count from getTotalPieceCount, not a
			// count of pallets only.
			fields.setPalletCount(NumberFormatter.formatCount(getTotalPieceCount()));
			fields.setCountry(order.getCountry() != null ? order.getCountry().getKey() : null);
			fields.setPhone(order.getPhone());
			ShipmentWeightCalculator calculator = new ShipmentWeightCalculator(mailingData);
			// The collection flag is ticked only when the weight calculator says the delivery
			// needs a weight notice.
			if (calculator.needsWeightNotice(getPaymentType()))
				fields.setCollectionFlag(checkedMark);
		} else if (shipment != null)
			fields.setTitle(shipment.getConsignorName());
	}

	/**
	 * The deposit-total box is ticked whenever mailing data exists.
	 */
	protected void fillRecipient(ShippingOptionFields fields) {
		if (mailingData != null)
			fields.setDepositTotal(checkedMark);
	}

	/**
	 * Acts only when the send-dialog-post field already holds a value; SCHNELL ticks express
	 * delivery, and TERMIN ticks dated delivery and writes the shipment's delivery date as day,
	 * month and four-digit year without separators.
	 */
	protected void fillTimingFlags(ShippingOptionFields fields) {
		if (fields.getSendDialogPost() != null) {
			if (getAccounts().contains(ProductOption.SCHNELL))
				fields.setDeliveryExpress(checkedMark);
			if (getAccounts().contains(ProductOption.TERMIN)) {
				fields.setDeliveryDate(checkedMark);
				if (mailingData != null) {
					Date date = mailingData.getShipmentDefinition().getDeliveryDate();
					if (date != null)
						fields.setDeliveryDateValue(new SimpleDateFormat("ddMMyyyy").format(date));
				}
			}
		}
	}

	protected void fillStackableFlag(ShippingOptionFields fields) {
		// Exactly one pallet box is ticked for each of the three listed stackabilities; any other
		// value leaves all three unticked.
		switch (getPaymentType().getStackability()) {
		case STAPELBAR:
			fields.setPalletStack(checkedMark);
			break;
		case NICHT_STAPELBAR:
			fields.setPalletNone(checkedMark);
			break;
		case TEILWEISE_STAPELBAR:
			fields.setPalletPartial(checkedMark);
			break;
		default:
			break;
		}
	}

	@Override
	protected String formatAmount(Mass amount) {
		// Amounts at or above Mass.of(100000.0) pass 0 instead of 1 as formatDecimal's digit
		// argument.
		return amount.isAtLeast(Mass.of(100000.0)) ? NumberFormatter.formatDecimal(amount.getValue().doubleValue(), 0, true)
				: NumberFormatter.formatDecimal(amount.getValue().doubleValue(), 1, true);
	}

	protected void fillPallets(PalletFields pallets) {
		if (mailingData == null)
			return;
		ItemList items = senderLabel().getItemList();
		if (items == null)
			return;
		List<ShippingLine> lines = new ArrayList<>();
		// One ShippingLine per item list position, holding the display name, count and weight; the
		// weight goes in through setPrice.
		for (int i = 0; i < items.size(); i++) {
			ShippingLine line = new ShippingLine();
			line.setTitle(items.get(i).getDisplayName());
			line.setCount(items.getCount(i));
			Mass amount = items.getWeight(i);
			line.setPrice(amount);
			lines.add(line);
		}
		pallets.fillPallets(lines);
	}

	private void fillSender(ListSumFields fields) {
		if (mailingData == null)
			return;
		// Totals are written only with mailing data; both include non-special pallet units
		// alongside the item list.
		fields.setTotalCount(formatInt(getTotalPieceCount()));
		fields.setTotalWeight(formatAmount(getTotalAmount()));
	}

	/**
	 * The item list's total weight plus the weight of every pallet unit in groups whose target is
	 * not a special area. Callers must ensure mailingData is non-null, because getPaymentType() returns null
	 * without it.
	 */
	protected Mass getTotalAmount() {
		Mass ret = Mass.ZERO;
		ItemList items = senderLabel().getItemList();
		// Starts from zero when there is no item list, so only pallet weights count.
		if (items != null)
			ret = items.getTotalWeight();

		// collect all containers (if available)
		if (getPaymentType().getBundleList() != null)
			for (ContainerGroup group : getPaymentType().getBundleList()) {
				ZipArea target = group.getTarget();
				// Groups with a special target add nothing, matching getTotalPieceCount and the
				// summary rows.
				if (!target.isSpecial())
					for (Consignment entry : group.getPalletUnits()) {
						ret = ret.add(entry.getGrossWeight());
					}
			}
		return ret;
	}

	/**
	 * Item list count plus one per pallet unit in non-special groups, e.g. 10 items with groups of
	 * 2, 3 and a special 4 gives 15.
	 */
	protected int getTotalPieceCount() {
		int ret = 0;
		ItemList items = senderLabel().getItemList();
		if (items != null)
			ret = items.getTotalCount();

		// collect all containers (if available)
		if (getPaymentType().getBundleList() != null)
			for (ContainerGroup group : getPaymentType().getBundleList()) {
				ZipArea target = group.getTarget();
				if (!target.isSpecial())
					ret += group.getPalletUnits().size();
			}
		return ret;
	}

	protected void fillPalletSummary(InternationalFields fields) {
		if (mailingData == null)
			return;
		boolean sendInternational = false;
		// collect all palettes (if available)
		if (getPaymentType().getBundleList() != null) {
			// The row index advances only for written rows, so skipped groups leave no gaps in the
			// table.
			int summaryIndex = 0;

			int summaryCount = 0;
			Mass summaryAmount = Mass.ZERO;
			for (ContainerGroup group : getPaymentType().getBundleList()) {
				List<Consignment> entries = group.getPalletUnits();
				if (!entries.isEmpty()) {
					ZipArea target = group.getTarget();
					if (!target.isSpecial()) {
						sendInternational = true;
						String name = target.getName();
						int count = entries.size();
						// Every row shows the same originator in the sender column.
						String sender = Objects.toString(mailingData.getOriginator(), null);

						// The row weight is the sum of the units' gross weights.
						Mass weight = Mass.ZERO;
						for (Consignment entry : entries)
							weight = weight.add(entry.getGrossWeight());
						fields.setPalletDestination(summaryIndex, name);
						fields.setPalletQuantity(summaryIndex, formatInt(count));
						fields.setPalletWeight(summaryIndex, formatAmount(weight));
						fields.setPalletSender(summaryIndex, sender);

						summaryCount += count;
						summaryAmount = summaryAmount.add(weight);
						summaryIndex++;
					}
				}
			}
			// Sums are written whenever a bundle list exists, even if no row qualified.
			fields.setSumInternationalCount(formatInt(summaryCount));
			fields.setSumInternationalWeight(formatAmount(summaryAmount));
		}
		// The international box is ticked if any pallet row was written, or if the mailing is both
		// customs-cleared and paid by stamp.
		if (sendInternational || (mailingData.isCustoms() && mailingData.getPayment().isPaymentStamped()))
			fields.setSendInternational(checkedMark);
	}

	// one page holds up to 90 item lines
	private int calculatePageCount() {
		if (mailingData != null) {
			ItemList items = senderLabel().getItemList();
			// Integer division rounds up to whole pages: 90 items give 1 page, 91 give 2, and an
			// empty list gives (-1)/90 + 1 = 1.
			if (items != null)
				return (items.size() - 1) / 90 + 1;
		}
		return 1;
	}

	@Override
	protected FormTemplate createTarget() {
		return createDocumentBuilder();
	}

	/**
	 * Hook for subclasses to supply another ElnForm.
	 */
	protected ElnForm createDocumentBuilder() {
		return new ElnForm();
	}

	protected PartialDelivery getPaymentType() {
		if (mailingData == null)
			return null;
		return mailingData.getFirstPartDelivery();
	}
}
