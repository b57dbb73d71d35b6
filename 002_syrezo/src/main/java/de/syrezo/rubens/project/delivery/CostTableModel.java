/*
 * Builds a two-column Swing table model that sums up an order's postage costs as labelled,
 * formatted amounts. The constructor first fills priceByProduct with one price object per
 * supported product type and creates the AGB surcharge, then picks the row set by the order's AGB
 * period. Rows store no numbers. Each cell is computed on every getValueAt by summing one price
 * figure over the order's products, skipping types with no stored price, and then adding the
 * surcharge.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.booking.Order;
import de.syrezo.postage.booking.tariff.catalog.AgbSurcharge;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.booking.tariff.catalog.InfobriefNationalPostage;
import de.syrezo.postage.booking.catalog.model.InfopostPostage;
import de.syrezo.postage.booking.catalog.model.PostageSet;
import de.syrezo.postage.catalog.SingleMailingPostage;
import de.syrezo.postage.booking.tariff.international.infobrief.InfobriefInternationalPostage;
import de.syrezo.postage.booking.tariff.international.infopost.InfopostInternationalPostage;
import de.syrezo.model.booking.postage.quantities.letters.KilotarifPriceCalculator;
import de.syrezo.postage.price.PostagePrice;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.core.Formats;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.briefe.kilotarif.ui.BriefeZumKilotarifPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CostTableModel extends EmptyAwareTableModel {

	private static final long serialVersionUID = 1L;

	private static final int COL_TOTAL = 0;
	private static final int COL_AMOUNT = 1;

	private final transient Order order;

	/**
	 * One table row. valueAt gives the label for COL_TOTAL, the formatted amount for COL_AMOUNT,
	 * and null for any other column.
	 */
	private abstract class CostRow {
		abstract Object valueAt(int column);
	}

	/**
	 * The list order is the display order; getValueAt indexes straight into it.
	 */
	private final transient List<CostRow> rows = new ArrayList<CostRow>();
	private transient AgbSurcharge surcharge;
	/**
	 * Only six product types get an entry, in createProducts. Any other type in the order, such as
	 * BRIEF_NATIONAL, finds null here and adds nothing to any row.
	 */
	private final transient Map<ProductType, PostagePrice> priceByProduct = new EnumMap<ProductType, PostagePrice>(ProductType.class);

	public CostTableModel(Order order) {
		this.order = order;
		createProducts();
		buildRows();
	}

	/**
	 * Must run before any row is read, because every row sums this map and the surcharge. The
	 * three national prices come from a PostageSet and are calculated here with null arguments.
	 * The two international prices and the kilotarif calculator are only constructed and stored.
	 */
	private void createProducts() {
		final PostageSet factory = new PostageSet(order);
		InfopostPostage infopost = (InfopostPostage) factory.getPostage(ProductType.INFOPOST_NATIONAL);
		infopost.calculate(null, null);
		priceByProduct.put(ProductType.INFOPOST_NATIONAL, infopost);

		InfobriefNationalPostage infobrief = (InfobriefNationalPostage) factory.getPostage(ProductType.INFOBRIEF_NATIONAL);
		infobrief.calculateSingle((Consignment) null);
		priceByProduct.put(ProductType.INFOBRIEF_NATIONAL, infobrief);

		surcharge = new AgbSurcharge(order);

		SingleMailingPostage briefNational = (SingleMailingPostage) factory.getPostage(ProductType.KATALOGEINZELVERSAND);
		briefNational.calculateSingle((Consignment) null);
		priceByProduct.put(ProductType.KATALOGEINZELVERSAND, briefNational);

		InfopostInternationalPostage infopostInternational = new InfopostInternationalPostage(order);
		priceByProduct.put(ProductType.INFOPOST_INTERNATIONAL, infopostInternational);

		InfobriefInternationalPostage infobriefInternational = new InfobriefInternationalPostage(order);
		priceByProduct.put(ProductType.INFOBRIEF_INTERNATIONAL, infobriefInternational);

		KilotarifPriceCalculator briefKilotarifInternational = new BriefeZumKilotarifPage(order).getPriceCalculator();
		priceByProduct.put(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, briefKilotarifInternational);
	}

	/**
	 * From AGB_2010_2 on, the rows are gross, then a franking-service row only when the first part
	 * delivery uses Frankierservice, then discounts, then the total. Earlier periods show net, VAT
	 * and gross total. The clear call means a rebuild replaces the rows instead of appending to
	 * them.
	 */
	private void buildRows() {
		rows.clear();
		if (order.getConfig().isAtLeast(AgbPeriod.AGB_2010_2)) {
			rows.add(new GrossRow());
			if (order.getFirstPartDeliveryDetails().getFranking().isFrankierservice()) {
				rows.add(new ServiceRow());
			}
			rows.add(new DiscountRow());
			rows.add(new TotalRow());
		} else {
			rows.add(new NetRow());
			rows.add(new VatRow());
			rows.add(new GrossTotalRow());
		}
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case COL_TOTAL:
			return "Gesamtentgelt";
		case COL_AMOUNT:
			return "Entgelt";
		}
		// Columns other than the two known ones fall back to the inherited default name.
		return super.getColumnName(column);
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public Object getValueAt(int row, int column) {
		return rows.get(row).valueAt(column);
	}

	/**
	 * Returns the two header labels in column order, matching getColumnName.
	 */
	public List<String> getHeaders() {
		return Arrays.asList(new String[] {getColumnName(COL_TOTAL), getColumnName(COL_AMOUNT)});
	}

	private class GrossRow extends CostRow {
		/**
		 * Adds each product's getGross and then the surcharge's. For example, an order with
		 * INFOPOST_NATIONAL and BRIEF_NATIONAL sums the Infopost gross plus the surcharge gross,
		 * since BRIEF_NATIONAL has no price entry.
		 */
		private Money grossTotal() {
			Money b = Money.ZERO;
			for (ProductType product : order.getProducts().getItems()) {
				final PostagePrice pb = priceByProduct.get(product);
				b = addGross(b, pb);
			}
			b = addGross(b, surcharge);
			return b;
		}

		private Money addGross(Money sum, PostagePrice price) {
			if (price == null) return sum;
			return sum.add(price.getGross());
		}

		@Override
		Object valueAt(int column) {
			switch (column) {
			case COL_TOTAL:
				return "(=) Bruttoentgelt";
			case COL_AMOUNT:
				return Formats.formatValue(grossTotal(), new boolean[0]);
			}
			return null;
		}
	}

	private class DiscountRow extends CostRow {

		/**
		 * Same traversal as the gross sum, but adds getDiscount from each price and from the
		 * surcharge.
		 */
		private Money discountTotal() {
			Money b = Money.ZERO;
			for (ProductType product : order.getProducts().getItems()) {
				final PostagePrice pb = priceByProduct.get(product);
				b = addDiscount(b, pb);
			}
			b = addDiscount(b, surcharge);
			return b;
		}

		private Money addDiscount(Money sum, PostagePrice price) {
			if (price == null) return sum;
			return sum.add(price.getDiscount());
		}

		@Override
		Object valueAt(int column) {
			switch (column) {
			case COL_TOTAL:
				return "(−) Ermäßigungen";
			case COL_AMOUNT:
				return Formats.formatValue(discountTotal(), new boolean[0]);
			}
			return null;
		}
	}

	private class ServiceRow extends CostRow {

		private Money serviceTotal() {
			Money b = Money.ZERO;
			for (ProductType product : order.getProducts().getItems()) {
				// The international kilotarif product is left out of the Frankierservice sum,
				// though the other rows still count it.
				if (ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.equals(product)) continue;
				final PostagePrice pb = priceByProduct.get(product);
				b = addService(b, pb);
			}
			b = addService(b, surcharge);
			return b;
		}

		private Money addService(Money sum, PostagePrice price) {
			if (price == null) return sum;
			// Adds the gross amount for the FRANKIERSERVICE option alone, not the product's whole
			// gross.
			return sum.add(price.getGross(ProductOption.FRANKIERSERVICE));
		}

		@Override
		Object valueAt(int column) {
			switch (column) {
			case COL_TOTAL:
				return "(+) Frankierservice";
			case COL_AMOUNT:
				return Formats.formatValue(serviceTotal(), new boolean[0]);
			}
			return null;
		}

	}

	/**
	 * The amount comes from bruttoTotal, a sum of each price's getTotal. It is not worked out from
	 * the gross, service and discount rows shown above it.
	 */
	private class TotalRow extends CostRow {
		@Override
		Object valueAt(int column) {
			switch (column) {
			case COL_TOTAL:
				return "<html>(=) <b>Gesamte Kosten";
			case COL_AMOUNT:
				return StringUtils.boldHtml(Formats.formatValue(bruttoTotal(), new boolean[0]));
			}
			return null;
		}
	}

	private class NetRow extends CostRow {
		private Money addNet(Money sum, PostagePrice price) {
			if (price == null) return sum;
			return sum.add(price.getNet());
		}

		/**
		 * Sums getNet over the priced products, then the surcharge's net.
		 */
		private Money netTotal() {
			Money b = Money.ZERO;
			for (ProductType product : order.getProducts().getItems()) {
				final PostagePrice pb = priceByProduct.get(product);
				b = addNet(b, pb);
			}

			// Zusatzleistung
			b = addNet(b, surcharge);
			return b;
		}

		@Override
		Object valueAt(int column) {
			switch (column) {
			case COL_TOTAL:
				return "Netto";
			case COL_AMOUNT:
				return Formats.formatValue(netTotal(), new boolean[0]);
			}
			return null;
		}
	}

	private class VatRow extends CostRow {
		private Money vatTotal() {
			Money b = Money.ZERO;
			for (ProductType product : order.getProducts().getItems()) {
				if (priceByProduct.get(product) != null) {
					b = b.add(priceByProduct.get(product).getVat());
				}
			}
			// The surcharge is always set in createProducts before any row exists, so it is added
			// here without a null check.
			b = b.add(surcharge.getVat());
			return b;
		}

		@Override
		Object valueAt(int column) {
			switch (column) {
			case COL_TOTAL:
				return "Umsatzsteuer";
			case COL_AMOUNT:
				return Formats.formatValue(vatTotal(), new boolean[0]);
			}
			return null;
		}
	}

	private class GrossTotalRow extends CostRow {
		@Override
		Object valueAt(int column) {
			switch (column) {
			case COL_TOTAL:
				return StringUtils.boldHtml("Brutto");
			case COL_AMOUNT:
				return StringUtils.boldHtml(Formats.formatValue(bruttoTotal(), new boolean[0]));
			}
			return null;
		}
	}

	/**
	 * Shared by TotalRow and GrossTotalRow. It sums getTotal over the priced products and the
	 * surcharge, so both periods show the same final figure.
	 */
	private Money bruttoTotal() {
		Money b = Money.ZERO;
		for (ProductType p : order.getProducts().getItems()) {
			PostagePrice q = priceByProduct.get(p);
			b = addAmount(b, q);
		}
		b = addAmount(b, surcharge);
		return b;
	}

	private Money addAmount(Money sum, PostagePrice price) {
		if (price == null) return sum;
		return sum.add(price.getTotal());
	}
}
