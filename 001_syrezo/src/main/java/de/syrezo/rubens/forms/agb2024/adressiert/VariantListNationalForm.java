package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.agb2024.VariantListForm;
import de.syrezo.rubens.forms.agb2024.VariantRow;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductLabelProvider;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.discounts.ShippingProject;
import de.syrezo.quantity.Mass;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the Infopost national variant list: one row per insert plus a totals row, optionally
 * limited to a single partial delivery.
 */
class VariantListNationalForm extends FormBase {

	private PartialDelivery variant = null;

	/**
	 * A null variant leaves the title without a delivery suffix and passes false to
	 * VariantListForm as the per-delivery flag.
	 */
	VariantListNationalForm(PartialDelivery variant) {
		this.variant = variant;
	}

	VariantListNationalForm() {
		this(null);
	}

	@Override
	protected void writeTo(OutputStream document) throws PdfException {
		// The project and factory are rebuilt from the current rules on each write. buildRows and
		// buildTotals use the factory, so this must run before them. Without rules both helpers
		// return null before they reach the factory.
		if (rules != null) {
			shippingProject = new ShippingProject(rules);
			factory = new CalculatorFactory(shippingProject);
		}
		// These quantities stay 0 when there are no rules.
		int behLr = 0;
		int behPlz = 0;
		int palLz = 0;
		int palLr = 0;
		if (rules != null) {
			@SuppressWarnings("resource")
			InfopostPricing calculator = (InfopostPricing) factory
					.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
			// The selection is set without an insert before the option quantities are read.
			calculator.setSelection(variant, null);
			behLr = calculator.ruleOf(ProductOption.BEH_LR).getQuantity();
			behPlz = calculator.ruleOf(ProductOption.BEH_PLZ).getQuantity();
			palLz = calculator.ruleOf(ProductOption.PAL_LZ).getQuantity();
			palLr = calculator.ruleOf(ProductOption.PAL_LR).getQuantity();
		}
		// The quantities go in as behPlz, behLr, palLr, palLz, not in the order they were read.
		// This order must match the VariantListForm constructor.
		new VariantListForm(formContext, getLocale(), getDate(), getProductType(), getFormData(), getPaymentType(),
				findPriceTable(), buildRows(), buildTotals(), variant != null, getItemCount(), isFreimachung(), behPlz,
				behLr, palLr, palLz, isReadOnly()).write(document);
		// The factory is not kept between writes. Calling buildRows or buildTotals outside writeTo
		// with rules set would find it null.
		factory = null;
	}

	@Override
	public String getTitle() {
		ProductLabelProvider names = new ProductLabelProvider();
		return "Variantenliste - Mengen und Entgelte (" + names.infopostOrDialogName(getLocale()) + ")"
				+ (variant != null ? " - " + variant.getDisplayName() : "");
	}

	@Override
	public boolean isAvailable() {
		// Available only with rules, possible delivery and at least one insert.
		return rules != null && rules.getDeliveryRules().isDeliveryPossible() && rules.getInserts().isNotEmpty();
	}

	@Override
	public String getProductLabel() {
		return ProductType.INFOPOST_NATIONAL.localizedName(getLocale());
	}

	private ShipmentFormat findPriceTable() {
		if (rules == null) {
			return null;
		}
		return rules.getShipmentFormats().get(ProductType.INFOPOST_NATIONAL);
	}

