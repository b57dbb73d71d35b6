/*
 * Fills the Einlieferungsliste PDF for international letters at the kilo rate. writeDocument takes
 * an ElectronicBundleForm as target, fills the party, payment, date, flag, per-region charge,
 * service count and cost sections in turn, and writes the result to the stream. Amounts come from
 * the FormSource passed to the constructor, and for the region table and label slots from charges
 * rebuilt from mailingData through LetterProject. isThirdParty, fillCosts, fillCounts, fillFlags
 * and fillExtraSection do nothing while mailingData is null, so their fields then stay blank.
 */
package de.syrezo.rubens.forms.agb2024_2.briefezumkilotarif;

import de.syrezo.franking.fee.Region;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.postage.PriceCalculator;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.fees.RegisteredMailFees;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.fees.SummaryFeeSetters;
import de.syrezo.rubens.forms.agb2024_2.bundle.DefaultAccount;
import de.syrezo.rubens.forms.agb2024_2.bundle.DiscountFields;
import de.syrezo.rubens.forms.agb2024_2.bundle.ElectronicBundleForm;
import de.syrezo.rubens.forms.agb2024_2.bundle.ServiceLabel;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class EinlieferungslisteForm extends FormDocumentFiller {

	/**
	 * Either a FormSourceAdapter over real charges or an EmptyFormSource for the blank form; the
	 * cost, count, flag and label methods read it.
	 */
	private final FormSource source;

	/**
	 * Built once when the class loads; getHeader returns the label alone, getTitle this prefixed
	 * form.
	 */
	private static final String TITLE = "Einlieferungsliste " + ProcessType.BRIEFE_ZUM_KILOTARIF.getLabel();

	public EinlieferungslisteForm(FormSource source) {
		this.source = source;
	}

	@Override
	public String getHeader() {
		return ProcessType.BRIEFE_ZUM_KILOTARIF.getLabel();
	}

	@Override
	public String getTitle() {
		return TITLE;
	}

	@Override
	public boolean isApplicable() {
		// Without mailing data the form is never applicable, whatever the products.
		return mailingData != null && mailingData.getProducts().contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
	}

	@Override
	public void writeDocument(OutputStream out) throws PdfException {
		// The cast relies on the target being an ElectronicBundleForm, the type senderLabel
		// returns for createTarget.
		ElectronicBundleForm form = (ElectronicBundleForm) buildTarget();
		form.setReadOnly(isReadOnly());
		fillDescription(form.getField(OrderNumberForm.class));

		Party sender = getSender();
		Party delivery = getRecipient();
		fillSenderDetails(form.getField(SenderStreetNumberZipCityField.class), false, true, true);

		// The delivery address is filled when there is no sender or the sender differs from the
		// recipient; when both are equal, that field is left unfilled.
		if (sender == null || !sender.equals(delivery)) {
			fillPostageDetails(form.getField(EinlieferungHausnummerOrt.class), false, true, true);
		}
		fillSenderType(form.getField(PayerField.class));
		fillCustomerNumber(form.getField(CallbackPhoneForm.class));
		fillPaymentMethod(form.getField(PaymentTypeField.class));

		fillTitle(form.getField(DescriptionField.class));
		fillDate(form.getField(DateField.class));
		fillFlags(form.getField(StampedForm.class));
		fillFrankingType(form.getField(Freimachung.class));
		// isThirdParty fills the per-region charge table and its totals in the ServiceLabel
		// section.
		isThirdParty(form.getField(ServiceLabel.class));
		fillCounts(form.getField(RegisteredMailFees.class));
		fillCosts(form.getField(DiscountFields.class));
		fillFormatCount(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, form.getField(BehaelterPalettenAnzahl.class));
		fillFormData(form.getField(DefaultAccount.class));
		form.writeTo(out);
	}

	/**
	 * Walks the regions listed as service features of the kilo-rate product for the mailing's AGB
	 * version, reading each from freshly built charges. A region is written only when its item
	 * value is positive, so a region with 0 items keeps a blank row instead of zeros; the totals
	 * row follows the same rule on totalValue.
	 */
	private void isThirdParty(SummaryFeeSetters field) {
		if (mailingData != null) {
			PriceCalculator charges = new LetterProject(mailingData).getCharge();
			for (Region region : ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.getServiceFeatures(mailingData.getAgbVersion())) {
				if (charges.itemValue(region) > 0) {
					field.setSendungenFor(region, formatInt(charges.itemValue(region)));
					field.setZwsum1For(region, formatValue(charges.itemBase(region)));
					// The weight column is the kilograms of the region's surcharge quantity,
					// converted to double before decimal formatting.
					field.setGesamtkiloFor(region, formatDecimal(charges.itemSurcharge(region).kilograms().doubleValue()));
					field.setZwsum2For(region, formatValue(charges.itemDiscount(region)));
					field.setEntgeltFor(region, formatValue(charges.itemNet(region)));
				}
			}

			if (charges.totalValue() > 0) {
				field.setSumSendungen(formatInt(charges.totalValue()));
				field.setSumZwsum1(formatValue(charges.totalBase()));
				field.setSumGesamtkilo(formatDecimal(charges.totalSurcharge().kilograms().doubleValue()));
				field.setSumZwsum2(formatValue(charges.totalDiscount()));
				// The amount with tax takes bundledTotal and the amount without tax takes
				// nonBundledTotal.
				field.setSumEntgeltMitSteuer(formatValue(charges.bundledTotal()));
				field.setSumEntgeltOhneSteuer(formatValue(charges.nonBundledTotal()));
			}
		}
	}

	/**
	 * The field names do not match the source values. "Not subject to tax" gets the subtotal,
	 * "subject to tax" gets the frankier fee, and the percent gets the tax-free rebate. Net and gross
	 * fee are the charges' net total and net total plus tax. From the amount subject to tax on,
	 * formatValue is called with false.
	 */
	private void fillCosts(DiscountFields field) {
		if (mailingData != null) {
			field.setDiscountNotSubjectTax(formatValue(source.getSubtotal()));
			field.setDiscountSubjectTax(formatValue(source.getFrankierFee()));
			field.setDiscountPercent(formatPercentage(source.getRebateTaxFree()));
			field.setNetFee(formatValue(source.getCounter().promotionTotal()));
			field.setGrossFee(formatValue(source.getCounter().weightTotal()));
			field.setSubjectTax(formatValue(source.getSalesTaxBase(), false));
			field.setTaxCorrection(formatValue(source.getTaxCorrectionAmount(), false));
			field.setAlreadyPaid(formatValue(source.getAlreadyPaidAmount(), false));
			field.setTax(formatValue(source.getTaxAmountPaid(), false));
			field.setAdditionalServiceFee(formatValue(source.getInsuranceFee(), false));
			field.setAmountPayable(formatValue(source.getAmountToPay(), false));
			field.setNotSubjectTax(formatValue(source.getNetAmount(), false));
		}
	}


	/**
	 * For each service in the source, writes its count and product surcharge from the source's
	 * counter, skipping counts of 0; with FormSourceAdapter that counter is the wrapped charges
	 * object itself.
	 */
	private void fillCounts(RegisteredMailFees container) {
		if (mailingData != null) {
			PriceBreakdown counter = source.getCounter();
			for (ProductOption service : source.getServices()) {
				int count = counter.productCount(service);
				if (count > 0) {
					container.setCountByType(service, NumberFormatter.format(count, true));
					container.setFeeByType(service, formatValue(counter.productSurcharge(service)));
				}
			}
		}
	}

	/**
	 * The flag is true only for a strictly positive total surcharge; exactly 0 gives false.
	 */
	protected void fillFlags(StampedForm field) {
		if (mailingData != null) {
			field.setTotalStamped(source.getTotalSurcharge().toDouble() > 0);
		}
	}

	@Override
	protected void fillOwner(PostLabel label) {
		// super.fillOwner runs first, so the container count set next is the last value written to
		// the label's amounts.
		super.fillOwner(label);
		label.getAmounts().setContainerCount(getContainerCount(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL));
	}

	/**
	 * Copies the source's piece count, net amount, Bentgelt fee and insurance fee into the label's
	 * date section, plus the date of the mailing's first part delivery; with the empty source the
	 * count is 0 and the amounts are null.
	 */
	@Override
	protected void fillExtraData(PostLabel form) {
		form.getDateSection().setCount(source.getPieceCount());
		form.getDateSection().setAmount(source.getNetAmount());
		form.getDateSection().setSurcharge(source.getBentgeltFee());
		form.getDateSection().setFeeAmount(source.getInsuranceFee());
		form.getDateSection().setDeliveryDate(mailingData.getFirstPartDelivery().getDetails().getDate());
	}

	@Override
	protected void fillExtraSection(PostLabel form) {
		if (mailingData != null) {
			PriceCalculator charges = new LetterProject(mailingData).getCharge();
			// Slot NO_1 takes the piece count and total weight; option counts below come from the
			// freshly built charges, not the source's counter.
			form.getSlots().setPieceCount(SlotNumber.NO_1, source.getPieceCount());
			form.getSlots().setWeight(SlotNumber.NO_1, charges.totalSurcharge());
			// label slot for each additional service
			Map<ProductOption, SlotNumber> map = new HashMap<>();
			// No option maps to NO_2, and NACHNAHME_INTERNATIONAL shares NO_1 with the piece count
			// and weight written above.
			map.put(ProductOption.EINSCHREIBEN, SlotNumber.NO_3);
			map.put(ProductOption.EIGENHAENDIG, SlotNumber.NO_5);
			map.put(ProductOption.RUECKSCHEIN, SlotNumber.NO_4);
			map.put(ProductOption.NACHNAHME_INTERNATIONAL, SlotNumber.NO_1);
			map.put(ProductOption.EILSENDUNG_INTERNATIONAL, SlotNumber.NO_6);
			for (ProductOption service : source.getServices()) {
				// Only options with a positive count are written, so a listed but unused option
				// leaves its slot empty.
				if (charges.productCount(service) > 0) {
					form.getSlots().setOptionCount(map.get(service), charges.productCount(service));
				}
			}
		}
	}

	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}

	protected ElectronicBundleForm senderLabel() {
		return new ElectronicBundleForm();
	}
}
