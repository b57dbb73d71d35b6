/*
 * Fills the intake list for international press at the kilo rate. writeDocument runs each fill
 * step into a PrintElementsBundle and then writes it. Every figure comes from the PresseDataSource
 * given at construction. The provider passes either a null source or an adapter over a project
 * plan. Steps that need project data are skipped when mailingData is null. The post label hooks
 * map per-region counts and average weights, and per-option counts, onto numbered slots.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.franking.fee.Region;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.TitleField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.forms.agb2023_2.templates.pr.Code53Entry;
import de.syrezo.rubens.forms.agb2023_2.templates.pr.PrintElementsBundle;
import de.syrezo.rubens.forms.agb2023_2.templates.pr.SingleWeightHintEntry;
import de.syrezo.rubens.forms.agb2023_2.layout.lists.TotalsEntry;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.PostageFields;
import de.syrezo.rubens.forms.agb2023_2.layout.services.ProductOptionEntry;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.quantity.Money;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

class InternationalPriceListForm extends FormDocumentFiller {

	private static final String title = "Einlieferungsliste Presse International zum Kilotarif";

	/**
	 * All fill methods share this source and never replace it.
	 */
	private final PresseDataSource source;

	InternationalPriceListForm(PresseDataSource data) {
		this.source = data;
	}

	@Override
    public String getHeader() {
		return ProcessType.PRESSE.getLabel();
	}

	@Override
    public String getName() {
		return title;
	}

	@Override
    public boolean isAvailable() {
		// Calling equals on the constant means a null product type from the source makes the form
		// unavailable.
		return ProductType.PRESSE_BUCH_INTERNATIONAL.equals(
				source.getProductType());
	}

	@Override
    public void writeDocument(OutputStream out) throws PdfException {
		// The cast relies on createTarget returning the PrintElementsBundle from createForm. An
		// override must keep that type.
		final PrintElementsBundle form = (PrintElementsBundle) buildTarget();
		form.setReadOnly(isReadOnly());
		fillDescription(form.getElement(OrderNumberForm.class));
		final Party sender = getSender();
		final Party recipient = getRecipient();
		final Party third = getThirdParty();
		fillSender(form.getElement(SenderStreetNumberZipCityField.class));
		// Postage data is filled only when the sender is unknown or differs from the recipient. A
		// sender who is also the recipient leaves that block empty.
		if (sender == null || !sender.equals(recipient)) {
			fillPostage(form.getElement(EinlieferungHausnummerOrt.class));
		}
		// Bank account data is filled only when the third party differs from both sender and
		// recipient. A null sender or recipient counts as different.
		if ((sender == null || !sender.equals(third))
				&& (recipient == null || !recipient.equals(third))) {
			fillBankAccount(form.getElement(ConsignorZipCityField.class));
		}
		fillSenderType(form.getElement(PayerField.class));
		fillBankIdentity(form.getElement(Bankverbindung.class));
		fillCustomerNumber(form.getElement(CallbackPhoneForm.class));
		formatAmount(form.getElement(SingleWeightHintEntry.class));
		fillPaymentMethod(form.getElement(PaymentTypeField.class));
		fillDate(form.getElement(DateField.class));
		fillFrankingType(form.getElement(Freimachung.class));
		fillFooter(form.getElement(StampedForm.class));
		fillTotals(form.getElement(TotalsEntry.class));
		fillServiceCounts(form.getElement(ProductOptionEntry.class));
		fillPostageFields(form.getElement(PostageFields.class));
		fillReference(form.getElement(DescriptionField.class));
		// The container and pallet count needs project data.
		if (mailingData != null) {
			fillFormatCount(ProductType.PRESSE_BUCH_INTERNATIONAL,
					form.getElement(BehaelterPalettenAnzahl.class));
		}
		fillFormData(form.getElement(Code53Entry.class));
		// Writing comes last, after every element has been filled.
		form.writeTo(out);
	}

	@Override
    protected void fillReference(TitleField field) {
		// Only with project data does the source's reference replace the inherited reference.
		if (mailingData != null) {
			field.setTitle(source.getReference());
		} else {
			super.fillReference(field);
		}
	}

	/**
	 * Writes the source's total net weight. It adds the weighted average hint only when the source
	 * says a label is required.
	 */
	private void formatAmount(SingleWeightHintEntry field) {
		if (mailingData != null) {
			field.setGewicht(formatCount(source.getTotalNet()));
			if (source.isLabelRequired()) {
				field.setSingleWeightHint("(gewichtetes Durchschnittsgewicht)");
			}
		}
	}

	@Override
    protected void fillPaymentMethod(PaymentTypeField field) {
		// An express fee equal to Money.ZERO leaves the payment method field empty.
		if (!Money.ZERO.equals(source.getExpressFee())) {
			super.fillPaymentMethod(field);
		}
	}

	/**
	 * Writes one set of values per destination region, then the overall totals. The totals use the
	 * formatter overloads with false, unlike the per-region values.
	 */
	private void fillTotals(TotalsEntry field) {
		if (mailingData == null) {
			return;
		}
		for (final Region zone : source.getDestinations()) {
			field.setCount(zone,
					formatInt(source.getCount(zone)));
			field.setWeight(zone,
					formatValue(source.getWeight(zone)));
			field.setAverageWeight(zone, formatDecimal(
					source.getAverageWeight(zone).getAmount().doubleValue()));
			field.setValue(zone,
					formatValue(source.getValue(zone)));
			field.setNetValue(zone,
					formatValue(source.getNetValue(zone)));
		}
		field.setTotalItems(formatInt(source.getTotalItems(), false));
		field.setTotalWeight(formatValue(source.getTotalWeight(), false));
		field.setTotalAverageWeight(formatDecimal(source.getAverageTotalWeight().getAmount().doubleValue(), false));
		field.setTotalValue(formatValue(source.getTotalValue(), false));
		field.setTotalSurcharge(formatValue(source.getTotalSurcharge(), false));
		field.setTotalFees(formatValue(source.getTotalFees(), false));
	}

	/**
	 * Unlike the totals, the fee fields are filled even without project data, straight from the
	 * source.
	 */
	private void fillPostageFields(PostageFields field) {
		field.setBaseFee(formatValue(source.getBaseFee(), false));
		field.setHandlingFee(formatValue(source.getHandlingFee(), false));
		field.setInsuranceFee(formatValue(source.getInsuranceFee(), false));
		field.setPickupFee(formatValue(source.getPickupFee(), false));
		field.setSurchargeFee(formatValue(source.getSurchargeFee(), false));
		field.setPriorityFee(formatValue(source.getPriorityFee(), false));
		field.setRegistrationFee(formatValue(source.getRegistrationFee(), false));
		field.setReturnReceiptFee(formatValue(source.getReturnReceiptFee(), false));
		field.setExpressFee(formatValue(source.getExpressFee(), false));
	}

	private void fillServiceCounts(ProductOptionEntry field) {
		for (final ProductOption sc : source
				.getServicesFor(ProductType.PRESSE_BUCH_INTERNATIONAL)) {
			final int count = source.getServiceCount(sc);
			// Options with a count of zero leave both their count and their fee blank.
			if (count > 0) {
				field.setCount(sc, NumberFormatter.formatLong(count, true));
				field.setFee(sc,
						formatValue(source.getServiceFee(sc)));
			}
		}
	}

	@Override
    protected void fillOwner(PostLabel label) {
		super.fillOwner(label);
		label.getAmounts().setHeader(source.getReference());
		// The amounts section is headed by the source's reference and carries the container count
		// for the international book product.
		label.getAmounts().setContainerCount(getContainerCount(ProductType.PRESSE_BUCH_INTERNATIONAL));
	}

	/**
	 * Reads the pickup flag from project data without a null check, so it relies on project data
	 * being present.
	 */
	@Override
    protected void fillExtraData(PostLabel label) {
		// The date section gets the total count and three fee parts: base, handling and priority.
		label.getDateSection().setItemCount(source.getTotalCount());
		label.getDateSection().setAmount(source.getBaseFee());
		label.getDateSection().setSurcharge(source.getHandlingFee());
		label.getDateSection().setFeeAmount(source.getPriorityFee());
		label.getDateSection().setFlag(mailingData.getFirstPartDelivery().getDelivery().isAbholung());
	}

	@Override
    protected void fillExtraSection(PostLabel label) {
		if (mailingData != null) {
			// The four international regions go to slots 1 to 4, with priority before economy and
			// EU before non-EU.
			final Map<Region, SlotNumber> zoneMapping = new HashMap<>();
			zoneMapping.put(Region.INTERNATIONAL_PRIORITY_EU,
					SlotNumber.NO_1);
			zoneMapping.put(Region.INTERNATIONAL_ECONOMY_EU,
					SlotNumber.NO_2);
			zoneMapping.put(Region.INTERNATIONAL_PRIORITY_NON_EU,
					SlotNumber.NO_3);
			zoneMapping.put(
					Region.INTERNATIONAL_ECONOMY_NON_EU,
					SlotNumber.NO_4);
			// The allowed destinations come from the service info of the project's terms version
			// for this product class. Each one is looked up in zoneMapping.
			final ShippingRules dests = (ShippingRules) mailingData
					.getAgbVersion().getInfo().findService(ProductType.PRESSE_BUCH_INTERNATIONAL.getProductClass());
			for (final Region r : dests.getAllowedDestinations()) {
				label.getSlots().setCount(zoneMapping.get(r),
						source.getCount(r));
				label.getSlots().setWeight(zoneMapping.get(r),
						source.getAverageWeight(r));
			}
			// Option slots are a separate mapping from region slots: cash on delivery 1,
			// registered 3, return receipt 4, personal delivery 5, express 6. Slot 2 gets no
			// option.
			final Map<ProductOption, SlotNumber> serviceMapping = new HashMap<>();
			serviceMapping.put(ProductOption.EINSCHREIBEN,
					SlotNumber.NO_3);
			serviceMapping.put(ProductOption.EIGENHAENDIG,
					SlotNumber.NO_5);
			serviceMapping.put(ProductOption.RUECKSCHEIN,
					SlotNumber.NO_4);
			serviceMapping.put(
					ProductOption.NACHNAHME_INTERNATIONAL,
					SlotNumber.NO_1);
			serviceMapping.put(
					ProductOption.EILSENDUNG_INTERNATIONAL,
					SlotNumber.NO_6);
			for (final ProductOption sc : source
					.getServicesFor(ProductType.PRESSE_BUCH_INTERNATIONAL)) {
				final int count = source.getServiceCount(sc);
				// As in fillServiceCounts, options with a count of zero leave their slot
				// untouched.
				if (count > 0) {
					label.getSlots().setOptionCount(serviceMapping.get(sc),
							count);
				}
			}
		}
	}

    protected void fillFooter(StampedForm field) {
		// The stamped total flag follows the source's international flag.
		field.setTotalStamped(source.isInternational());
	}

    protected PrintElementsBundle createForm() {
		return new PrintElementsBundle();
	}

	@Override
    protected FormTemplate createTarget() {
		return createForm();
	}

}
