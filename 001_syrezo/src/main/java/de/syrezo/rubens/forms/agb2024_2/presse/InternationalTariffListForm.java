/*
 * Fills the one-page submission list for international press books charged by weight.
 * writeDocument builds a PrintElFormSet, fills its sections in a fixed sequence from the inherited
 * party and project helpers and the PresseDataSource figures, and then writes it straight to the
 * output stream. Several sections stay blank without project data. Whether the postage and bank
 * sections are filled depends on how sender, recipient and third party compare. The PostLabel
 * overrides fill the label's owner, date and slot sections from the same data source.
 */
package de.syrezo.rubens.forms.agb2024_2.presse;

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
import de.syrezo.rubens.forms.agb2024_2.pdfforms.press.DefaultServiceForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.press.InternationalServiceName;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.press.PrintElFormSet;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.press.SingleWeightHintForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.fees.RegisteredMailFees;
import de.syrezo.rubens.forms.agb2024_2.shipping.TaxDetailsForm;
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

class InternationalTariffListForm extends FormDocumentFiller {
	private static final String TITLE = "Einlieferungsliste Presse International zum Kilotarif";
	/**
	 * Source of all country, service and tax figures; set once in the constructor.
	 */
	private final PresseDataSource dataSource;

	InternationalTariffListForm(PresseDataSource dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public String getHeader() {
		return ProcessType.PRESS.getCode();
	}

	@Override
	public String getName() {
		return TITLE;
	}

	@Override
	public boolean isApplicable() {
		// Calling equals on the constant means a null group just makes the form inapplicable.
		return ProductType.PRESSE_BUCH_INTERNATIONAL.equals(dataSource.getGroup());
	}

	@Override
	public void writeDocument(OutputStream out) throws PdfException {
		PrintElFormSet form = (PrintElFormSet) buildTarget();
		form.setReadOnly(isReadOnly());
		fillDescription(form.getForm(OrderNumberForm.class));
		Party sender = getSender();
		Party recipient = getRecipient();
		Party thirdParty = getThirdParty();
		fillSender(form.getForm(SenderStreetNumberZipCityField.class));
		// Postage data is filled unless the sender is set and equal to the recipient; a null
		// sender always gets it.
		if (sender == null || !sender.equals(recipient)) {
			fillPostage(form.getForm(EinlieferungHausnummerOrt.class));
		}
		// Bank data is filled only when the third party differs from both sender and recipient,
		// where a null sender or recipient counts as different.
		if ((sender == null || !sender.equals(thirdParty)) && (recipient == null || !recipient.equals(thirdParty))) {
			fillBankAccount(form.getForm(ConsignorZipCityField.class));
		}
		fillSenderType(form.getForm(PayerField.class));
		fillBankIdentity(form.getForm(Bankverbindung.class));
		fillCustomerNumber(form.getForm(CallbackPhoneForm.class));
		formatAmount(form.getForm(SingleWeightHintForm.class));
		fillPaymentMethod(form.getForm(PaymentTypeField.class));
		fillDate(form.getForm(DateField.class));
		fillFrankingType(form.getForm(Freimachung.class));
		fillStamped(form.getForm(StampedForm.class));
		fillCountryTotals(form.getForm(InternationalServiceName.class));
		fillCounts(form.getForm(RegisteredMailFees.class));
		fillTaxDetails(form.getForm(TaxDetailsForm.class));
		fillReference(form.getForm(DescriptionField.class));
		// Format counts need project data, so they are skipped for shipment-only use.
		if (mailingData != null) {
			fillFormatCount(ProductType.PRESSE_BUCH_INTERNATIONAL, form.getForm(BehaelterPalettenAnzahl.class));
		}
		fillFormData(form.getForm(DefaultServiceForm.class));
		form.writeTo(out);
	}

	@Override
	protected void fillReference(TitleField form) {
		// With project data the reference title is the data source's label instead of the
		// inherited value.
		if (mailingData != null) {
			form.setTitle(dataSource.getLabel());
		} else {
			super.fillReference(form);
		}
	}

	private void formatAmount(SingleWeightHintForm form) {
		if (mailingData != null) {
			// The weight field shows the data source's total tariff mass. The averaged-weight hint
			// is added only when the source reports weight averaging.
			form.setGewicht(formatCount(dataSource.getTotalTariff()));
			if (dataSource.isWeightAveraged()) {
				form.setSingleWeightHint("(gewichtetes Durchschnittsgewicht)");
			}
		}
	}

	@Override
	protected void fillPaymentMethod(PaymentTypeField af) {
		// A payable amount equal to Money.ZERO leaves the payment method fields blank.
		if (!Money.ZERO.equals(dataSource.getAmountPayable())) {
			super.fillPaymentMethod(af);
		}
	}

	private void fillCountryTotals(InternationalServiceName form) {
		// Without project data the whole country and sum block stays empty.
		if (mailingData == null) {
			return;
		}
		// One row per country from getCountries. Each figure is looked up separately, and the
		// kilograms come from the country's Mass.
		for (Region country : dataSource.getCountries()) {
			form.setSendungenFor(country, formatInt(dataSource.getCountryItemCount(country)));
			form.setZwsum1For(country, formatValue(dataSource.getCountryPrice(country)));
			form.setGesamtkiloFor(country, formatDecimal(dataSource.getCountryRate(country).kilograms().doubleValue()));
			form.setZwsum2For(country, formatValue(dataSource.getCountryWeightPrice(country)));
			form.setEntgeltFor(country, formatValue(dataSource.getCountryExtraPrice(country)));
		}
		// The sum row takes the data source's totals directly instead of adding up the country
		// rows above.
		form.setSumSendungen(formatInt(dataSource.getTotalWeight(), false));
		form.setSumZwsum1(formatValue(dataSource.getTotalPrice(), false));
		form.setSumGesamtkilo(formatDecimal(dataSource.getTotalRate().kilograms().doubleValue(), false));
		form.setSumZwsum2(formatValue(dataSource.getTotalWeightPrice(), false));
		form.setSumEntgeltMitSteuer(formatValue(dataSource.getTotalSurcharge(), false));
		form.setSumEntgeltOhneSteuer(formatValue(dataSource.getTotalServiceFee(), false));
	}

	private void fillTaxDetails(TaxDetailsForm form) {
		// Copies the nine tax figures unchanged; the data source computes all of them.
		form.setNotSubjectTax(formatValue(dataSource.getNonTaxableAmount(), false));
		form.setSubjectTax(formatValue(dataSource.getTaxableAmount(), false));
		form.setNetFee(formatValue(dataSource.getNetFee(), false));
		form.setTax(formatValue(dataSource.getTax(), false));
		form.setGrossFee(formatValue(dataSource.getGrossFee(), false));
		form.setAlreadyPaid(formatValue(dataSource.getAlreadyPaid(), false));
		form.setTaxCorrection(formatValue(dataSource.getTaxCorrection(), false));
		form.setCorrectedTax(formatValue(dataSource.getCorrectedTax(), false));
		form.setAmountPayable(formatValue(dataSource.getAmountPayable(), false));
	}

	private void fillCounts(RegisteredMailFees form) {
		// Services with a count of zero or less get neither a count nor a fee.
		for (ProductOption service : dataSource.getServicesForGroup(ProductType.PRESSE_BUCH_INTERNATIONAL)) {
			int count = dataSource.getServiceCount(service);
			if (count > 0) {
				// The cast selects the NumberFormatter.format overload that takes a long.
				form.setCountByType(service, NumberFormatter.format((long) count, true));
				form.setFeeByType(service, formatValue(dataSource.getServicePrice(service)));
			}
		}
	}

	@Override
	protected void fillOwner(PostLabel form) {
		super.fillOwner(form);
		// The label value and the container count for international press books are set after the
		// inherited owner data.
		form.getAmounts().setValue(dataSource.getLabel());
		form.getAmounts().setContainerCount(getContainerCount(ProductType.PRESSE_BUCH_INTERNATIONAL));
	}

	@Override
	protected void fillExtraData(PostLabel form) {
		// The date section's amount takes the non-taxable amount, its surcharge the taxable amount
		// and its fee the amount already paid.
		form.getDateSection().setItemCount(dataSource.getTotalItemCount());
		form.getDateSection().setAmount(dataSource.getNonTaxableAmount());
		form.getDateSection().setSurcharge(dataSource.getTaxableAmount());
		form.getDateSection().setFeeAmount(dataSource.getAlreadyPaid());
		// The flag comes only from project data; without it the flag is left unset.
		if (mailingData != null) {
			form.getDateSection().setFlag(mailingData.getFirstPartDelivery().getDelivery().isAvisierung());
		}
	}

	@Override
	protected void fillExtraSection(PostLabel form) {
		if (mailingData != null) {
			// Fixed slots for the four international priority and economy regions; a region not
			// listed looks up as null.
			Map<Region, SlotNumber> countrySlots = new HashMap<>();
			countrySlots.put(Region.INTERNATIONAL_PRIORITY_EU, SlotNumber.NO_1);
			countrySlots.put(Region.INTERNATIONAL_ECONOMY_EU, SlotNumber.NO_2);
			countrySlots.put(Region.INTERNATIONAL_PRIORITY_NON_EU, SlotNumber.NO_3);
			countrySlots.put(Region.INTERNATIONAL_ECONOMY_NON_EU, SlotNumber.NO_4);
			// The terms' rules for this product class must be ShippingRules, or the
			// cast throws ClassCastException.
			ShippingRules rules = (ShippingRules) mailingData.getAgbVersion().getInfo().findService(ProductType.PRESSE_BUCH_INTERNATIONAL.getProductClass());
			// Slots are filled only for destinations the terms allow, each with the country's item
			// count and weight.
			for (Region country : rules.getAllowedDestinations()) {
				form.getSlots().setSlotCount(countrySlots.get(country), dataSource.getCountryItemCount(country));
				form.getSlots().setSlotWeight(countrySlots.get(country), dataSource.getCountryRate(country));
			}
			// Service options map to their own slot numbers, independent of the region slots
			// above.
			Map<ProductOption, SlotNumber> serviceSlots = new HashMap<>();
			serviceSlots.put(ProductOption.EINSCHREIBEN, SlotNumber.NO_3);
			serviceSlots.put(ProductOption.EIGENHAENDIG, SlotNumber.NO_5);
			serviceSlots.put(ProductOption.RUECKSCHEIN, SlotNumber.NO_4);
			serviceSlots.put(ProductOption.NACHNAHME_INTERNATIONAL, SlotNumber.NO_1);
			serviceSlots.put(ProductOption.EILSENDUNG_INTERNATIONAL, SlotNumber.NO_6);
			for (ProductOption service : dataSource.getServicesForGroup(ProductType.PRESSE_BUCH_INTERNATIONAL)) {
				int count = dataSource.getServiceCount(service);
				// Only services with a positive count set a slot total.
				if (count > 0) {
					form.getSlots().setSlotTotal(serviceSlots.get(service), count);
				}
			}
		}
	}

	/**
	 * Marks the whole submission as stamped when the data source reports it.
	 */
	protected void fillStamped(StampedForm form) {
		form.setTotalStamped(dataSource.isTotalStamped());
	}

	protected PrintElFormSet createTariffFormSet() {
		return new PrintElFormSet();
	}

	@Override
	protected FormTemplate createTarget() {
		return createTariffFormSet();
	}
}
