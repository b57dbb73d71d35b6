/*
 * Supplies a Swing table of postage per product type for one mailing project: one row for each
 * product type that is both in the fixed product set and among the project's types, then a sum
 * row. The constructor builds the pricing helpers, counts and creates the rows, and only after
 * that builds the totals objects for the international products and the letters. Rows hold no
 * figures; every cell is computed when getValueAt asks for it, so values always reflect the
 * project at read time. Column 0 shows the row label, and columns 1 to 4 go to a per-product value
 * method that switches on the column index. National fees come from price calculators,
 * international and letter fees from the totals objects, and the sum row adds both.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.quantity.Money;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.InfobriefNationalMenge;
import de.syrezo.franking.fee.InfobriefPricing;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.KatalogEinzelversandMenge;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.MengeLookup;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.postal.franking.fee.international.infobrief.InfobriefInternationalAllocation;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rates.PriceSummary;
import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.format.TariffCalculator;
import de.syrezo.rubens.project.format.TariffFactory;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.EnumSet;
import java.util.stream.Collectors;

import javax.swing.table.AbstractTableModel;

/**
 * TableModel, welche für die grobe Darstellung der Portokosten nach {@link ProductType},
 * inkl. Summenzeile. Enthält keine Information zu Mengenrabattierung.
 */
public class PostageTableModel extends AbstractTableModel {
	private static final String INVALID_COLUMN_MESSAGE = "Invalid columnIndex: ";
	/**
	 * Shown in the piece-rate column when no single amount is given: the variants label if the
	 * shipment list has variants, the sizes label otherwise.
	 */
	private static final String SIZES_LABEL = "<s. Maße>";
	private static final String VARIANTS_LABEL = "<s. Varianten>";
	private static final long serialVersionUID = 1L;

	/**
	 * Column indexes run from 0 to 4, each derived from the one before, so COLUMN_FEE is 4 and the
	 * table has five columns; adding a column means shifting the following constants, since
	 * COLUMN_NAMES is sized from COLUMN_FEE.
	 */
	private static final int COLUMN_PRODUCT = 0;
	private static final int COLUMN_SHIPMENTS = 1;
	private static final int COLUMN_SURCHARGES = COLUMN_SHIPMENTS + 1;
	private static final int COLUMN_PIECE_RATE = COLUMN_SURCHARGES + 1;
	private static final int COLUMN_FEE = COLUMN_PIECE_RATE + 1;

	/**
	 * Filled by index in the static block, so each header stays tied to its constant whatever
	 * order the assignments are written in.
	 */
	private static final String[] COLUMN_NAMES;
	static {
		COLUMN_NAMES = new String[COLUMN_FEE + 1];
		COLUMN_NAMES[COLUMN_FEE] = "Entgelt";
		COLUMN_NAMES[COLUMN_PIECE_RATE] = "Stückentgelt";
		COLUMN_NAMES[COLUMN_SURCHARGES] = "Aufzahlungen";
		COLUMN_NAMES[COLUMN_SHIPMENTS] = "Sendungen";
		COLUMN_NAMES[COLUMN_PRODUCT] = "Produkt";
	}

	/**
	 * Products that can get a row; the constructor intersects this set with the project's product
	 * types and adds one for the sum row.
	 */
	private static final EnumSet<ProductType> PRODUCTS = EnumSet.of( //
			ProductType.INFOPOST_NATIONAL, ProductType.INFOBRIEF_NATIONAL, //
			ProductType.BRIEF_NATIONAL, ProductType.KATALOGEINZELVERSAND, //
			ProductType.INFOPOST_INTERNATIONAL, ProductType.INFOBRIEF_INTERNATIONAL, //
			ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, ProductType.BRIEF_INTERNATIONAL
	);

	/**
	 * Auftrag, dessen Daten genutzt werden.
	 */
	private final transient MailingProject context;
	
