/*
 * Fills the Kilotarif posting list PDF from two inputs: a KilotarifSource for summary amounts and,
 * for per-region or per-slot figures, a PriceCalculator rebuilt from mailingData through
 * LetterProject. writeDocument builds the BulkTariffForm target, sets its context, runs one fill
 * step per field and then writes the result. The post-label hooks fillOwner, fillExtraData and
 * fillExtraSection add the container count, date-section amounts and slot quantities. The region,
 * amount, discount-row, stamp and slot steps return without filling anything when mailingData is
 * null.
 */
package de.syrezo.rubens.forms.agb2024.briefezumkilotarif;

import de.syrezo.postage.PriceBreakdown;
import de.syrezo.postage.PriceCalculator;
import de.syrezo.franking.fee.Region;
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
import de.syrezo.rubens.forms.agb2024.products.bulk.BulkAmountsForm;
import de.syrezo.rubens.forms.agb2024.products.bulk.BulkRegionRowsForm;
import de.syrezo.rubens.forms.agb2024.bulk.BulkTariffForm;
import de.syrezo.rubens.forms.agb2024.bulk.ProductCode51;
import de.syrezo.rubens.forms.agb2024.products.rows.BulkSubform;
import de.syrezo.rubens.forms.agb2024.products.rows.RegionRowsForm;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills the posting list ("Einlieferungsliste") form
 */
public class PostingListForm extends FormDocumentFiller {

	/**
	 * Built once when the class loads, from the same label that getHeader returns.
	 */
	private static final String title = "Einlieferungsliste " + ProcessType.KILOTARIF.getLabel();

	private final KilotarifSource source;
	
	/**
	 * Constructor with required computation data
	 * 
	 * @param source
	 *            provides the charge details to be printed
	 */
	public PostingListForm(KilotarifSource source) {
		this.source = source;
	}

