/*
 * Builds the catalog single-shipping variant list PDF, with one row per insert and one total row.
 * writeDocument first creates shippingProject and calculatorFactory from mailingData. It then
 * evaluates buildPostageInfo, buildVariantItems and buildTotalVariant left to right as constructor
 * arguments and passes the results to VariantListForm, which writes to the stream. The builders
 * read calculatorFactory and shippingProject, so they work only while writeDocument has them set.
 * When mailingData is null, each builder returns null and isFreimachung returns false.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.KatalogEinzelversandMenge;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.agb2023_2.VariantListForm;
import de.syrezo.rubens.forms.agb2023_2.VariantRow;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.discounts.ShippingProject;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

class CatalogSingleShippingForm extends AbstractAdressiertForm {

	public static final String TITLE = "Variantenliste - Mengen und Entgelte (Katalogeinzelversand)";

	@Override
	protected void writeDocument(OutputStream out) throws PdfException {
		// The builders called in the next statement read these two fields, so both must be set
		// before that statement runs.
		if (mailingData != null) {
			shippingProject = new ShippingProject(mailingData);
			calculatorFactory = new CalculatorFactory(shippingProject);
		}
		VariantListForm pdf = new VariantListForm(formData, getNameLine(), getDate(),
				getPrimaryAddress(), getSecondaryAddress(), buildPostageInfo(), buildVariantItems(),
				buildTotalVariant(), isFreimachung(), isReadOnly());
		pdf.write(out);
		// The factory is dropped once the PDF is written, so the builders cannot be called outside
		// writeDocument.
		calculatorFactory = null;
	}

	@Override
	public String getHeader() {
		return ProductType.KATALOGEINZELVERSAND.localizedName(getProject());
	}

	@Override
	public String getName() {
		return TITLE;
	}

	@Override
	public boolean isEnabled() {
		// The form is offered only when mailing data exists, catalog single shipping is selected
		// and the inserts have variants.
		return mailingData != null && mailingData.getProductSelection().isKatalogeinzelversand() && mailingData.getInserts().hasVariants();
	}

	private ShipmentFormat buildPostageInfo() {
		if (mailingData == null) {
			return null;
		}
		// The page-level format comes from the first shipment alone and not from each insert.
		return mailingData.getFirstShipment().getFormat(ProductType.KATALOGEINZELVERSAND);
	}

	private List<VariantRow> buildVariantItems() {
		if (mailingData == null) {
			return null;
		}
		// One calculator serves every insert: applyToItems points it at the current insert before
		// fillRow reads totalBase and the product values.
		KatalogPricing katalogRechner = (KatalogPricing) calculatorFactory
				.createPriceCalculator(ProductType.KATALOGEINZELVERSAND);

		List<VariantRow> items = new ArrayList<VariantRow>();
		for (int i = 0; i < mailingData.getInserts().size(); i++) {
			Insert insert = mailingData.getInserts().get(i);

			// This has to run before fillRow, or the row would show the prices left over from the
			// previous insert.
			katalogRechner.applyToItems(insert);
			KatalogEinzelversandMenge rubensMenge = (KatalogEinzelversandMenge) mailingData.getQuantities()
					.findMengesFor(ProductType.KATALOGEINZELVERSAND, mailingData.getInserts().get(i));

			VariantRow item = new VariantRow();
			item.setName(insert.getName());
			item.setPieceWeight(mailingData.getInserts().get(i).getWeight());
			ShipmentFormat format = mailingData.getInserts().get(i).getFormat(ProductType.KATALOGEINZELVERSAND);
			item.setRate(calculatorFactory.createRateSource(ProductType.KATALOGEINZELVERSAND).calculate(
					mailingData.getInserts().get(i).getShipmentType(), format, shippingProject.getTariff(), Region.DEUTSCHLAND,
					mailingData.getInserts().get(i).getSize()));
			// A row's total weight is piece weight times shipments; for example 120 g per piece
			// and 500 shipments gives 60000 g.
			fillRow(item, rubensMenge, katalogRechner, mailingData.getInserts().get(i).getWeight()
					.multiply(Integer.valueOf(rubensMenge.getSendungen())));

			items.add(item);
		}

		return items;
	}

	private VariantRow buildTotalVariant() {
		if (mailingData == null) {
			return null;
		}
		KatalogPricing katalogRechner = (KatalogPricing) calculatorFactory
				.createPriceCalculator(ProductType.KATALOGEINZELVERSAND);
		// The cast selects the Insert overload of applyToItems for the null, which leaves no
		// single insert selected for the total row's prices.
		katalogRechner.applyToItems((Insert) null);

		// The sum starts at Mass.ZERO, so an empty insert list yields a zero total weight.
		Mass totalGewicht = Mass.ZERO;
		for (int i = 0; i < mailingData.getInserts().size(); i++) {
			Insert insert = mailingData.getInserts().get(i);
			KatalogEinzelversandMenge rubensMenge = (KatalogEinzelversandMenge) mailingData.getQuantities()
					.findMengesFor(ProductType.KATALOGEINZELVERSAND, insert);
			totalGewicht = totalGewicht.add(insert.getWeight().multiply(
					Integer.valueOf(rubensMenge.getSendungen())));
		}

		// The total row's quantities come from a single lookup over all inserts, not from adding
		// up the per-insert quantities.
		KatalogEinzelversandMenge rubensMenge = (KatalogEinzelversandMenge) mailingData.getQuantities()
				.findMengesForPlaces(ProductType.KATALOGEINZELVERSAND, mailingData.getInserts());
		VariantRow item = new VariantRow();
		fillRow(item, rubensMenge, katalogRechner, totalGewicht);
		return item;
	}

	/**
	 * Copies quantities, base price and weight into the row; the Freimachung charge is set only
	 * when the calculator's products include DV_FREIMACHUNG.
	 */
	private void fillRow(VariantRow item, KatalogEinzelversandMenge menge, KatalogPricing rechner,
			Mass gewicht) {
		item.setSendungen(menge.getSendungen());
		item.setPostage(menge.getVatCount());
		item.setBasePrice(rechner.totalBase());
		if (rechner.allProducts()
				.contains(ProductOption.DV_FREIMACHUNG)) {
			item.setFreimachungCharge(rechner.productValue(
					ProductOption.DV_FREIMACHUNG));
		}

		item.setTotalWeight(gewicht);
	}

	private boolean isFreimachung() {
		return mailingData != null && Franking.DV_FREIMACHUNG == mailingData.getPostage().getType();
	}

}