	/**
	 * Pricing view of the project; it feeds the calculator factory and supplies the tariff for the
	 * per-piece amount.
	 */
	private final transient ShippingProject pricing;
	private final transient CalculatorFactory priceCalculators;
	/**
	 * These totals objects are assigned after createRows, so they are still null while rows are
	 * created; rows only read them later through the value methods.
	 */
	private final transient ShippingSummary infopostTotals;
	private final transient InfobriefInternationalAllocation infobriefTotals;
	private final transient PriceSummary internationalBriefTotals;
	private final transient PriceSummary nationalBriefTotals;
	private final transient PriceBreakdown extraTotals;
	/**
	 * Fixed at construction and at least 1, because the sum row is always counted.
	 */
	private final int rowCount;
	private final transient Row[] rows;

	/**
	 * A row keeps only its label; each concrete row is an anonymous subclass in createRows that
	 * forwards getValue to one value method of the model. As an inner class it reads context in
	 * buildLabel, so context must be assigned before any row is built.
	 */
	abstract class Row {
		private final String label;
		
		Row(ProductType product) {
			this.label = buildLabel(product);
		}
		
		Row(String label) {
			this.label = label;
		}
		
		/**
		 * Ermittelt die Werte für die übergebene Spalte der Reihe.
		 * 
		 * @param columnIndex
		 *            Index der Spalte, deren Wert ermittelt werden soll.
		 * @return Wert für die entsprechende Spalte in der Reihe.
		 */
		abstract Object getValue(int columnIndex);
		
		String getLabel() {
			return this.label;
		}
		
		private String buildLabel(final ProductType product) {
			final StringBuilder builder = new StringBuilder();
			// Shortens the localized name: " National" is removed and " International" becomes "
			// Int.", so a name like "Infopost International" would read "Infopost Int.".
			builder.append(product.localizedName(context.getAgbVersion())
					.replace(" National", "").replace(" International", " Int."));

			// The format suffix comes from the project's first shipment; it is left out when that
			// format is null or INVALID, and for national letters whenever the shipment list has
			// variants.
			final ShipmentFormat format = context.getFirstShipment().getFormat(product);
			if (format != null && !ShipmentFormat.INVALID.equals(format)
					&& !(ProductType.BRIEF_NATIONAL.equals(product) && context.getShipmentList().hasVariants())) {
				builder.append("-").append(format.getShortName(product));
			}
			
			// Products that count as extended service under the project's terms version get the
			// footnote index of the VAT note appended.
			if (product.isExtendedService(context.getAgbVersion())) {
				builder.append(HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER));
			}

