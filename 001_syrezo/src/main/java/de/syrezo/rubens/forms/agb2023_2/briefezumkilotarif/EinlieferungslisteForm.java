/*
 * Fills the PDF Einlieferungsliste for Brief zum Kilotarif International. writeDocument builds a
 * BktElForm template, fills header, sender, payer and payment sections through inherited helpers,
 * then fills charge rows, delivery rows and bulk totals before writing to the stream. Per-item
 * charges are recomputed from the mailing data via LetterProject, while totals, flags and label
 * amounts come from the injected data. Most fill steps defined here do nothing when mailingData is
 * null.
 */
package de.syrezo.rubens.forms.agb2023_2.briefezumkilotarif;

import de.syrezo.franking.fee.Region;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.postage.PriceCalculator;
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
import de.syrezo.rubens.forms.agb2023_2.bulk.BktElForm;
import de.syrezo.rubens.forms.agb2023_2.sheets.bulk.BulkFieldsForm;
import de.syrezo.rubens.forms.agb2023_2.bulk.Code51Form;
import de.syrezo.rubens.forms.agb2023_2.sheets.rows.DeliveryRowsForm;
import de.syrezo.rubens.forms.agb2023_2.sheets.rows.ServiceRowsForm;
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
 * Formular mit Postleistungen Brief zum Kilotarif International.
 */
public class EinlieferungslisteForm extends FormDocumentFiller {

	/**
	 * Built once from the process type label; getName returns this while getHeader returns the
	 * bare label.
	 */
	private static final String TITLE = "Einlieferungsliste " + ProcessType.EINLIEFERUNGSLISTE.getLabel();

	/**
	 * Source of totals, flags and label amounts: either the charges adapter or the all-null empty
	 * data.
	 */
	private final EinlieferungslisteData data;

	/**
	 * Create a new sheet with product group data.
	 * 
	 * @param data the values to fill in.
	 */
	public EinlieferungslisteForm(final EinlieferungslisteData data) {
		this.data = data;
	}

	@Override
	public String getHeader() {
		return ProcessType.EINLIEFERUNGSLISTE.getLabel();
	}

	@Override
	public String getName() {
		return TITLE;
	}

	@Override
	public boolean isAvailable() {
		// Without mailing data the sheet counts as unavailable, as it does when the products lack
		// the international kilotarif letter.
		return mailingData != null && mailingData.getProducts().contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
	}

	@Override
	public void writeDocument(final OutputStream stream) throws PdfException {
		// The cast expects the built template to be the BktElForm that senderLabel supplies
		// through createTarget.
		final BktElForm form = (BktElForm) buildTarget();
		form.setReadOnly(isReadOnly());
		fillDescription(form.getField(OrderNumberForm.class));
		final Party sender = getSender();
		final Party recipient = getRecipient();
		fillSenderDetails(form.getField(SenderStreetNumberZipCityField.class), false, true, true);
		// the posting address is only printed when it differs from the sender
		if (sender == null || !sender.equals(recipient)) {
			fillPostageDetails(form.getField(EinlieferungHausnummerOrt.class), false, true, true);
		}
		fillSenderType(form.getField(PayerField.class));
		fillCustomerNumber(form.getField(CallbackPhoneForm.class));
		fillPaymentMethod(form.getField(PaymentTypeField.class));
		fillTitle(form.getField(DescriptionField.class));
		fillDate(form.getField(DateField.class));
		fillFlags(form.getField(StampedForm.class));
		fillFrankingType(form.getField(Freimachung.class));
		// Each of the fills below skips its section when mailingData is null.
		fillExtraCharges(form.getField(ServiceRowsForm.class));
		fillDeliveries(form.getField(DeliveryRowsForm.class));
		fillServices(form.getField(BulkFieldsForm.class));
		fillFormatCount(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, form.getField(BehaelterPalettenAnzahl.class));
		fillFormData(form.getField(Code51Form.class));
		// Writing comes last so every field set above reaches the stream.
		form.writeTo(stream);

	}

	/**
	 * Recomputes charges for every service feature the product defines under the mailing's AGB
	 * version and writes a row only for features with a positive item value; a feature with value
	 * 0 leaves its row blank, while one with value 3 gets count 3 plus base, surcharge rate,
	 * discount and net.
	 */
	private void fillExtraCharges(final ServiceRowsForm rows) {
		if (mailingData != null) {
			final PriceCalculator calc = new LetterProject(mailingData).getCharge();
			for (final Region item : ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL
					.getServiceFeatures(mailingData.getAgbVersion())) {
				if (calc.itemValue(item) > 0) {
					rows.setCount(item, formatInt(calc.itemValue(item)));
					rows.setBase(item, formatValue(calc.itemBase(item)));
					// The surcharge is a value object whose getValue is turned into a double and
					// printed as a decimal rate, not as money.
					rows.setSurchargeRate(item, formatDecimal(calc.itemSurcharge(item).getValue().doubleValue()));
					rows.setDiscount(item, formatValue(calc.itemDiscount(item)));
					rows.setNet(item, formatValue(calc.itemNet(item)));
				}
			}
			// Totals are written only when the overall value is positive, so a mailing with no
			// priced features leaves the total row blank.
			if (calc.totalValue() > 0) {
				rows.setTotalCount(formatInt(calc.totalValue()));
				rows.setTotalBase(formatValue(calc.totalBase()));
				rows.setTotalSurchargeRate(formatDecimal(calc.totalSurcharge().getValue().doubleValue()));
				rows.setTotalDiscount(formatValue(calc.totalDiscount()));
				rows.setBundledTotal(formatValue(calc.bundledTotal()));
				rows.setNonBundledTotal(formatValue(calc.nonBundledTotal()));
			}
		}
	}

