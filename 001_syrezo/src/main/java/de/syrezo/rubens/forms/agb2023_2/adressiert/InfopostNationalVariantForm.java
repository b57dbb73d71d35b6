package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.agb2023_2.VariantListPage;
import de.syrezo.rubens.forms.agb2023_2.VariantRow;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductLabelProvider;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.discounts.ShippingProject;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Quantity and fee list for Infopost National. It covers one partial delivery when a variant is
 * given, or the whole order when the variant is null.
 */
class InfopostNationalVariantForm extends AbstractAdressiertForm {

	private PartialDelivery variant = null;

	InfopostNationalVariantForm(PartialDelivery variant) {
		this.variant = variant;
	}

	InfopostNationalVariantForm() {
		this(null);
	}

	@Override
	protected void writeDocument(OutputStream out) throws PdfException {
		// A new project and calculator factory are built on every write. The build methods below
		// use them, so they must exist before the page arguments are evaluated.
		if (order != null) {
			shippingProject = new ShippingProject(order);
			calculatorFactory = new CalculatorFactory(shippingProject);
		}
		int countLetters = 0;
		int countPostage = 0;
		int countPallets = 0;
		int countLrPallets = 0;
		// Without an order all four counts stay 0.
		if (order != null) {
			InfopostPricing infopost = (InfopostPricing) calculatorFactory
					.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
			// The counts come from a selection with no single insert.
			infopost.setSelection(variant, null);
			countLetters = infopost.getOptionUsage(ProductOption.BEH_LR).getCount();
			countPostage = infopost.getOptionUsage(ProductOption.BEH_PLZ).getCount();
			countPallets = infopost.getOptionUsage(ProductOption.PAL_LZ).getCount();
			countLrPallets = infopost.getOptionUsage(ProductOption.PAL_LR).getCount();
		}

		// The build methods run left to right while the constructor arguments are evaluated, after
		// the factory is set up. The boolean argument tells the page whether a single partial
		// delivery is shown.
		VariantListPage pdf = new VariantListPage(document, getLocale(), this.getDate(),
				this.getFormatInfo(), this.getPostalProduct(), this.getSender(),
				buildPostageInfo(), buildVariantItems(), buildTotalVariant(), variant != null, getTotalQuantity(),
				isFreimachung(), countPostage, countLetters, countLrPallets, countPallets, getMaxLines());
		pdf.write(out);
		// Once cleared, the build methods only work inside writeDocument. Called with an order
		// outside it, they throw NullPointerException.
		calculatorFactory = null;
	}

	@Override
	public String getName() {
		// The variant's display name is appended only when a variant is set.
		return "Variantenliste - Mengen und Entgelte (" + new ProductLabelProvider().getLabel(getLocale()) + ")"
				+ (variant != null ? " - " + variant.getDisplayName() : "");
	}

	@Override
	public boolean isEnabled() {
		return order != null && order.getProductSelection().isInfopostNational() && order.getInserts().isValid();
	}

	@Override
	public String getHeader() {
		return ProductType.INFOPOST_NATIONAL.getDisplayName(getLocale());
	}

	private ShipmentFormat buildPostageInfo() {
		if (order == null) {
			return null;
		}
		return order.getShipmentFormats().getFormat(ProductType.INFOPOST_NATIONAL);
	}