			return builder.toString();
		}
	}

	/**
	 * Erzeugt ein neues {@link PostageTableModel} basierend auf den Daten im
	 * Auftrag {@code pContext}.
	 * 
	 * @param pContext
	 *            Aufrag, aus dem Daten erfasst werden sollen.
	 * 
	 * @see PostageTableModel
	 */
	public PostageTableModel(final MailingProject pContext) {
		// Must come first: buildLabel, run by each Row constructor during createRows, reads
		// context.
		context = pContext;		
		pricing = new ShippingProject(context);
		priceCalculators = new CalculatorFactory(pricing);

		// Example: if the project's types include Infopost National and Brief International, the
		// intersection has 2 elements and rowCount is 3, the third row being the sum.
		rowCount = CollectionFilters.intersect(PRODUCTS, context.getProducts().getTypes()).size() + 1;
		rows = new Row[getRowCount()];
		
		// Runs before the totals fields are assigned; this order works because rows compute
		// nothing until getValueAt is called.
		createRows(rows);
		
		// Each letter summary is rebuilt for a single product type, so its totals cover only
		// national or only international letters.
		nationalBriefTotals = new PriceSummary(context);
		nationalBriefTotals.rebuild(EnumSet.of(ProductType.BRIEF_NATIONAL));
		infopostTotals = new InfopostInternationalCharges(context);
		infobriefTotals = new InfobriefInternationalAllocation(context);
		internationalBriefTotals = new PriceSummary(context);
		internationalBriefTotals.rebuild(EnumSet.of(ProductType.BRIEF_INTERNATIONAL));
		// Built for every project, whether or not the kilotariff product is active.
		extraTotals = new LetterProject(context).getCharge();
	}

	@Override
	public String getColumnName(final int columnIndex) {
		return COLUMN_NAMES[columnIndex];
	}
	
	@Override
	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	@Override
	public int getRowCount() {
		// Checked only with assertions enabled; the field reads 0 until the constructor assigns
		// it.
		assert rowCount > 0 : "Rowcount not yet calculated!";
		
		return rowCount;
	}

	/**
	 * Erzeugt die im Produkt enthaltenen {@link Row}-Objekte.
	 * 
	 * @param rows
	 *            Array, welches die Reihen-Objekte aufnehmen soll. Immer das
	 *            Array welches durch {@code getRowCount()} mitgeteilt wird.
	 *            Größe des Arrays muss zuvor berechnet werden.
	 */
	private void createRows(final Row[] rows) {
		assert rows != null;
		
		// index moves on once per created row; products are tested with isActive in the order they
		// are shown, so row order is set here and not by PRODUCTS.
		int index = 0;
		
		if (context.getProducts().isActive(ProductType.INFOPOST_NATIONAL)) {
			rows[index++] = new Row(ProductType.INFOPOST_NATIONAL) {
				@Override
				Object getValue(final int columnIndex) {
					return getNationalInfopostValue(columnIndex);
				}
			};
		}

		if (context.getProducts().isActive(ProductType.INFOBRIEF_NATIONAL)) {
			rows[index++] = new Row(ProductType.INFOBRIEF_NATIONAL) {
				@Override
				Object getValue(final int columnIndex) {
					return getNationalInfobriefValue(columnIndex);
				}
			};
		}

		if (context.getProducts().isActive(ProductType.BRIEF_NATIONAL)) {
			rows[index++] = new Row(ProductType.BRIEF_NATIONAL) {
				@Override
				Object getValue(final int columnIndex) {
					return getNationalBriefValue(columnIndex);
				}
			};
		}
		
		if (context.getProducts().isActive(ProductType.KATALOGEINZELVERSAND)) {
			rows[index++] = new Row(ProductType.KATALOGEINZELVERSAND) {
				@Override
				Object getValue(final int columnIndex) {
					return getCatalogValue(columnIndex);
				}
			};
		}
		
		if (context.getProducts().isActive(ProductType.INFOPOST_INTERNATIONAL)) {
			rows[index++] = new Row(ProductType.INFOPOST_INTERNATIONAL) {
				@Override
				Object getValue(final int columnIndex) {
					return getInfopostValue(columnIndex);
				}
			};
		}
		
		if (context.getProducts().isActive(ProductType.INFOBRIEF_INTERNATIONAL)) {
			rows[index++] = new Row(ProductType.INFOBRIEF_INTERNATIONAL) {
				@Override
				Object getValue(final int columnIndex) {
					return getInfobriefValue(columnIndex);
				}
			};
		}
		
		if (context.getProducts().isActive(ProductType.BRIEF_INTERNATIONAL)) {
			rows[index++] = new Row(ProductType.BRIEF_INTERNATIONAL) {
				@Override
				Object getValue(final int columnIndex) {
					return getInternationalBriefValue(columnIndex);
				}
			};
		}
		
		if (context.getProducts().isActive(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)) {
			rows[index++] = new Row(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL) {
				@Override
				Object getValue(final int columnIndex) {
					return getExtraValue(columnIndex);
				}
			};
		}
		
		// The sum row always comes last and is labelled with the emphasized "Summe".
		rows[index++] = new Row(StringUtils.emphasize("Summe")) {
			@Override
			Object getValue(final int columnIndex) {
				return getSummaryValue(columnIndex);
			}
		};
		
		// The products found active here must match the count taken from the product types in the
		// constructor; with fewer, trailing slots stay null, and with more, filling the array
		// throws ArrayIndexOutOfBoundsException.
		assert index == rowCount : rowCount + " expected, but got " + index;
	}
	
	/**
	 * International Infopost values all come from infopostTotals: totalValue for shipments,
	 * freeQuantity for the surcharge column and extrasTotal for the fee; counts are cast to long
	 * for formatCount.
	 */
	protected Object getInfopostValue(final int columnIndex) {
		switch (columnIndex) {
		case COLUMN_SHIPMENTS:
			return NumberFormatter.formatCount((long) infopostTotals.totalValue());
		case COLUMN_SURCHARGES:
			return NumberFormatter.formatCount((long) infopostTotals.freeQuantity());
		case COLUMN_PIECE_RATE:
			// No per-piece amount is computed for this product, only a placeholder label.
			return context.getShipmentList().hasVariants() ? VARIANTS_LABEL : SIZES_LABEL;
		case COLUMN_FEE:
			return NumberFormatter.formatAmount(infopostTotals.extrasTotal());
		default:
			throw new AssertionError(INVALID_COLUMN_MESSAGE + columnIndex);
		}
	}

	/**
	 * Same layout as getInfopostValue, read from infobriefTotals.
	 */
	protected Object getInfobriefValue(final int columnIndex) {
		switch (columnIndex) {
		case COLUMN_SHIPMENTS:
			return NumberFormatter.formatCount((long) infobriefTotals.totalValue());
		case COLUMN_SURCHARGES:
			return NumberFormatter.formatCount((long) infobriefTotals.freeQuantity());
		case COLUMN_PIECE_RATE:
			return context.getShipmentList().hasVariants() ? VARIANTS_LABEL : SIZES_LABEL;
		case COLUMN_FEE:
			return NumberFormatter.formatAmount(infobriefTotals.extrasTotal());
		default:
			throw new AssertionError(INVALID_COLUMN_MESSAGE + columnIndex);
		}
	}

	/**
	 * Values of the international kilotariff row, read from the charge of a LetterProject; there
	 * is no surcharge figure, so that column shows "--".
	 */
	final Object getExtraValue(final int columnIndex) {
		switch (columnIndex) {
		case COLUMN_SHIPMENTS:
			return NumberFormatter.formatCount((long) extraTotals.totalValue());
		case COLUMN_SURCHARGES:
			return "--";
		case COLUMN_PIECE_RATE:
			return context.getShipmentList().hasVariants() ? VARIANTS_LABEL : SIZES_LABEL;
		case COLUMN_FEE:
			return NumberFormatter.formatAmount(extraTotals.extrasTotal());
		default:
			throw new AssertionError(INVALID_COLUMN_MESSAGE + columnIndex);
		}
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		// Because column 0 is served from the stored label, value methods are asked only for
		// columns 1 to 4; another index reaches their default branch and throws AssertionError,
		// and a rowIndex outside the array throws ArrayIndexOutOfBoundsException.
		if (columnIndex == COLUMN_PRODUCT) { // Produkt-Spalte
			return rows[rowIndex].getLabel();
		}
		return rows[rowIndex].getValue(columnIndex);
	}

	/**
	 * Liefert den Wert für die angegebene Spalte der Infopost National.
	 * 
	 * @param columnIndex
	 *            Spaltenindex des anzufordernden Werts.
	 * @return Wert für die entsprechende Spalte.
	 */
	final Object getNationalInfopostValue(final int columnIndex) {
		switch (columnIndex) {
		case COLUMN_SHIPMENTS:
			// Both counts read the Infopost National total, which the lookup must return as an
			// InfopostNationalMenge, or the cast throws ClassCastException.
			return NumberFormatter.formatCount((long) ((InfopostNationalMenge) context.getQuantities().getTotal(ProductType.INFOPOST_NATIONAL)).getSendungen());
		case COLUMN_SURCHARGES:
			return NumberFormatter.formatCount((long) ((InfopostNationalMenge) context.getQuantities().getTotal(ProductType.INFOPOST_NATIONAL)).getVatCount());
		case COLUMN_PIECE_RATE:
			return getProductValue(ProductType.INFOPOST_NATIONAL);
		case COLUMN_FEE:
			return NumberFormatter.formatAmount(getInfopostFee());
		default:
			throw new AssertionError(INVALID_COLUMN_MESSAGE + columnIndex);
		}
	}

	/**
	 * Liefert den Wert für die angegebene Spalte des Katalogeinzelversands.
	 * 
	 * @param columnIndex
	 *            Spaltenindex des anzufordernden Werts.
	 * @return Wert für die entsprechende Spalte.
	 */
	final Object getCatalogValue(final int columnIndex) {
		switch (columnIndex) {
		case COLUMN_SHIPMENTS:
			// Shipments and surcharges are both read from the catalogue-specific
			// KatalogEinzelversandMenge.
			return NumberFormatter.formatCount((long) ((KatalogEinzelversandMenge) context.getQuantities().getTotal(ProductType.KATALOGEINZELVERSAND)).getSendungen());
		case COLUMN_SURCHARGES:
			return NumberFormatter.formatCount((long) ((KatalogEinzelversandMenge) context.getQuantities().getTotal(ProductType.KATALOGEINZELVERSAND)).getVatCount());
		case COLUMN_PIECE_RATE:
			return getProductValue(ProductType.KATALOGEINZELVERSAND);
		case COLUMN_FEE:
			return NumberFormatter.formatAmount(getCatalogFee());
		default:
			throw new AssertionError(INVALID_COLUMN_MESSAGE + columnIndex);
		}
	}
	
	/**
	 * Per-piece amount for a national product, priced for the first shipment only. With variants
	 * it returns the variants label; otherwise the tariff calculator derives a format from the
	 * first shipment's type and size and the shipment options, and the rate source prices that
	 * format for region DEUTSCHLAND with the project tariff. An INVALID format yields the text
	 * "<ungültig>" instead of an amount.
	 */
	private Object getProductValue(final ProductType product) {
		if (context.getShipmentList().hasVariants()) {
			return VARIANTS_LABEL;
		}

		final TariffCalculator tariffCalculator = TariffFactory.create(product, context.getAgbVersion());
		final Insert firstShipment = context.getFirstShipment();
		final ShipmentFormat format = tariffCalculator.calculate(
				firstShipment.getShipmentType(), firstShipment.getSize(),
				context.getShipmentDefinition().getOptions());

		if (!ShipmentFormat.INVALID.equals(format)) {
			return NumberFormatter.formatAmount(priceCalculators.createRateSource(product).calculate(
					firstShipment.getShipmentType(), format,
					pricing.getTariff(), Region.DEUTSCHLAND, firstShipment.getSize()));
		}
		
		return "<ungültig>";
	}

	/**
	 * Shipments and fee come from nationalBriefTotals, rebuilt for BRIEF_NATIONAL only; the piece
	 * rate comes from getProductValue.
	 */
	final Object getNationalBriefValue(final int columnIndex) {
		switch (columnIndex) {
		case COLUMN_SHIPMENTS:
			return NumberFormatter.formatCount((long) nationalBriefTotals.totalValue());
		case COLUMN_SURCHARGES:
			return "--";
		case COLUMN_PIECE_RATE:
			return getProductValue(ProductType.BRIEF_NATIONAL);
		case COLUMN_FEE:
			return NumberFormatter.formatAmount(nationalBriefTotals.extrasTotal());
		default:
			throw new AssertionError(INVALID_COLUMN_MESSAGE + columnIndex);
		}
	}
	
	final Object getNationalInfobriefValue(final int columnIndex) {
		switch (columnIndex) {
		case COLUMN_SHIPMENTS:
			// Both counts need the lookup to return an InfobriefNationalMenge for this product.
			return NumberFormatter.formatCount((long) ((InfobriefNationalMenge) context.getQuantities().getMenge(ProductType.INFOBRIEF_NATIONAL)).getSendungen());
		case COLUMN_SURCHARGES:
			return NumberFormatter.formatCount((long) ((InfobriefNationalMenge) context.getQuantities().getMenge(ProductType.INFOBRIEF_NATIONAL)).getVatCount());
		case COLUMN_PIECE_RATE:
			return getProductValue(ProductType.INFOBRIEF_NATIONAL);
		case COLUMN_FEE:
			// Same steps as getInfobriefFee but without the active check, which this row does not
			// need because it exists only for an active product.
			final InfobriefPricing infobriefCalculator = (InfobriefPricing) priceCalculators.createPriceCalculator(ProductType.INFOBRIEF_NATIONAL);
			infobriefCalculator.setShipment((Insert) null);
			return NumberFormatter.formatAmount(infobriefCalculator.extrasTotal());
		default:
			throw new AssertionError(INVALID_COLUMN_MESSAGE + columnIndex);
		}
	}

	final Object getInternationalBriefValue(final int columnIndex) {
		switch (columnIndex) {
		case COLUMN_SHIPMENTS:
			return NumberFormatter.formatCount((long) internationalBriefTotals.totalValue());
		case COLUMN_SURCHARGES:
			return "--";
		case COLUMN_PIECE_RATE:
			return context.getShipmentList().hasVariants() ? VARIANTS_LABEL : SIZES_LABEL;
		case COLUMN_FEE:
			return NumberFormatter.formatAmount(internationalBriefTotals.extrasTotal());
		default:
			throw new AssertionError(INVALID_COLUMN_MESSAGE + columnIndex);
		}
	}

	/**
	 * Values of the sum row, each wrapped by StringUtils.emphasize; the piece-rate column stays
	 * empty because a total has no single rate.
	 */
	final Object getSummaryValue(final int columnIndex) {
		switch (columnIndex) {
		case COLUMN_PRODUCT:
			return StringUtils.emphasize("Summe");
		case COLUMN_PIECE_RATE:
			return "";
		case COLUMN_SURCHARGES:
			// Sums the surcharges of national InfoPost, national InfoBrief and catalogue, plus the
			// AUFZAHLUNGEN region of the international InfoPost and InfoBrief. The casts expect
			// the lookup to return each product's own quantity class.
			int sendungenGesamt = 0;
			final MengeLookup lookup = context.getQuantities();
			sendungenGesamt += ((InfopostNationalMenge) lookup.getTotal(ProductType.INFOPOST_NATIONAL)).getVatCount();
			sendungenGesamt += ((InfobriefNationalMenge) lookup.getMenge(ProductType.INFOBRIEF_NATIONAL)).getVatCount();
			// National Infopost and the catalogue are read through getTotal (all parts), Infobrief
			// through getMenge.
			sendungenGesamt += ((KatalogEinzelversandMenge) lookup.getTotal(ProductType.KATALOGEINZELVERSAND)).getVatCount();
			sendungenGesamt += lookup.getByRegion(ProductType.INFOPOST_INTERNATIONAL, Region.AUFZAHLUNGEN).getSendungen();
			sendungenGesamt += lookup.getByRegion(ProductType.INFOBRIEF_INTERNATIONAL, Region.AUFZAHLUNGEN).getSendungen();
			// The surcharges are summed in an int and widened to long only for formatting.
			return StringUtils.emphasize(NumberFormatter.formatCount((long) sendungenGesamt));
		// The count is resolved over the shipment list and part deliveries in every region except
		// AUFZAHLUNGEN, so surcharge shipments are left out of this figure.
		case COLUMN_SHIPMENTS:
			// alle Produkte mit Produktklasse, ohne Aufzahlungen
			return StringUtils.emphasize(NumberFormatter.formatCount((long) context.getQuantities().resolveMenges(
					EnumSet.allOf(ProductType.class)
							.stream().filter(t -> t.getProductClass() != null)
							.collect(Collectors.toList()),
					context.getShipmentList(), context.getPartDeliveries(),
					EnumSet.complementOf(EnumSet.of(Region.AUFZAHLUNGEN))).getSendungen()));
		// Recomputes every fee on each call, asking the calculator factory again for each active
		// national product.
		case COLUMN_FEE:
			return StringUtils.emphasize(NumberFormatter.formatAmount(getTotalFee()));
		default:
			throw new AssertionError(INVALID_COLUMN_MESSAGE + columnIndex);
		}
	}

	/**
	 * Errechnet die Gesamtkosten des Auftrags über alle Produkte hinweg.
	 * 
	 * @return Gesamtkosten des Auftrags
	 */
	private Money getTotalFee() {
		// Adds the three national fees, each Money.ZERO for an inactive product, then the
		// extrasTotal of each totals object that is set. Example: Infopost National 120.00,
		// Infobrief and catalogue inactive (0.00), national letters 30.00 and the other totals
		// 0.00 give 150.00.
		Money fees = getInfopostFee().add(getInfobriefFee()); // Briefe National wurden noch nicht eingeflossen
		fees = fees.add(getCatalogFee());

		if (nationalBriefTotals != null) {
			fees = fees.add(nationalBriefTotals.extrasTotal());
		}

		if (infopostTotals != null) {
			fees = fees.add(infopostTotals.extrasTotal());
		}

		if (infobriefTotals != null) {
			fees = fees.add(infobriefTotals.extrasTotal());
		}

		if (internationalBriefTotals != null) {
			fees = fees.add(internationalBriefTotals.extrasTotal());
		}
		
		if (extraTotals != null) {
			fees = fees.add(extraTotals.extrasTotal());
		}
		return fees;
	}

	/**
	 * Checks isActive first, so an absent product adds Money.ZERO to the total and no calculator
	 * is requested for it.
	 */
	private Money getInfopostFee() {
		if (context.getProducts().isActive(ProductType.INFOPOST_NATIONAL)) {
			final InfopostPricing calc = (InfopostPricing) priceCalculators.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
			// The calculator gets a null selection before extrasTotal is read; getInfobriefFee and
			// getCatalogFee do the same through setShipment and applyToItems.
			calc.setSelection(null, null);
			return calc.extrasTotal();
		} else {
			return Money.ZERO;
		}
	}

	/**
	 * Same pattern as getInfopostFee for national Infobrief; getNationalInfobriefValue repeats its
	 * calculator steps for the fee column.
	 */
	private Money getInfobriefFee() {
		if (context.getProducts().isActive(ProductType.INFOBRIEF_NATIONAL)) {
			final InfobriefPricing calc = (InfobriefPricing) priceCalculators.createPriceCalculator(ProductType.INFOBRIEF_NATIONAL);
			calc.setShipment((Insert) null);
			return calc.extrasTotal();
		} else {
			return Money.ZERO;
		}
	}

	/**
	 * Same pattern for the catalogue, whose calculator is given a null insert through
	 * applyToItems.
	 */
	private Money getCatalogFee() {
		if (context.getProducts().isActive(ProductType.KATALOGEINZELVERSAND)) {
			final KatalogPricing calc = (KatalogPricing) priceCalculators.createPriceCalculator(ProductType.KATALOGEINZELVERSAND);
			calc.applyToItems((Insert) null);
			return calc.extrasTotal();
		}
		return Money.ZERO;
	}	
}
