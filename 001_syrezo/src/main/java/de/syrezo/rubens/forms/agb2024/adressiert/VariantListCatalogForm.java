package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.KatalogEinzelversandMenge;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.agb2024.VariantListForm2;
import de.syrezo.rubens.forms.agb2024.VariantRow;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.discounts.ShippingProject;
import de.syrezo.quantity.Mass;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the Katalogeinzelversand variant list: one row per insert plus a totals row, with no
 * partial-delivery selection.
 */
class VariantListCatalogForm extends FormBase {

	/**
	 * The same German title is returned for every locale.
	 */
	public static final String TITLE = "Variantenliste - Mengen und Entgelte (Katalogeinzelversand)";

	@Override
	public String getProductLabel() {
		return ProductType.KATALOGEINZELVERSAND.localizedName(getLocale());
	}

	@Override
	protected void writeTo(OutputStream document) throws PdfException {
		// Rebuilt on each write. The row and total builders depend on this factory, and it is
		// cleared after writing.
		if (rules != null) {
			shippingProject = new ShippingProject(rules);
			factory = new CalculatorFactory(shippingProject);
		}
		new VariantListForm2(formContext, getDate(), getProductType(), getFormData(), getPaymentType(), findPriceTable(),
				buildRows(), buildTotals(), isFreimachung(), isReadOnly()).write(document);
		factory = null;
	}

	@Override
	public String getTitle() {
		return TITLE;
	}

	@Override
	public boolean isAvailable() {
		// Available only with rules, possible catalog delivery and at least one insert.
		return rules != null && rules.getDeliveryRules().isCatalogPossible() && rules.getInserts().isNotEmpty();
	}

	private ShipmentFormat findPriceTable() {
		if (rules == null) {
			return null;
		}
		return rules.getShipmentFormats().get(ProductType.KATALOGEINZELVERSAND);
	}

	private List<VariantRow> buildRows() {
		if (rules == null) {
			return null;
		}
		@SuppressWarnings("resource")
		KatalogPricing calculator = (KatalogPricing) factory.createPriceCalculator(ProductType.KATALOGEINZELVERSAND);
		List<VariantRow> rows = new ArrayList<>();
		for (int i = 0; i < rules.getInserts().size(); ++i) {
			Insert insert = rules.getInserts().get(i);
			// The calculator must be applied to this insert before fillSummary reads its prices.
			calculator.applyToItems(insert);
			KatalogEinzelversandMenge quantity = (KatalogEinzelversandMenge) rules.getCalculations()
					.calculate(ProductType.KATALOGEINZELVERSAND, rules.getInserts().get(i));
			VariantRow row = new VariantRow();
			row.setVariantCode(insert.getDisplayName());
			row.setShipmentWeight(insert.getSize().getWeight());
			ShipmentFormat format = insert.getFormat(ProductType.KATALOGEINZELVERSAND);
			row.setBasePrice(factory.createRateSource(ProductType.KATALOGEINZELVERSAND).computePrice(insert.getShipmentType(), format, shippingProject.getOptions(), Region.DEUTSCHLAND, insert.getSize()));
			// The row weight is the piece weight times the shipment count, e.g. 50 g × 2000 = 100
			// kg.
			fillSummary(row, quantity, calculator, insert.getSize().getWeight().multiply(quantity.getSendungen()));
			rows.add(row);
		}
		return rows;
	}

	private VariantRow buildTotals() {
		if (rules == null) {
			return null;
		}
		@SuppressWarnings("resource")
		KatalogPricing calculator = (KatalogPricing) factory.createPriceCalculator(ProductType.KATALOGEINZELVERSAND);
		// The cast picks the overload taking an Insert. With null no single insert is selected for
		// the totals.
		calculator.applyToItems((Insert) null);
		Mass weight = Mass.ZERO;
		for (int i = 0; i < rules.getInserts().size(); ++i) {
			Insert insert = rules.getInserts().get(i);
			KatalogEinzelversandMenge quantity = (KatalogEinzelversandMenge) rules.getCalculations()
					.calculate(ProductType.KATALOGEINZELVERSAND, insert);
	        // The weight is summed per insert. With no inserts it stays zero.
	        weight = weight.add(insert.getSize().getWeight().multiply(quantity.getSendungen()));
		}
		KatalogEinzelversandMenge quantity = (KatalogEinzelversandMenge) rules.getCalculations()
				.calculateTotal(ProductType.KATALOGEINZELVERSAND, rules.getInserts());
		VariantRow row = new VariantRow();
		fillSummary(row, quantity, calculator, weight);
		return row;
	}

	/**
	 * Unlike the national list, this sets no freight price and no range. The reduction price is
	 * set only when the calculator's products include DV_FREIMACHUNG.
	 */
	private void fillSummary(VariantRow row, KatalogEinzelversandMenge products, KatalogPricing calculator,
			Mass weight) {
		row.setShipmentCount(products.getSendungen());
		row.setTotalWeight(products.getTotalWeight());
		row.setNetPrice(calculator.getNetPrice());
		if (calculator.allProducts().contains(ProductOption.DV_FREIMACHUNG)) {
			row.setReductionPrice(calculator.productValue(ProductOption.DV_FREIMACHUNG));
		}
		// Replaces the weight from the quantities with the caller's weight.
		row.setTotalWeight(weight);
	}

	private boolean isFreimachung() {
		return rules != null && Franking.DV_FREIMACHUNG == rules.getPostageType().getType();
	}
}
