/*
 * Builds a four-column table of postage discounts for a mailing project, with one line per
 * discount and a bold sum line at the end. The constructor creates four price calculators from the
 * project context: national Infopost, international Infopost, international kilo tariff letters
 * and catalogue shipping. It then decides once which rows exist. Each Row reads its shipment
 * count, discount rate and amount from one of these calculators every time a cell is requested, so
 * values are recomputed on each call while the set of rows stays fixed. Rows whose amount is zero
 * are reported as disabled.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.postage.PriceBreakdown;
import de.syrezo.franking.MailingProject;
import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.rubens.forms.HinweisRegister.Hinweis;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.project.steps.BaseTableModel;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PostageDiscountModel extends BaseTableModel {
	private static final long serialVersionUID = 1L;

	/**
	 * Column indexes used by every Row.getCell switch; getColumnCount returns 4 to match indexes 0
	 * to 3.
	 */
	private final static int COLUMN_LABEL = 0;
	private final static int COLUMN_SHIPMENTS = 1;
	private final static int COLUMN_DISCOUNT = 2;
	private final static int COLUMN_AMOUNT = 3;

	private final transient MailingProject context;

	private final transient InfopostPricing nationalPostage;

	private final transient KatalogPricing katalogPostage;

	private final transient ShippingSummary internationalPostage;

	private final transient PriceBreakdown kilotarifInternational;

	/**
	 * Filled only by buildRows during construction, in display order, with the sum row always
	 * last.
	 */
	private final transient List<Row> rows = new ArrayList<Row>();

	// One line of the table: its cells and the discount amount it stands for.
	private interface Row {
		Object getCell(int column);

		Money getAmount();
	}

	/**
	 * Generic row for products listed by a calculator's allProducts, used for the international
	 * Infopost and kilo tariff lines; all four cells come from the same PriceBreakdown and item.
	 */
	private class ItemRow implements Row {
		private final PriceBreakdown source;

		private final ProductOption item;

		private ItemRow(final PriceBreakdown source, final ProductOption item) {
			super();
			this.source = source;
			this.item = item;
		}

		@Override
		public Money getAmount() {
			return source.productValue(item);
		}

		@Override
		public Object getCell(final int column) {
			switch (column) {
			case COLUMN_LABEL:
				// The label depends on the AGB version stored in the project context.
				return item.formatLabel(context.getAgbVersion());
			case COLUMN_SHIPMENTS:
				return NumberFormatter.formatCount(source.productQuantity(item));
			case COLUMN_DISCOUNT:
				return NumberFormatter
						.formatPercent(source.ruleOf(item).toDouble());
			case COLUMN_AMOUNT:
				return NumberFormatter.formatMoney(getAmount());
			default:
				return null;
			}
		}

	}

	public PostageDiscountModel(final MailingProject context) {
		super();

		this.context = context;
		// The factory result is cast to InfopostPricing, so createPriceCalculator must return that
		// type for INFOPOST_NATIONAL or construction fails with a ClassCastException.
		this.nationalPostage = (InfopostPricing) new CalculatorFactory(context)
				.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
		this.nationalPostage.setSelection(null, null);

		this.internationalPostage = new InfopostInternationalCharges(context);

		this.kilotarifInternational = new LetterProject(context).getCharge();

		this.katalogPostage = new KatalogPricing(context);
		// The cast to Insert selects the applyToItems overload that takes an Insert.
		this.katalogPostage.applyToItems((Insert) null);

		// The anonymous Row fields below are declared after this constructor, but as instance
		// initializers they run before its body, so they are non-null when buildRows adds them.
		buildRows();
	}

	@Override
	public boolean isRowEnabled(final int row) {
		final Row r = this.rows.get(row);

		// The total row returns a null amount and always stays enabled. Other rows are disabled
		// once their amount is zero.
		return r.getAmount() == null || !r.getAmount().isZero();
	}

	@Override
	public String getColumnName(final int column) {
		switch (column) {
		case COLUMN_LABEL:
			return "Ermäßigungen";
		case COLUMN_SHIPMENTS:
			return "Sendungen";
		case COLUMN_DISCOUNT:
			return "Rabatt";
		case COLUMN_AMOUNT:
			// The amount header is "Ermäßigung" followed by the index string that HinweisRegister
			// formats for ZZGL_UMSATZSTEUER.
			return "Ermäßigung"
					+ HinweisRegister.getInstance().formatIndex(
							Hinweis.ZZGL_UMSATZSTEUER);
		default:
			return super.getColumnName(column);
		}
	}

	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	/**
	 * The order here is the display order: the four national container and pallet rows, then
	 * surcharges, ZL stamp and DV stamp, one ItemRow per international product, one per kilo
	 * tariff product, and then the sum row. For example, a project with only national Infopost and
	 * no surcharge or stamp options gets five rows, the last being the sum.
	 */
	private void buildRows() {
		if (hasNationalPostage()) {
			rows.add(lrContainers);
			rows.add(plzContainers);
			rows.add(lzPallets);
			rows.add(lrPallets);
		}

		if (hasSurcharges()) {
			rows.add(surcharges);
		}

		if (hasZlStamp()) {
			rows.add(zlStamp);
		}

		if (hasDvStamp()) {
			rows.add(dvStamp);
		}

		if (hasInternationalPostage()) {
			for (final ProductOption option : internationalPostage
					.allProducts()) {
				rows.add(new ItemRow(internationalPostage, option));
			}
		}

		// Unlike the national and international Infopost checks, this one only tests that the
		// product is active, so its items are added even at a zero net total; isRowEnabled then
		// disables the rows whose amount is zero.
		if (hasKilotarifInternational()) {
			for (final ProductOption option : kilotarifInternational
					.allProducts()) {
				rows.add(new ItemRow(kilotarifInternational, option));
			}
		}

		// Added unconditionally, so getRowCount is never below 1.
		rows.add(totalRow);
	}

	// Empty when only the total row is present.
	@Override
	public boolean isEmpty() {
		return rows.size() <= 1;
	}

	@Override
	public Object getValueAt(final int row, final int column) {
		return rows.get(row).getCell(column);
	}

	/**
	 * Surcharges count only when national postage is present and its calculator lists
	 * AUFZAHLUNGEN.
	 */
	private boolean hasSurcharges() {
		return hasNationalPostage()
				&& nationalPostage.allProducts().contains(
						ProductOption.AUFZAHLUNGEN);
	}

	/**
	 * National postage needs both the active product and a net total above zero. A zero total
	 * hides all national rows, and also the surcharge and ZL rows, which build on this check.
	 */
	private boolean hasNationalPostage() {
		return context.getProducts().isActive(ProductType.INFOPOST_NATIONAL)
				&& nationalPostage.netTotal().isGreaterThan(Money.ZERO);
	}

	private boolean hasInternationalPostage() {
		return context.getProducts().isActive(
				ProductType.INFOPOST_INTERNATIONAL)
				&& internationalPostage.netTotal().isGreaterThan(Money.ZERO);
	}

	private boolean hasCatalogShipping() {
		return context.getProducts().isActive(
				ProductType.KATALOGEINZELVERSAND);
	}

	private boolean hasInfopostInternational() {
		return context.getProducts().isActive(
				ProductType.INFOPOST_INTERNATIONAL);
	}

	private boolean hasKilotarifInternational() {
		return context.getProducts().isActive(
				ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
	}

	/**
	 * The DV row appears if either national Infopost or catalogue shipping lists DV_FREIMACHUNG;
	 * catalogue shipping only needs to be active, not to have a positive total.
	 */
	private boolean hasDvStamp() {
		return (hasNationalPostage() && nationalPostage.allProducts().contains(
				ProductOption.DV_FREIMACHUNG))
				|| (hasCatalogShipping() && katalogPostage.allProducts()
						.contains(ProductOption.DV_FREIMACHUNG));
	}

	private boolean hasZlStamp() {
		return hasNationalPostage() && nationalPostage.allProducts().contains(
				ProductOption.ZL_FREIMACHUNG);
	}

	private final transient Row lrContainers = new Row() {
		@Override
		public Object getCell(final int column) {
			switch (column) {
			case COLUMN_LABEL:
				return "LR-Behälter/-Bunde";
			case COLUMN_SHIPMENTS:
				return NumberFormatter.formatCount(nationalPostage
						.productQuantity(ProductOption.BEH_LR));
			case COLUMN_DISCOUNT:
				return NumberFormatter.formatPercent(nationalPostage.ruleOf(
						ProductOption.BEH_LR).toDouble());
			case COLUMN_AMOUNT:
				return NumberFormatter.formatMoney(getAmount());
			default:
				return null;
			}
		}

		@Override
		public Money getAmount() {
			return nationalPostage.productValue(ProductOption.BEH_LR);
		}
	};

	private final transient Row plzContainers = new Row() {
		@Override
		public Object getCell(final int column) {
			// The format is read from the first shipment on every cell call.
			final ShipmentFormat format = context.getFirstShipment().getFormat(
					ProductType.INFOPOST_NATIONAL);

			switch (column) {
			case COLUMN_LABEL:
				return "PLZ-Behälter/-Bunde";
			case COLUMN_SHIPMENTS:
				// Count and rate show only for GROSS format; other formats show "-" while the
				// amount column is still filled.
				if (format == ShipmentFormat.GROSS) {
					return NumberFormatter.formatCount(nationalPostage
							.productQuantity(ProductOption.BEH_PLZ));
				} else {
					return "-";
				}
			case COLUMN_DISCOUNT:
				if (format == ShipmentFormat.GROSS) {
					return NumberFormatter.formatPercent(nationalPostage
							.ruleOf(ProductOption.BEH_PLZ).toDouble());
				} else {
					return "-";
				}
			case COLUMN_AMOUNT:
				return NumberFormatter.formatMoney(getAmount());
			default:
				return null;
			}
		}

		@Override
		public Money getAmount() {
			return nationalPostage.productValue(ProductOption.BEH_PLZ);
		}
	};

	private final transient Row lzPallets = new Row() {
		@Override
		public Object getCell(final int column) {
			switch (column) {
			case COLUMN_LABEL:
				return "LZ-Paletten";
			case COLUMN_SHIPMENTS:
				return NumberFormatter.formatCount(nationalPostage
						.productQuantity(ProductOption.PAL_LZ));
			case COLUMN_DISCOUNT:
				return NumberFormatter.formatPercent(nationalPostage.ruleOf(
						ProductOption.PAL_LZ).toDouble());
			case COLUMN_AMOUNT:
				return NumberFormatter.formatMoney(getAmount());
			default:
				return null;
			}
		}

		@Override
		public Money getAmount() {
			return nationalPostage.productValue(ProductOption.PAL_LZ);
		}
	};

	private final transient Row lrPallets = new Row() {
		@Override
		public Object getCell(final int column) {
			switch (column) {
			case COLUMN_LABEL:
				return "LR-Paletten";
			case COLUMN_SHIPMENTS:
				return NumberFormatter.formatCount(nationalPostage
						.productQuantity(ProductOption.PAL_LR));
			case COLUMN_DISCOUNT:
				return NumberFormatter.formatPercent(nationalPostage.ruleOf(
						ProductOption.PAL_LR).toDouble());
			case COLUMN_AMOUNT:
				return NumberFormatter.formatMoney(getAmount());
			default:
				return null;
			}
		}

		@Override
		public Money getAmount() {
			return nationalPostage.productValue(ProductOption.PAL_LR);
		}
	};

	private final transient Row surcharges = new Row() {
		@Override
		public Object getCell(final int column) {
			final Money amount = getAmount();

			switch (column) {
			case COLUMN_LABEL:
				return "Aufzahlungen";
			case COLUMN_SHIPMENTS:
				// When the amount is not positive, the cell is the integer 0 rather than a
				// formatted count string.
				return amount.isPositive() ? NumberFormatter
						.formatCount(nationalPostage
								.productQuantity(ProductOption.AUFZAHLUNGEN))
						: 0;
			case COLUMN_DISCOUNT:
				return NumberFormatter.formatPercent(nationalPostage.ruleOf(
						ProductOption.AUFZAHLUNGEN).toDouble());
			case COLUMN_AMOUNT:
				return NumberFormatter.formatMoney(amount);
			default:
				return null;
			}
		}

		@Override
		public Money getAmount() {
			return nationalPostage.productValue(ProductOption.AUFZAHLUNGEN);
		}
	};

	private final transient Row zlStamp = new Row() {
		@Override
		public Object getCell(final int column) {
			String label = null;

			// All four cells stay null unless the first part delivery uses FREIMACHUNGSVERMERK_ZL,
			// so under other postage types the row appears blank.
			if (context.getFirstPartDeliveryDetails().getPostageType()
					.equals(Franking.FREIMACHUNGSVERMERK_ZL)) {
				switch (column) {
				case COLUMN_LABEL:
					label = "Frankiervermerk ZL";
					break;
				case COLUMN_SHIPMENTS:
					label = NumberFormatter.formatCount(nationalPostage
							.productQuantity(ProductOption.ZL_FREIMACHUNG));
					break;
				case COLUMN_DISCOUNT:
					label = NumberFormatter.formatPercent(nationalPostage
							.ruleOf(ProductOption.ZL_FREIMACHUNG).toDouble());
					break;
				case COLUMN_AMOUNT:
					label = NumberFormatter.formatMoney(getAmount());
					break;
				}
			}

			return label;
		}

		@Override
		public Money getAmount() {
			return nationalPostage.productValue(ProductOption.ZL_FREIMACHUNG);
		}
	};

	private final transient Row dvStamp = new Row() {
		@Override
		public Object getCell(final int column) {
			String label = null;

			// The same gate as the ZL row, here on DV_FREIMACHUNG; with another postage type every
			// cell is null.
			if (context.getFirstPartDeliveryDetails().getPostageType()
					.equals(Franking.DV_FREIMACHUNG)) {
				switch (column) {
				case COLUMN_LABEL:
					label = "DV-Freimachung";
					break;
				case COLUMN_SHIPMENTS:
					// shipments of national Infopost and catalogue shipping together
					label = NumberFormatter.formatCount(nationalPostage
							.productQuantity(ProductOption.DV_FREIMACHUNG)
							+ katalogPostage
									.productQuantity(ProductOption.DV_FREIMACHUNG));
					break;
				// The rate shown is the national rule only, even though catalogue shipments are
				// part of the count.
				case COLUMN_DISCOUNT:
					label = NumberFormatter.formatPercent(nationalPostage
							.ruleOf(ProductOption.DV_FREIMACHUNG).toDouble());
					break;
				case COLUMN_AMOUNT:
					label = NumberFormatter.formatMoney(getAmount());
					break;
				}
			}

			return label;
		}

		@Override
		public Money getAmount() {
			// Sums both calculators' DV amounts, replacing a zero value with Money.ZERO before
			// adding. For example, national 12.50 and catalogue 0 give 12.50 + 0 = 12.50, while
			// the count cell might show 300 + 200 = 500 shipments.
			final Money nationalValue = nationalPostage
					.productValue(ProductOption.DV_FREIMACHUNG);
			final Money katalogValue = katalogPostage
					.productValue(ProductOption.DV_FREIMACHUNG);

			return (nationalValue.isZero() ? Money.ZERO : nationalValue)
					.add(katalogValue.isZero() ? Money.ZERO : katalogValue);
		}
	};

	private final transient Row totalRow = new Row() {
		// Adds the net totals of each product calculator that passes its check. National postage
		// uses hasNationalPostage, which needs a positive total, while international Infopost,
		// catalogue shipping and kilo tariff only need to be active. For example, national at
		// 100.00, international active at 40.00 and the others inactive gives 140.00.
		private Money computeTotal() {
			Money total = Money.ZERO;

			if (hasNationalPostage()) {
				total = total.add(nationalPostage.netTotal());
			}

			if (hasInfopostInternational()) {
				total = total.add(internationalPostage.netTotal());
			}

			if (hasCatalogShipping()) {
				total = total.add(katalogPostage.netTotal());
			}

			if (hasKilotarifInternational()) {
				total = total.add(kilotarifInternational.netTotal());
			}

			return total;
		}

		@Override
		public Object getCell(final int column) {
			switch (column) {
			case COLUMN_LABEL:
				// Label and amount are wrapped with StringUtils.bold; the shipments and discount
				// cells are empty strings rather than null.
				return StringUtils.bold("Summe");
			case COLUMN_SHIPMENTS:
			case COLUMN_DISCOUNT:
				return "";
			case COLUMN_AMOUNT:
				return StringUtils
						.bold(NumberFormatter.formatMoney(computeTotal()));
			default:
				return null;
			}
		}

		// The sum row has no amount of its own and therefore stays enabled.
		@Override
		public Money getAmount() {
			return null;
		}
	};
}
