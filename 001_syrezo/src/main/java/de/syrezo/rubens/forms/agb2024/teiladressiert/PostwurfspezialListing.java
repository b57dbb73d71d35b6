/*
 * Produces the Postwurfspezial delivery-list PDF and the post label for one project. writeDocument
 * builds the PwsElForms target via createTarget and fills order number, parties, bank, weight,
 * format, option flags, price counts and date, then streams it. The label hooks and fillCounts
 * each build a fresh ServiceOrderSection and PostwurfCharges from mailingData, so every price
 * figure comes from the same calculation. Only non-offer projects are applicable.
 */
package de.syrezo.rubens.forms.agb2024.teiladressiert;

import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.pricing.postwurf.PostwurfCharges;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.agb2024.pdf.postwurf.PwsElCounts;
import de.syrezo.rubens.forms.agb2024.pdf.postwurf.PwsElFlags;
import de.syrezo.rubens.forms.agb2024.products.pws.PwsElForms;
import de.syrezo.rubens.forms.agb2024.products.pws.Code24Form;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dataforms.ServiceOrderSection;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class PostwurfspezialListing extends FormDocumentFiller {
	
	private static final String TITLE = "Einlieferungsliste Postwurfspezial";

	@Override
	public String getName() {
		return TITLE;
	}

	@Override
	public String getHeader() {
		return "Postwurfspezial";
	}

	@Override
	public boolean isApplicable() {
		return mailingData != null && !mailingData.isOffer();
	}

	@Override
	protected int countPalettes(final ProductType project) {
		// With project data, the pallet count is replaced by the service order's maximum quantity.
		// The base class count is used only without project data.
		int maxCount;
		if (mailingData != null) {
			maxCount = new ServiceOrderSection(mailingData).getMaxQuantity();
		} else {
			maxCount = super.countPalettes(project);
		}
		return maxCount;
	}
	
	@Override
	protected void fillDescription(final OrderNumberForm label) {
		String orderNumber = null;
		if (mailingData != null) {
			orderNumber = mailingData.getShipmentDefinition().getOrderNumber();
		} else if (shipment != null) {
			orderNumber = shipment.getOrderNumber();
		}
		label.setOrderNumber(orderNumber);
	}

	@Override
	public void writeDocument(final OutputStream stream) throws PdfException {
		final PwsElForms form = (PwsElForms) buildTarget();
		form.setReadOnly(isReadOnly());
		// The order number is written first. Without project data it falls back to the shipment's
		// number.
		fillDescription(form.getField(OrderNumberForm.class));
		
		final Party sender = getSender();
		final Party recipient = getRecipient();
		final Party thirdParty = getThirdParty();
	
		fillRecipient(form.getField(SenderStreetZipCityField.class));
		// The postage address line is skipped only when sender and recipient are equal; a null
		// sender always fills it.
		if (sender == null || !sender.equals(recipient)) {
			fillPostageAmount(form.getField(EinlieferungAnschriftZeile.class));
		}
		// Bank details are filled only when the third party matches neither sender nor recipient,
		// and a null party counts as different.
		if ((sender == null || !sender.equals(thirdParty)) && (recipient == null || !recipient.equals(thirdParty))) {
			fillBankDetails(form.getField(ConsignorStreetZipCityField.class));	
		}
		fillCustomerNumber(form.getField(CallbackPhoneForm.class));
		fillSenderType(form.getField(PayerField.class));
		fillTitle(form.getField(DescriptionField.class));
		fillWeight(form.getField(Gewicht.class));
		fillFormat(form.getField(ArticleField.class), ProductType.POSTWURFSPEZIAL);
		// Flags and counts go into sub-forms obtained through getOrCreate.
		fillFlags(form.getOrCreate(PwsElFlags.class));
		fillCounts(form.getOrCreate(PwsElCounts.class));
		fillDate(form.getField(DateField.class));
		fillFormatCount(ProductType.POSTWURFSPEZIAL, form.getField(BehaelterPalettenAnzahl.class));
		fillFormData(form.getField(Code24Form.class));
		
		form.writeTo(stream);
	}

	protected PwsElForms senderLabel() {
		return new PwsElForms();
	}
	
	@Override
	protected void fillOwner(final PostLabel label) {
		super.fillOwner(label);
		label.getAmounts().setContainerCount(getContainerCount(ProductType.POSTWURFSPEZIAL));
	}
	
	@Override
	protected void fillExtraData(final PostLabel label) {
		// The date section shows the maximum quantity and the plain total of the charges. Like the
		// other label hooks, it needs mailing data.
		final ServiceOrderSection section = new ServiceOrderSection(mailingData);
		final PostwurfCharges pricing = new PostwurfCharges(section);
		label.getDateSection().setCount(pricing.maxQuantity());
		label.getDateSection().setAmount(pricing.plainTotal());
	}
	
	@Override
	protected void fillFinalData(final PostLabel label) {
		// Track-and-match comes from the booked options; sachet is set when the postal product is
		// SACHET.
		label.getServiceOptions().setTrackAndMatch(getAccounts().contains(ProductOption.TRACK_AND_MATCH));
		label.getServiceOptions().setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
	}

	@Override
	protected void fillExtraSection(final PostLabel label) {
		final ServiceOrderSection section = new ServiceOrderSection(mailingData);
		final PostwurfCharges pricing = new PostwurfCharges(section);
		// The free quantity goes into the slot block first, separate from the format slot filled
		// below.
		label.getSlots().setFreeCount(pricing.freeQuantity());
		// Formats STANDARD, GROSS and POSTKARTE map to slots 1 to 3. Only the slot of the first
		// shipment's format is flagged and filled.
		final Map<ShipmentFormat, SlotNumber> indices = new HashMap<>();
		indices.put(ShipmentFormat.STANDARD, SlotNumber.NO_1);
		indices.put(ShipmentFormat.GROSS, SlotNumber.NO_2);
		indices.put(ShipmentFormat.POSTKARTE, SlotNumber.NO_3);
		final ShipmentFormat format = mailingData.getFirstShipment().getFormat(ProductType.POSTWURFSPEZIAL);
		label.getSlots().setFlag(indices.get(format), true);
		label.getSlots().setCount(indices.get(format), pricing.maxQuantity());
		// The slot weight is the first shipment-list entry's weight times totalValue, while the
		// slot count uses maxQuantity. For example, a 20 g item and a totalValue of 5000 give
		// 100000 g.
		label.getSlots().setWeight(indices.get(format), (mailingData.getShipmentList().get(0).getWeight().times(Integer.valueOf(pricing.totalValue()))));
		// Slots 4 and 5 are flags only, set from the easy and non-automatable options.
		label.getSlots().setFlag(SlotNumber.NO_4, getAccounts().contains(ProductOption.POSTWURFSPEZIAL_EASY));
		label.getSlots().setFlag(SlotNumber.NO_5, getAccounts().contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
	}

	private void fillCounts(final PwsElCounts counts) {
		if (mailingData == null) {
			return;
		}
		final ServiceOrderSection section = new ServiceOrderSection(mailingData);
		// Without project data the counts stay blank. Otherwise every figure comes from the
		// charges, except the charge, which is read from the service order section itself.
		PostwurfCharges pricing = new PostwurfCharges(section);
		counts.setTotalCount(NumberFormatter.formatLong(pricing.totalValue()));
		counts.setFreeCount(NumberFormatter.formatLong(pricing.freeQuantity()));
		counts.setCount(NumberFormatter.formatLong(pricing.maxQuantity()));
		counts.setCharge(NumberFormatter.formatAmount(section.getCharge().getValue()));
		counts.setSurcharge(NumberFormatter.formatAmount(pricing.totalBase().getValue()));
		counts.setFirstRangeFee(NumberFormatter.formatAmount(pricing.plainTotal().getValue()));
		counts.setSecondRangeFee(NumberFormatter.formatAmount(pricing.serviceTotal().getValue()));
		counts.setPostageTotal(NumberFormatter.formatAmount(pricing.promotionTotal().getValue()));
		counts.setDiscountTotal(NumberFormatter.formatAmount(pricing.discountTotal().getValue()));
		counts.setRebateTotal(NumberFormatter.formatAmount(pricing.weightTotal().getValue()));
	}

	private void fillFlags(final PwsElFlags flags) {
		final Set<ProductOption> options = getAccounts();
		flags.setEasy(options.contains(ProductOption.POSTWURFSPEZIAL_EASY));
		flags.setNotAutomatable(options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
		// The sample and sachet flags compare the postal product type, while the other flags read
		// the booked options.
		flags.setSample(ShipmentType.WARENPROBE.equals(getPostalProduct()));
		flags.setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
		flags.setTrackAndMatch(options.contains(ProductOption.TRACK_AND_MATCH));
		// Bank flags are set only for bank transfer, and a custom bank takes precedence over the
		// standard one. Without a transfer, neither flag is set.
		if (hasBankTransfer()) {
			if (hasCustomBank()) {
				flags.setCustomBank(true);	
			} else {
				flags.setStandardBank(true);
			}
		}
	}

	private void fillWeight(final Gewicht field) {
		// Uses the weight of the first shipment and is left empty without project data.
		if (mailingData != null) {
			field.setGewicht(NumberFormatter.formatDouble(mailingData.getFirstShipment().getWeight().getAmount().doubleValue()));
		}
	}
	
	@Override
	protected FormTemplate createTarget() {
		// Because createTarget delegates to senderLabel, overriding senderLabel changes the form
		// that writeDocument casts to PwsElForms.
		return senderLabel();
	}

}