	@Override
	public String getHeader() {
		return ProcessType.KILOTARIF.getLabel();
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public boolean isAvailable() {
		// True only with mailing data whose products include the international Kilotarif letter.
		return mailingData != null && mailingData.getProducts().contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
	}

	@Override
	public void writeDocument(OutputStream stream) throws PdfException {
		// The cast expects the built target to be the BulkTariffForm that createTarget returns
		// through senderLabel, so an override of senderLabel must keep that type.
		BulkTariffForm printer = (BulkTariffForm) buildTarget();
		printer.setContext(formData);

		fillDescription(printer.getField(OrderNumberForm.class));

		Party sender = getSender();
		Party recipient = getRecipient();
        fillSenderDetails(printer.getField(SenderStreetNumberZipCityField.class), false, true, true);
		
		// Postage details are filled when there is no sender or when the sender differs from the
		// recipient. When the sender equals the recipient, the posting address field stays empty.
		if (sender == null || !sender.equals(recipient)) {
	        fillPostageDetails(printer.getField(EinlieferungHausnummerOrt.class), false, true, true);
		}
		
        fillSenderType(printer.getField(PayerField.class));
        fillCustomerNumber(printer.getField(CallbackPhoneForm.class));
        fillPaymentMethod(printer.getField(PaymentTypeField.class));
        fillTitle(printer.getField(DescriptionField.class));
        fillDate(printer.getField(DateField.class));
        fillSpecialFlag(printer.getField(StampedForm.class));
        fillFrankingType(printer.getField(Freimachung.class));
        isThirdParty(printer.getOrCreate(BulkRegionRowsForm.class));
        fillDiscountRows(printer.getField(BulkSubform.class));
        fillSurchargeValues(printer.getOrCreate(BulkAmountsForm.class));
        fillFormatCount(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, printer.getField(BehaelterPalettenAnzahl.class));
		fillFormData(printer.getField(ProductCode51.class));
		
		printer.writeTo(stream);
	}

	/**
	 * Builds a fresh calculator from mailingData, independent of source. It fills one row per
	 * service region of the AGB version with quantity, base price, surcharge rate, discount and
	 * net value, and skips regions whose item value is 0. A totals row is written only when the
	 * total value is positive.
	 */
	private void isThirdParty(RegionRowsForm rows) {
		if (mailingData != null) {
			PriceCalculator calculator = new LetterProject(mailingData).getCharge();
			
			for (Region serviceFeature : ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.getServiceFeatures(mailingData.getAgbVersion())) {
				if (calculator.itemValue(serviceFeature) > 0) {
					rows.setQuantity(serviceFeature, formatInt(calculator.itemValue(serviceFeature)));
					rows.setPrice(serviceFeature, formatValue(calculator.itemBase(serviceFeature)));
					// The rate goes through getValue().doubleValue() before formatDecimal, so it
					// prints as a plain decimal number.
					rows.setDiscountRate(serviceFeature, formatDecimal(calculator.itemSurcharge(serviceFeature).getValue().doubleValue()));
					rows.setDiscount(serviceFeature, formatValue(calculator.itemDiscount(serviceFeature)));
					rows.setTotal(serviceFeature, formatValue(calculator.itemNet(serviceFeature)));
				}
			}
			
			if (calculator.totalValue() > 0) {
				rows.setTotalQuantity(formatInt(calculator.totalValue()));
				rows.setTotalPrice(formatValue(calculator.totalBase()));
				rows.setTotalDiscountRate(formatDecimal(calculator.totalSurcharge().getValue().doubleValue()));
				rows.setTotalDiscount(formatValue(calculator.totalDiscount()));
				// The net total comes from the bundled total with fee, and the gross total from
				// the non-bundled one.
				rows.setNetTotal(formatValue(calculator.bundledTotalWithFee()));
				rows.setGrossTotal(formatValue(calculator.nonBundledTotalWithFee()));
			}
		}
	}
	
	/**
	 * Copies the summary amounts from source into the amounts block. The first four amounts use
	 * one-argument formatValue and the tax-free discount uses formatPercentage. The last seven
	 * pass false as the second formatValue argument.
	 */
	private void fillSurchargeValues(BulkAmountsForm printer) {
		if (mailingData != null) {
			printer.setInsuranceAmount(formatValue(source.getInsuranceAmount()));
			printer.setTaxAmount(formatValue(source.getTaxAmount()));
			printer.setTaxFreeDiscount(formatPercentage(source.getTaxFreeDiscount()));
			printer.setSurchargeAmount(formatValue(source.getSurchargeAmount()));
			printer.setHandlingAmount(formatValue(source.getHandlingAmount()));
			printer.setGrossAmount(formatValue(source.getGrossAmount(),false));
			printer.setDeliveryAmount(formatValue(source.getDeliveryAmount(),false));
			printer.setPackageAmount(formatValue(source.getPackageAmount(),false));
			printer.setTotalAmount(formatValue(source.getTotalAmount(),false));
			printer.setFeeAmount(formatValue(source.getFeeAmount(),false));
			printer.setPremiumAmount(formatValue(source.getPremiumAmount(),false));
			printer.setCodAmount(formatValue(source.getCodAmount(),false));
		}
	}

	/**
	 * Writes a row for each included service option whose count in the rate table is positive,
	 * giving the count formatted as a long and the option's surcharge. Options with count 0 stay
	 * blank.
	 */
	private void fillDiscountRows(BulkSubform printer) {
		if (mailingData != null) {
			PriceBreakdown surchargeTable = source.getRateTable();
			
			for (ProductOption serviceItem : source.getServiceItems()) {
				int count = surchargeTable.productCount(serviceItem);
				
				if (count > 0) {
					printer.setOptionCount(serviceItem, NumberFormatter.format((long) count, true));
					printer.setOptionSurcharge(serviceItem, formatValue(surchargeTable.productSurcharge(serviceItem)));
				}
			}
		}
	}

	protected void fillSpecialFlag(StampedForm stamped) {
		if (mailingData != null) {
			// The stamped flag is true only when the net amount is above zero; for example, 0.00
			// gives false and 12.50 gives true.
			stamped.setTotalStamped(source.getNetAmount().toDouble() > 0);
		}
	}

	@Override
	protected void fillOwner(PostLabel label) {
		// The parent fills the owner first, then the container count for the international
		// Kilotarif letter is added.
		super.fillOwner(label);
		
		label.getAmounts().setContainerCount(getContainerCount(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL));
	}

	@Override
	protected void fillExtraData(PostLabel label) {
		// The service and plain amounts come from the source's surcharge and handling getters,
		// which the adapter maps to serviceTotal and plainTotal.
		label.getDateSection().setItemCount(source.getItemCount());
		label.getDateSection().setServiceAmount(source.getSurchargeAmount());
		label.getDateSection().setPlainAmount(source.getHandlingAmount());
		label.getDateSection().setFeeAmount(source.getFeeAmount());
		label.getDateSection().setDeliveryDate(mailingData.getFirstPartDelivery().getDelivery().getDate());
	}

	@Override
	protected void fillExtraSection(PostLabel label) {
		if (mailingData != null) {
			PriceCalculator calculator = new LetterProject(mailingData).getCharge();

			// Slot NO_1 first gets the item count and the total surcharge rate. The COD option
			// maps to this same slot below, so its count reaches the slot only after the item
			// count is set.
			label.getSlots().setQuantity(SlotNumber.NO_1, source.getItemCount());
			label.getSlots().setRate(SlotNumber.NO_1, calculator.totalSurcharge());
			
			// slot of the post label per service option
			Map<ProductOption, SlotNumber> mapping = new HashMap<ProductOption, SlotNumber>();
			mapping.put(ProductOption.EINSCHREIBEN, SlotNumber.NO_3);
			mapping.put(ProductOption.EIGENHAENDIG, SlotNumber.NO_5);
			mapping.put(ProductOption.RUECKSCHEIN, SlotNumber.NO_4);
			mapping.put(ProductOption.NACHNAHME_INTERNATIONAL, SlotNumber.NO_1);
			mapping.put(ProductOption.EILSENDUNG_INTERNATIONAL, SlotNumber.NO_6);

			// The option list comes from source, but the counts come from the calculator. Only
			// options with a positive count are placed on a slot.
			for (ProductOption serviceItem : source.getServiceItems()) {
				if (calculator.productCount(serviceItem) > 0) {
					label.getSlots().addQuantity(mapping.get(serviceItem), calculator.productCount(serviceItem));
				}
			}
		}
		
	}
	
	/**
	 * Hook for the concrete form; createTarget delegates here, so a subclass can supply a
	 * different BulkTariffForm.
	 */
	protected BulkTariffForm senderLabel() {
		return new BulkTariffForm();
	}
	
	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}

}
