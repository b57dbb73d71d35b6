/*
 * Builds the catalog-delivery (Katalogeinzelversand) variant list and hands it to
 * CatalogVariantListForm: one row per insert with its weight, base rate, shipment count and net
 * price, an optional DV-Freimachung reduction, and a totals row over all inserts. writeDocument
 * first rebuilds the ShippingProject and CalculatorFactory from the mailing data. The price-table,
 * row and totals helpers then read them while the form's constructor arguments are evaluated, and
 * afterwards the factory is cleared. Without mailing data every helper returns null and never
 * touches the factory.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.KatalogEinzelversandMenge;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.agb2024.CatalogVariantListForm;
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

class VariantListCatalogForm extends FormBase {

	public static final String TITLE = "Variantenliste - Mengen und Entgelte (Katalogeinzelversand)";

	@Override
	public String getHeader() {
		return ProductType.KATALOGEINZELVERSAND.localizedName(getProject());
	}

	@Override
	protected void writeDocument(OutputStream document) throws PdfException {
		// buildRows and buildTotals are called as constructor arguments just below, evaluated left
		// to right, so the factory must be created here before them.
		if (mailingData != null) {
			shippingProject = new ShippingProject(mailingData);
			factory = new CalculatorFactory(shippingProject);
		}
		new CatalogVariantListForm(formData, getOrderNumber(), getDate(), getAddressLine1(), getAddressLine2(), findPriceTable(),
				buildRows(), buildTotals(), isFreimachung(), isReadOnly()).write(document);
		// The factory is not kept between writes, so with mailing data set the helpers only work
		// while writeDocument is running.
		factory = null;
	}

	@Override
	public String getTitle() {
		return TITLE;
	}

	@Override
	public boolean isAvailable() {
		// Available only with mailing data, catalog delivery selected and at least one insert.
		return mailingData != null && mailingData.getProductSelection().isKatalogeinzelversand() && !mailingData.getInserts().isEmpty();
	}

	/**
	 * The form's price table is the format of the first shipment, not of each insert.
	 */
	private ShipmentFormat findPriceTable() {
		if (mailingData == null) {
			return null;
		}
		return mailingData.getFirstShipment().getFormat(ProductType.KATALOGEINZELVERSAND);
	}

	private List<VariantRow> buildRows() {
		if (mailingData == null) {
			return null;
		}
		@SuppressWarnings("resource")
		KatalogPricing calculator = (KatalogPricing) factory.createPriceCalculator(ProductType.KATALOGEINZELVERSAND);
		List<VariantRow> rows = new ArrayList<>();
		for (int i = 0; i < mailingData.getInserts().size(); ++i) {
			Insert insert = mailingData.getInserts().get(i);
			// This must come before fillSummary so that totalBase and productValue reflect this
			// insert.
			calculator.applyToItems(insert);
			KatalogEinzelversandMenge quantity = (KatalogEinzelversandMenge) mailingData.getQuantities()
					.findMengesFor(ProductType.KATALOGEINZELVERSAND, mailingData.getInserts().get(i));
			VariantRow row = new VariantRow();
			row.setVariantCode(insert.getDisplayName());
			row.setShipmentWeight(insert.getSize().getWeight());
			ShipmentFormat format = insert.getFormat(ProductType.KATALOGEINZELVERSAND);
			row.setBasePrice(factory.createRateSource(ProductType.KATALOGEINZELVERSAND).calculate(insert.getShipmentType(), format, shippingProject.getTariff(), Region.DEUTSCHLAND, insert.getSize()));
			// Row weight is unit weight times shipments, e.g. 50 g for 1,000 shipments gives 50
			// kg.
			fillSummary(row, quantity, calculator, insert.getSize().getWeight().multiply(quantity.getSendungen()));
			rows.add(row);
		}
		return rows;
	}

	private VariantRow buildTotals() {
		if (mailingData == null) {
			return null;
		}
		@SuppressWarnings("resource")
		KatalogPricing calculator = (KatalogPricing) factory.createPriceCalculator(ProductType.KATALOGEINZELVERSAND);
		// Unlike buildRows, this passes null instead of a single insert, so the totals row reads
		// the calculator without one insert selected.
		calculator.applyToItems((Insert) null);
		Mass weight = Mass.ZERO;
		// Sums unit weight times shipments per insert, e.g. 50 g × 1,000 plus 80 g × 500 gives 90
		// kg.
		for (int i = 0; i < mailingData.getInserts().size(); ++i) {
			Insert insert = mailingData.getInserts().get(i);
			KatalogEinzelversandMenge quantity = (KatalogEinzelversandMenge) mailingData.getQuantities()
					.findMengesFor(ProductType.KATALOGEINZELVERSAND, insert);
	        weight = weight.add(insert.getSize().getWeight().multiply(quantity.getSendungen()));
		}
		// The totals quantity is looked up for all inserts together, not added from the per-insert
		// quantities.
		KatalogEinzelversandMenge quantity = (KatalogEinzelversandMenge) mailingData.getQuantities()
				.findMengesForPlaces(ProductType.KATALOGEINZELVERSAND, mailingData.getInserts());
		VariantRow row = new VariantRow();
		fillSummary(row, quantity, calculator, weight);
		return row;
	}

	private void fillSummary(VariantRow row, KatalogEinzelversandMenge products, KatalogPricing calculator,
			Mass weight) {
		row.setShipmentCount(products.getSendungen());
		row.setExtraCount(products.getVatCount());
		row.setNetPrice(calculator.totalBase());
		// The reduction is set only when the calculator lists DV_FREIMACHUNG among its products;
		// otherwise the row keeps its initial reduction value.
		if (calculator.allProducts().contains(ProductOption.DV_FREIMACHUNG)) {
			row.setReductionPrice(calculator.productValue(ProductOption.DV_FREIMACHUNG));
		}
		// The weight is the caller's, summed from the inserts.
		row.setTotalWeight(weight);
	}

	/**
	 * True only when there is mailing data and its postage type is DV_FREIMACHUNG; the form gets
	 * this as a flag.
	 */
	private boolean isFreimachung() {
		return mailingData != null && Franking.DV_FREIMACHUNG == mailingData.getPostage().getType();
	}
}