	private List<VariantRow> buildVariantItems() {
		if (order == null) {
			return null;
		}
		InfopostPricing infopostRechner = (InfopostPricing) calculatorFactory
				.createPriceCalculator(ProductType.INFOPOST_NATIONAL);

		List<VariantRow> items = new ArrayList<VariantRow>();
		// One row per insert, in insert order. With no inserts the list is empty, not null.
		for (int i = 0; i < order.getInserts().size(); i++) {
			Insert insert = order.getInserts().get(i);

			// The shared calculator is pointed at each insert in turn. This must happen before
			// fillRow reads the base price, discount and charge from it.
			infopostRechner.setSelection(variant, insert);
			InfopostNationalMenge rubensMenge = (InfopostNationalMenge) order.getQuantityCalculator()
					.getInsertQuantityForDelivery(ProductType.INFOPOST_NATIONAL, order.getInserts().get(i), variant);

			VariantRow item = new VariantRow();
			item.setName(insert.getName());
			item.setPieceWeight(order.getInserts().get(i).getSpecification().getWeight());
			ShipmentFormat format = order.getInserts().get(i).getShipmentFormat(ProductType.INFOPOST_NATIONAL);
			item.setRate(calculatorFactory.createRateSource(ProductType.INFOPOST_NATIONAL).calculateRate(
					order.getInserts().get(i).getEdition(), format, shippingProject.getTariff(), Region.DEUTSCHLAND,
					order.getInserts().get(i).getSpecification()));
			// Row weight is piece weight times Sendungen. For example, 20 g and 1000 Sendungen
			// give 20000 g.
			fillRow(item, rubensMenge, infopostRechner, (Mass) order.getInserts().get(i).getSpecification()
					.getWeight().multiply(Integer.valueOf(rubensMenge.getSendungen())));

			items.add(item);
		}

		return items;
	}

	private VariantRow buildTotalVariant() {
		if (order == null) {
			return null;
		}
		InfopostPricing infopostRechner = (InfopostPricing) calculatorFactory
				.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
		// The total row is priced with the variant but no insert.
		infopostRechner.setSelection(variant, null);

		Mass totalGewicht = Mass.ZERO;
		// Weight is summed per insert because piece weights differ. For example, 1000 × 20 g + 500
		// × 50 g = 45000 g.
		for (int i = 0; i < order.getInserts().size(); i++) {
			Insert insert = order.getInserts().get(i);
			InfopostNationalMenge rubensMenge = (InfopostNationalMenge) order.getQuantityCalculator()
					.getInsertQuantityForDelivery(ProductType.INFOPOST_NATIONAL, insert, variant);
			totalGewicht = (Mass) totalGewicht.add((Mass) insert.getSpecification().getWeight().multiply(
					Integer.valueOf(rubensMenge.getSendungen())));
		}

		// Counts for the total row come from the overall quantity across all inserts.
		InfopostNationalMenge rubensMenge = (InfopostNationalMenge) order.getQuantityCalculator()
				.getOverallQuantityForDelivery(ProductType.INFOPOST_NATIONAL, order.getInserts(), variant);
		VariantRow item = new VariantRow();
		fillRow(item, rubensMenge, infopostRechner, totalGewicht);
		return item;
	}

	private void fillRow(VariantRow item, InfopostNationalMenge rubensMenge,
			InfopostPricing rechner, Mass gewicht) {
		item.setSendungen(rubensMenge.getSendungen());
		item.setPostage(rubensMenge.getPostage());
		item.setBasePrice(rechner.getBasePrice());
		item.setPostcodeCount(rubensMenge.getPostcodeCount());
		item.setLeitregionCount(rubensMenge.getLeitregionCount());
		item.setRestCount(rubensMenge.getRestCount());
		item.setLeitzoneCount(rubensMenge.getLeitzoneCount());
		item.setDiscount(rechner.getDiscount());
		// The charge is set only for DV_FREIMACHUNG postage. Otherwise the row keeps its default.
		if (getFreimachungOption() != null) {
			item.setFreimachungCharge(rechner.getOptionCharge(getFreimachungOption()));
		}

		item.setTotalWeight(gewicht);
	}

	private ProductOption getFreimachungOption() {
		if (order != null && order.getPostageSettings().getPostageType() == Franking.DV_FREIMACHUNG) {
			return ProductOption.DV_FREIMACHUNG;
		}
		return null;
	}

	private int getTotalQuantity() {
		if (order == null) {
			return 0;
		}
		// Taken from the shipment plan, so it does not depend on the variant.
		return order.getShipmentPlan().getTotalCount();
	}

	private boolean isFreimachung() {
		return order != null && Franking.DV_FREIMACHUNG == order.getPostageSettings().getPostageType();
	}
}