	/**
	 * One row per insert, in insert order. Each row's weight is the piece weight times the
	 * shipment count, e.g. 20 g × 5000 = 100 kg.
	 */
	private List<VariantRow> buildRows() {
		if (rules == null) {
			return null;
		}
		@SuppressWarnings("resource")
		InfopostPricing calculator = (InfopostPricing) factory.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
		List<VariantRow> rows = new ArrayList<>();
		for (int i = 0; i < rules.getInserts().size(); ++i) {
			Insert insert = rules.getInserts().get(i);
			// The calculator must point at this insert before fillSummary reads its net price and
			// fees.
			calculator.setSelection(this.variant, insert);
			// The calculation for INFOPOST_NATIONAL must return an InfopostNationalMenge, or this
			// cast throws.
			InfopostNationalMenge quantity = (InfopostNationalMenge) rules.getCalculations()
					.calculate(ProductType.INFOPOST_NATIONAL, rules.getInserts().get(i), variant);
			VariantRow row = new VariantRow();
			row.setVariantCode(insert.getDisplayName());
			row.setShipmentWeight(insert.getSize().getWeight());
			ShipmentFormat format = insert.getFormat(ProductType.INFOPOST_NATIONAL);
			// The base price is the single-piece price for Germany, taken from the insert's own
			// format and size.
			row.setBasePrice(factory.createRateSource(ProductType.INFOPOST_NATIONAL).computePrice(insert.getShipmentType(), format, shippingProject.getOptions(), Region.DEUTSCHLAND, insert.getSize()));
			fillSummary(row, quantity, calculator, insert.getSize().getWeight().multiply(quantity.getSendungen()));
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Totals row. Quantities come from calculateTotal, but the weight is summed per insert, e.g.
	 * 2000 × 20 g + 1000 × 50 g = 90 kg. With no inserts the weight stays zero.
	 */
	private VariantRow buildTotals() {
		if (rules == null) {
			return null;
		}
		@SuppressWarnings("resource")
		InfopostPricing calculator = (InfopostPricing) factory.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
		// No insert is selected, so the calculator prices the whole variant.
		calculator.setSelection(this.variant, null);
		Mass weight = Mass.ZERO;
		for (int i = 0; i < rules.getInserts().size(); ++i) {
			Insert insert = rules.getInserts().get(i);
			InfopostNationalMenge quantity = (InfopostNationalMenge) rules.getCalculations()
					.calculate(ProductType.INFOPOST_NATIONAL, insert, variant);
	        weight = weight.add(insert.getSize().getWeight().multiply(quantity.getSendungen()));
		}
		InfopostNationalMenge quantity = (InfopostNationalMenge) rules.getCalculations()
				.calculateTotal(ProductType.INFOPOST_NATIONAL, rules.getInserts(), variant);
		VariantRow row = new VariantRow();
		fillSummary(row, quantity, calculator, weight);
		return row;
	}

	/**
	 * Some fields are written twice and the later value wins. The freight price comes from
	 * calculator.getAllFees, and the total weight is always the weight argument.
	 */
	private void fillSummary(VariantRow row, InfopostNationalMenge products, InfopostPricing calculator, Mass weight) {
		row.setShipmentCount(products.getSendungen());
		row.setTotalWeight(products.getTotalWeight());
		row.setNetPrice(calculator.getNetPrice());
		row.setReductionPrice(products.getReductionPrice());
		row.setFreightPrice(products.getFreightPrice());
		row.setRangeEnd(products.getRangeEnd());
		row.setRangeStart(products.getRangeStart());
		row.setFreightPrice(calculator.getAllFees());
		// The calculator's value replaces the reduction price only under DV-Freimachung. Otherwise
		// the value from the quantities stays.
		if (getDvOption() != null) {
			row.setReductionPrice(calculator.productValue(getDvOption()));
		}
		row.setTotalWeight(weight);
	}

	/**
	 * Returns null without rules and for any postage type other than DV_FREIMACHUNG.
	 */
	private ProductOption getDvOption() {
		if (rules == null) {
			return null;
		}
		if (rules.getPostageType().getType() == Franking.DV_FREIMACHUNG) {
			return ProductOption.DV_FREIMACHUNG;
		} else {
			return null;
		}
	}

	/**
	 * 0 when there are no rules.
	 */
	private int getItemCount() {
		if (rules == null) {
			return 0;
		}
		return rules.getPostage().getCount();
	}

	private boolean isFreimachung() {
		return rules != null && Franking.DV_FREIMACHUNG == rules.getPostageType().getType();
	}
}