	/**
	 * Fills the bulk totals from data; the first five fields use the one-argument formatters, the
	 * rest use the formatValue overload with false as second argument.
	 */
	private void fillServices(final BulkFieldsForm bulk) {
		if (mailingData != null) {
			bulk.setTotalValue(formatValue(data.getTotalValue()));
			bulk.setDiscount(formatValue(data.getDiscount()));
			// The tax-free rebate is a percentage, so it goes through formatPercentage and not
			// formatValue.
			bulk.setRebateTaxFree(formatPercentage(data.getRebateTaxFree()));
			bulk.setNetFee(formatValue(data.getNetFee()));
			bulk.setHandlingFee(formatValue(data.getHandlingFee()));
			bulk.setBaseFee(formatValue(data.getBaseFee(), false));
			bulk.setTotalPostage(formatValue(data.getTotalPostage(), false));
			bulk.setAdditionalFee(formatValue(data.getAdditionalFee(), false));
			bulk.setNetAmount(formatValue(data.getNetAmount(), false));
			bulk.setTotalWeight(formatValue(data.getTotalWeight(), false));
			bulk.setTaxAmount(formatValue(data.getTaxAmount(), false));
			bulk.setGrossAmount(formatValue(data.getGrossAmount(), false));
		}

	}

	/**
	 * Writes a row for each listed service whose count in the breakdown is positive. Whenever
	 * mailingData is set, data must supply both the service types and the breakdown, since neither
	 * is checked for null.
	 */
	private void fillDeliveries(final DeliveryRowsForm rows) {
		if (mailingData != null) {
			final PriceBreakdown breakdown = data.getCountsByService();
			for (final ProductOption service : data.getServiceTypes()) {
				final int count = breakdown.productCount(service);
				if (count > 0) {
					rows.setCount(service, NumberFormatter.format((long) count, true));
					rows.setSurcharge(service, formatValue(breakdown.productSurcharge(service)));
				}
			}
		}
	}

	/**
	 * Fill the flags.
	 * 
	 * @param form to be filled.
	 */
	protected void fillFlags(final StampedForm form) {
		if (mailingData != null) {
			// The total-stamped box is ticked only when the insurance fee is positive; with the
			// adapter that value is the charges' getSurcharge.
			form.setTotalStamped(data.getInsuranceFee().isPositive());
		}
	}

	@Override
	protected void fillOwner(final PostLabel label) {
		// Keeps the inherited owner fields and adds the container count for this product type.
		super.fillOwner(label);
		label.getAmounts().setContainerCount(getContainerCount(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL));
	}

	@Override
	protected void fillExtraData(final PostLabel label) {
		// Label amounts come straight from data, while the billing number comes from the mailing's
		// first part delivery, so mailing data must be set before this runs.
		label.getDateSection().setItemCount(data.getPieceCount());
		label.getDateSection().setAmount(data.getNetFee());
		label.getDateSection().setSurcharge(data.getHandlingFee());
		label.getDateSection().setFeeAmount(data.getTotalWeight());
		label.getDateSection().setNumber(mailingData.getFirstPartDeliveryDetails().getBillingNumber());
	}

	@Override
	protected void fillExtraSection(final PostLabel label) {
		if (mailingData != null) {
			final PriceCalculator calc = new LetterProject(mailingData).getCharge();
			label.getSlots().setSlot(SlotNumber.NO_1, data.getPieceCount());
			label.getSlots().setSlot(SlotNumber.NO_1, calc.totalSurcharge());
			// label slot of each additional service
			final Map<ProductOption, SlotNumber> slots = new HashMap<>();
			slots.put(ProductOption.EINSCHREIBEN, SlotNumber.NO_3);
			slots.put(ProductOption.EIGENHAENDIG, SlotNumber.NO_5);
			slots.put(ProductOption.RUECKSCHEIN, SlotNumber.NO_4);
			slots.put(ProductOption.NACHNAHME_INTERNATIONAL, SlotNumber.NO_1);
			slots.put(ProductOption.EILSENDUNG_INTERNATIONAL, SlotNumber.NO_6);
			// Only services with a positive count get an option count; each such service must be
			// one of the five mapped above, because the map result goes to setOptionCount
			// unchecked.
			for (final ProductOption serviceType : data.getServiceTypes()) {
				if (calc.productCount(serviceType) > 0)
					label.getSlots().setOptionCount(slots.get(serviceType), calc.productCount(serviceType));
			}
		}
	}

	/**
	 * Hook for the template; a subclass can return another BktElForm here, and createTarget then
	 * uses it.
	 */
	protected BktElForm senderLabel() {
		return new BktElForm();
	}

	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}
}
