package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.forms.agb2024.postage.DiscountFields;
import de.syrezo.rubens.forms.agb2024.postage.DpIntElForm;
import de.syrezo.rubens.forms.agb2024.postage.ProductCode54;
import de.syrezo.rubens.forms.agb2024.postage.ShipmentNoteField;
import de.syrezo.rubens.forms.agb2024.postage.StampFields;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class DropOffListInternational extends PostageFormularBase {

	InfopostInternationalCharges calculation;

	/**
	 * Every page of this list is headed with the international product name.
	 */
	@Override
	public String getHeader() {
		return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
	}

	@Override
	public String getName() {
		return "Einlieferungsliste "+ ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
	}

	@Override
	public boolean isValid() {
		// Offered only when international mail is an allowed product.
		return mailingData != null && mailingData.getProducts().includes(ProductType.INFOPOST_INTERNATIONAL);
	}

	@Override
	public void writeDocument(OutputStream stream) throws PdfException {
		DpIntElForm form = (DpIntElForm) buildTarget();
		form.setContext(formData);

		fillDescription(form.getField(OrderNumberForm.class));

		Party senderParty = getSender();
		Party recipientParty = getRecipient();
		Party paymentParty = getThirdParty();

		// Without mailing data, calculation stays null and the sections that depend on it stay
		// empty.
		if (mailingData != null) {
			calculation = new InfopostInternationalCharges(mailingData);
		}

		fillSender(form.getField(SenderStreetNumberZipCityField.class));

		// An absent sender counts as differing, so the recipient block is filled.
		if (senderParty == null || !senderParty.equals(recipientParty)) {
			fillPostage(form.getField(EinlieferungHausnummerOrt.class));
		}

		// only when the paying party differs from both sender and recipient
		if ((senderParty == null || !senderParty.equals(paymentParty))
				&& (recipientParty == null || !recipientParty.equals(paymentParty))) {
			fillBankAccount(form.getField(ConsignorZipCityField.class));
		}

		fillSenderType(form.getField(PayerField.class));

		fillBankIdentity(form.getField(Bankverbindung.class));

		fillCustomerNumber(form.getField(CallbackPhoneForm.class));

		fillFormat(form.getField(ArticleField.class), ProductType.INFOPOST_INTERNATIONAL);

		fillPaymentMethod(form.getField(PaymentTypeField.class));

		fillTitle(form.getField(DescriptionField.class));

		fillDate(form.getField(DateField.class));

		fillStampMarks(form.getField(Freimachung.class), form.getField(StampedForm.class), calculation);

		fillServiceCodes(form.getField(StampFields.class));

		isThirdParty(form.getField(ShipmentNoteField.class));

		fillFormData(form.getField(DiscountFields.class));

		fillFormatCount(ProductType.INFOPOST_INTERNATIONAL, form.getField(BehaelterPalettenAnzahl.class));

		fillFormData(form.getField(ProductCode54.class));

		// Outside writeDocument, getShippingSummary computes the charges again when asked.
		this.calculation = null;

		form.writeTo(stream);
	}

	@Override
	ShippingSummary getShippingSummary() {
		if (calculation == null && mailingData != null) {
			calculation = new InfopostInternationalCharges(mailingData);
		}
		return calculation;
	}

	private void fillFormData(DiscountFields form) {
		if (mailingData != null) {
			// The fee totals of the same section are filled first.
			fillFrankierserviceTotals(form);
			// Rate and taxable discount appear only with a positive taxable discount; the totals below
			// are always written.
			if (calculation.productValue(ProductOption.INFOPOST_INT_RABATT_STEUERPFLICHTIG).isPositive()) {
				form.setDiscountRate(calculation.getRateTableValue());

				form.setDiscountSubjectToTax(formatValue(calculation.productValue(ProductOption.INFOPOST_INT_RABATT_STEUERPFLICHTIG), new boolean[]{false}));
			}
			form.setTotalWeight(formatValue(calculation.plainTotal(), new boolean[]{false}));
			form.setTotalPrice(formatValue(calculation.serviceTotal(), new boolean[]{false}));
			form.setDiscount(formatValue(calculation.promotionTotal(), new boolean[]{false}));
			form.setNetPrice(formatValue(calculation.weightTotal(), new boolean[]{false}));
		}
	}

	private void fillServiceCodes(StampFields form) {
		if (mailingData != null) {
			// The tariff service of the international product is cast to ShippingRules to list the
			// allowed destinations.
			fillItemAmounts(form, ((ShippingRules) mailingData.getAgbVersion().getInfo()
					.findService(ProductType.INFOPOST_INTERNATIONAL.getProductClass())).getAllowedDestinations());

			// Economy and priority piece prices appear only when the KREATIV option is booked.
			if (mailingData.getShipmentDefinition().getOptions().contains(ProductOption.KREATIV)) {
				form.setSecondary(calculation.discountedPrice(Region.INTERNATIONAL_ECONOMY));
				form.setPrimary(calculation.discountedPrice(Region.INTERNATIONAL_PRIORITY));
			}
		}
	}

	@Override
	protected void fillFormat(ArticleField form, ProductType destinations) {
		// The article section stays empty unless the format counts for the mailing.
		if (mailingData != null && isFormatRelevant()) {
			super.fillFormat(form, destinations);
		}
	}

	@Override
	protected void fillPaymentMethod(PaymentTypeField form) {
		// Also skipped when writeDocument had no mailing data, since calculation is then null.
		if (calculation != null && calculation.extraFee().isPositive()) {
			super.fillPaymentMethod(form);
		}
	}

	@Override
	protected void fillOwner(PostLabel form) {
		super.fillOwner(form);
		// Adds the international container count after the inherited owner data.
		form.getAmounts().setContainerCount(getContainerCount(ProductType.INFOPOST_INTERNATIONAL));
	}

	@Override
	protected void fillExtraData(PostLabel billing) {
		ShippingSummary calculation = getShippingSummary();
		billing.getDateSection().setItemCount(calculation.getTotalCount());

		billing.getDateSection().setAmount(calculation.plainTotal());

		billing.getDateSection().setSurcharge(calculation.serviceTotal());

		billing.getDateSection().setFlag(mailingData.getFirstPartDelivery().getDelivery().isAvisierung());
	}

	@Override
	protected void fillExtraSection(PostLabel billing) {
		if (mailingData != null) {
			ShippingSummary calculation = getShippingSummary();
			billing.getSlots().setFreeQuantity(calculation.freeQuantity());

			if (isFormatRelevant()) {
				// STANDARD and KOMPAKT formats mark slot 1; every other format marks slot 2,
				// so exactly one is set.
				boolean _1_preisgruppe = EnumSet.of(ShipmentFormat.STANDARD, ShipmentFormat.KOMPAKT).contains(mailingData.getFirstShipment().getFormat(ProductType.INFOPOST_INTERNATIONAL));
				billing.getSlots().setSlot(SlotNumber.NO_1, _1_preisgruppe);
				billing.getSlots().setSlot(SlotNumber.NO_2, !_1_preisgruppe);
			}

			// Slot 3 marks a mailing without variants and slot 4 one with variants; exactly
			// one is set.
			billing.getSlots().setSlot(SlotNumber.NO_3, !mailingData.getPartial().hasVariants());
			billing.getSlots().setSlot(SlotNumber.NO_4, mailingData.getPartial().hasVariants());

			// Priority goes to slot 1 and economy to slot 2. AUFZAHLUNGEN maps to no slot
			// and is skipped in the loop.
			Map<Region, SlotNumber> options = new HashMap<>();
			options.put(Region.INTERNATIONAL_PRIORITY, SlotNumber.NO_1);
			options.put(Region.INTERNATIONAL_ECONOMY, SlotNumber.NO_2);
			options.put(Region.AUFZAHLUNGEN, null);

			for (Region region : ((ShippingRules) mailingData.getAgbVersion().getInfo()
					.findService(ProductType.INFOPOST_INTERNATIONAL.getProductClass())).getAllowedDestinations()) {
				if (Region.AUFZAHLUNGEN.equals(region)) {
					continue;
				}
				// Count and weight of a region go into the same slot.
				billing.getSlots().setSlot(options.get(region), calculation.itemValue(region));
				billing.getSlots().setSlot(options.get(region), calculation.itemSurcharge(region));
			}
		}
	}

	/**
	 * Whether the format counts for the mailing: for area type A only with uniform content, always
	 * for area type B.
	 */
	private boolean isFormatRelevant() {
		if (mailingData.isAreaTypeA()) {
			return !mailingData.getShipmentList().hasVaryingContent();
		}
		return mailingData.isAreaTypeB();
	}

	protected DpIntElForm createForm() {
		return new DpIntElForm();
	}

	@Override
	protected FormTemplate createTarget() {
		return createForm();
	}
}
