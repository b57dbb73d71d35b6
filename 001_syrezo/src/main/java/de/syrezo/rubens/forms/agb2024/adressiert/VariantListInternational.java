package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.core.model.mailing.calc.impl.ShippingCalculation;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.forms.agb2024.VariantListDocument;
import de.syrezo.rubens.forms.agb2024.VariantRow;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.quantity.Mass;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

class VariantListInternational extends FormularBase {

	private ShippingSummary calculation;

	@Override
	public String getHeader() {
		return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
	}

	@Override
	protected void writeDocument(OutputStream stream) throws FormException {
		int itemDiff = 0;
		Mass deductions = null;
		if (mailingData != null) {
			// Set before the document is built, because the totals builders read calculation.
			calculation = new ShippingCalculation(mailingData);
			itemDiff = calculation.getItemDifference();
			deductions = calculation.getDeductions();
		}

		VariantListDocument form = new VariantListDocument(
				formData,
				getProject(),
				buildData(),
				getDate(),
				getUpperTitle(),
				getPrefix(),
				buildItemTotals(),
				buildTotals(),
				buildEconomyTotals(),
				itemDiff, deductions, getSettings());
		form.writeTo(stream);

		// Cleared after writing, so no state is carried into the next call.
		calculation = null;
	}

	@Override
	public String getName() {
		return "Variantenliste - Stückzahl und Gewichtsberechnung (" + ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject()) + ")";
	}

	@Override
	public boolean isValid() {
		// Needs international mail allowed, variants present and a non-empty mailing.
		return mailingData != null && mailingData.getProducts().isProductAllowed(ProductType.INFOPOST_INTERNATIONAL)
				&& mailingData.getPartial().hasVariants() && !mailingData.isEmpty();
	}

	/**
	 * One row per insert: name, total items over all shipping regions, and piece weight, then one
	 * cell per region.
	 */
	private List<VariantRow> buildItemTotals() {
		if (mailingData == null) {
			return null;
		}

		List<VariantRow> items = new ArrayList<>();
		for (int i = 0; i < mailingData.getPartial().getCount(); i++) {
			Insert insert = mailingData.getPartial().get(i);

			Menge iCount = mailingData.getQuantities().countForRegions(ProductType.INFOPOST_INTERNATIONAL, insert, shippingTypes());

			VariantRow item = new VariantRow();
			item.set(insert.getName());
			item.set(iCount.getSendungen());
			item.set(insert.getPiece().getWeight());

			// Sendungen der Beilage
			for (Region region : shippingTypes()) {
				iCount = mailingData.getQuantities().countForRegion(ProductType.INFOPOST_INTERNATIONAL, insert, region);

				VariantRow.Cell count = new VariantRow.Cell();
				int sendungen = iCount.getSendungen();
				count.set(sendungen);
				// Region weight is piece weight times item count, e.g. 20 g × 150 items = 3000 g.
				count.set((Mass) insert.getPiece().getWeight().multiply(sendungen));
				item.getCells().put(region, count);
			}

			items.add(item);
		}

		return items;
	}

	private VariantRow buildTotals() {
		if (mailingData == null) {
			return null;
		}

		VariantRow total = new VariantRow();

		total.set(calculation.getVariantTotal());

		// Unlike the item rows, totals loop over all international regions, AUFZAHLUNGEN included.
		for (Region region : internationalProducts()) {
			VariantRow.Cell count = new VariantRow.Cell();
			count.set(calculation.getCount(region));
			count.set(calculation.getWeight(region));
			total.getCells().put(region, count);
		}

		return total;
	}

	private VariantRow buildEconomyTotals() {
		if (mailingData == null) {
			return null;
		}

		int count = calculation.getEconomyCount();
		// No economy items means no economy row at all.
		if (count <= 0) {
			return null;
		}

		VariantRow total = new VariantRow();
		total.set(count);
		total.set(calculation.getEconomyTotalWeight());

		VariantRow.Cell item = new VariantRow.Cell();
		item.set(count);
		item.set(calculation.getEconomyWeight());

		total.getCells().put(Region.INTERNATIONAL_ECONOMY, item);

		return total;
	}

	private EnumSet<Region> internationalProducts () {
		return ProductType.INFOPOST_INTERNATIONAL.getRegions(getProject());
	}

	private EnumSet<Region> shippingTypes() {
		// All international regions except AUFZAHLUNGEN, which has no item count of its own.
		return CollectionFilters.difference(internationalProducts(), EnumSet.of(Region.AUFZAHLUNGEN));
	}
}
