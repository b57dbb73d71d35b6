/*
 * Builds the franking service fee table for a mailing project. It has one row for
 * Standard/Kompakt/Postkarte letters, one for Groß/Maxi letters, rows for Infopost national and
 * catalogue single dispatch, an Infopost international row when that product is booked, and a bold
 * total row last. getValueAt first asks the letter and total rows, then the special rows, and
 * computes each cell from the session on every call. Letter figures come from a LetterPricing,
 * national and catalogue figures from two calculators that are pointed at each part delivery in
 * turn, and international figures from InfopostInternationalCharges. The total row adds all of
 * them through getTotal and getCount, which subclasses can override.
 */
package de.syrezo.rubens.project.shipment;

import de.syrezo.quantity.Money;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.franking.fee.LetterPricing;
import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.rubens.project.steps.BaseTableModel;
import de.syrezo.tariff.TariffProvider;
import de.syrezo.rubens.project.ProductLabelProvider;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

/**
 * Tabelle zur Darstellung aller Frankierservice Anteile. Die ersten beiden Zeilen unterscheiden
 * Standard, Kompakt und Postkarte vs. Groß und Maxi, die letzte Zeile ist die Summe.
 */
public class FrankierserviceTableModel extends BaseTableModel {
    private static final long SERIAL_VERSION_UID = 1L;

    /**
     * Zeile für Standard, Kompakt und Postkarte.
     */
    private static final int ROW_PRIMARY = 0;

    /**
     * Zeile für Groß und Maxi.
     */
    private static final int ROW_SECONDARY = 1;

    /**
     * Spalte "Frankierservice".
     */
    protected static final int COLUMN_SERVICE = 0;

    /**
     * Spalte "Sendungen".
     */
    protected static final int COLUMN_SHIPMENTS = 1;

    /**
     * Spalte "Entgelt".
     */
    protected static final int COLUMN_PRICE = 2;

    /**
     * Letter counts and prices for the first two rows, and through getTotal and getCount for the
     * total row; marked transient, like productCatalog, so it is skipped by Java serialization.
     */
    private final transient LetterPricing shipmentData;
    /**
     * Tariff service of the project's AGB version, read only in getColumnName to decide whether
     * the price header gets the VAT footnote.
     */
    private final transient TariffProvider productCatalog;

	/**
	 * Row indices of the three special rows; ROW_INTERNATIONAL is reachable only when getRowCount
	 * returns 6, because with 5 rows index 4 is the last row and getLetterValueAt answers it as
	 * the total row first.
	 */
	private static final int ROW_NATIONAL = 2;
	private static final int ROW_KATALOG = 3;
	private static final int ROW_INTERNATIONAL = 4;

	private final ProductLabelProvider labelFormatter = new ProductLabelProvider();

	private final MailingProject session;
	/**
	 * Both calculators are shared by the count and amount methods below, which call setSelection
	 * on them for each part delivery, so their selection is whatever the last loop left.
	 */
	private final InfopostPricing infopostNationalCalc;
	private final KatalogPricing katalogCalc;
	private final InfopostInternationalCharges internationalCalc;
	/**
	 * Read once in the constructor, so the row count does not follow later changes to the
	 * project's product list.
	 */
	private final boolean internationalEnabled;

	public FrankierserviceTableModel(MailingProject session) {
		super();
		this.shipmentData = new LetterPricing(session);
		this.productCatalog = session.getAgbVersion().getInfo().findService(TariffProvider.class);
		this.session = session;
		// The factory returns a general price calculator; the casts expect an InfopostPricing for
		// INFOPOST_NATIONAL and a KatalogPricing for KATALOGEINZELVERSAND, and any other type
		// makes the constructor throw ClassCastException.
		this.infopostNationalCalc = (InfopostPricing) new CalculatorFactory(session)
				.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
		this.katalogCalc = (KatalogPricing) new CalculatorFactory(session)
				.createPriceCalculator(ProductType.KATALOGEINZELVERSAND);
		this.internationalCalc = new InfopostInternationalCharges(session);
		this.internationalEnabled = session.getProducts().contains(ProductType.INFOPOST_INTERNATIONAL);
	}
    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return switch (columnIndex) {
            case COLUMN_SERVICE -> "Frankierservice";
            case COLUMN_SHIPMENTS -> "Sendungen";
            case COLUMN_PRICE -> {
                // When the tariff's products are not VAT-exempt, the header gets the footnote index of the
                // ZZGL_UMSATZSTEUER note.
                if (!productCatalog.isExempt()) {
                    yield "Entgelt" + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER);
                } else yield "Entgelt";
            }
            // Indices outside 0 to 2 fall back to the base class naming.
            default -> super.getColumnName(columnIndex);
        };
    }

	/**
	 * Five rows without international franking service (two letter rows, national, catalogue,
	 * total) and six with it, so the total row moves from index 4 to 5.
	 */
	@Override
	public int getRowCount() {
		if (internationalEnabled) {
			return 6;
		}
		return 5;
	}
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The letter rows and the total row answer first. Only cells they leave null fall through
		// to the rows handled below.
		Object value = getLetterValueAt(rowIndex, columnIndex);
		if (value != null) {
			return value;
		}
		// Werte der Sonderzeilen
		switch (rowIndex) {
		case ROW_NATIONAL:
			return getLargeValue(columnIndex);
		case ROW_KATALOG:
			return getServiceValue(columnIndex);
		case ROW_INTERNATIONAL:
			return getTotalValue(columnIndex);
		default:
			return null;
		}
	}
    /**
     * Rows 0 and 1 are fixed, while the total row is found through getRowCount and follows
     * internationalEnabled; with 5 rows, row 4 returns the sum here even though it equals
     * ROW_INTERNATIONAL.
     */
    private Object getLetterValueAt(int rowIndex, int columnIndex) {
        if (rowIndex == ROW_PRIMARY) return getPrimaryValue(columnIndex);
        else if (rowIndex == ROW_SECONDARY) return getSecondaryValue(columnIndex);
        else if (rowIndex == getRowCount() - 1) return getSumValue(columnIndex);
        else return null;
    }

    private Object getPrimaryValue(final int column) {
        return switch (column) {
            case COLUMN_SERVICE -> "Frankierservice Standard/Kompakt/Postkarte";
            case COLUMN_SHIPMENTS ->
                    NumberFormatter.format((long) shipmentData.getStandardCount());
            case COLUMN_PRICE -> NumberFormatter.format(shipmentData.getNationalTotal());
            default -> null;
        };
    }

    private Object getSecondaryValue(int columnIndex) {
        return switch (columnIndex) {
            case COLUMN_SERVICE -> "Frankierservice Groß/Maxi";
            case COLUMN_SHIPMENTS ->
                    NumberFormatter.format((long) shipmentData.getGrossCount());
            case COLUMN_PRICE -> NumberFormatter.format(shipmentData.getGrossTotal());
            default -> null;
        };
    }

    private Object getSumValue(final int column) {
        return switch (column) {
            // The total row is bold. Its count and sum come from getTotalShipments and
            // getTotalPrice, which cover every row above it.
            case COLUMN_SERVICE -> StringUtils.bold("Summe");
            case COLUMN_SHIPMENTS -> StringUtils.bold(NumberFormatter.format((long) getTotalShipments()));
            case COLUMN_PRICE -> StringUtils.bold(NumberFormatter.format(getTotalPrice()));
            default -> null;
        };
    }

    /**
     * Overridable source for the letter price in the total row.
     */
    protected Money getTotal() {
        return shipmentData.getTotal();
    }

    /**
     * Overridable source for the letter count in the total row, the counterpart of getTotal;
     * getTotalShipments adds the national, catalogue and international counts to it.
     */
    protected int getCount() {
        return shipmentData.getTotalCount();
    }

	protected Money getTotalPrice() {
		// Starts from Money.ZERO and adds the letter total plus the national, catalogue and
		// international surcharges computed below.
		return Money.ZERO.add(
				getTotal()).add(nationalAmount()).add(katalogAmount()).add(internationalAmount());
	}
	/**
	 * Same four parts as getTotalPrice, counted instead of priced; each call walks all part
	 * deliveries twice, once for national and once for catalogue.
	 */
	protected int getTotalShipments() {
		return 0
				+ getCount()
				+ countNationalItems()
				+ countKatalogItems()
				+ countInternationalItems();
	}
	private Object getServiceValue(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "Frankierservice Katalogeinzelversand";
		case 1:
			return NumberFormatter.formatCount(countKatalogItems());
		case 2:
			return NumberFormatter.formatMoney(katalogAmount());
		default:
			return null;
		}
	}
	private Object getLargeValue(int columnIndex) {
		switch (columnIndex) {
		case 0:
			// Label built from the AGB version's texts: the franking service option name, a space,
			// then the Infopost national product name.
			return labelFormatter.extraServiceName(ProductOption.FRANKIERSERVICE, session.getAgbVersion())
					+ " "
					+ labelFormatter.productName(ProductType.INFOPOST_NATIONAL, session.getAgbVersion());
		case 1:
			return NumberFormatter.formatCount(countNationalItems());
		case 2:
			return NumberFormatter.formatMoney(nationalAmount());
		default:
			return null;
		}
	}
	private Object getTotalValue(int columnIndex) {
		switch (columnIndex) {
		case 0:
			// The middle of the label comes from infopostOrDialogName for the current AGB version.
			return "Frankierservice " + labelFormatter.infopostOrDialogName(session.getAgbVersion()) + " International";
		case 1:
			return NumberFormatter.formatCount(countInternationalItems());
		case 2:
			return NumberFormatter.formatMoney(internationalAmount());
		default:
			return null;
		}
	}
	/*
	 * Katalog
	 */
	private int countKatalogItems() {
		int number = 0;
		// Each part delivery is first selected on the calculator so that includedProducts and
		// productCount answer for it; FRANKIERSERVICE takes precedence over FRANKIERSERVICE_PWZ,
		// so a delivery holding both counts once. Example: deliveries with 1,000 FRANKIERSERVICE
		// and 500 PWZ items give 1,500; no deliveries give 0.
		for (PartialDelivery delivery : session.getPartDeliveries()) {
			katalogCalc.setSelection(delivery, null);
			if (katalogCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE)) {
				number = number + katalogCalc.productCount(ProductOption.FRANKIERSERVICE);
			} else if (katalogCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
				number = number + katalogCalc.productCount(ProductOption.FRANKIERSERVICE_PWZ);
			}
		}
		return number;
	}
	private Money katalogAmount() {
		Money amount = Money.ZERO;
		// Same selection and precedence as countKatalogItems, adding surcharges to Money.ZERO, so
		// without part deliveries the result is Money.ZERO.
		for (PartialDelivery delivery : session.getPartDeliveries()) {
			katalogCalc.setSelection(delivery, null);
			if (katalogCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE)) {
				amount = amount.add(katalogCalc.productSurcharge(ProductOption.FRANKIERSERVICE));
			} else if (katalogCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
				amount = amount.add(katalogCalc.productSurcharge(ProductOption.FRANKIERSERVICE_PWZ));
			}
		}
		return amount;
	}
	/*
	 *  InfopostNational
	 */
	private int countNationalItems() {
		int number = 0;
		// Counterpart of countKatalogItems on the Infopost national calculator, with the same
		// per-delivery setSelection and the same preference of FRANKIERSERVICE over
		// FRANKIERSERVICE_PWZ.
		for (PartialDelivery delivery : session.getPartDeliveries()) {
			infopostNationalCalc.setSelection(delivery, null);
			if (infopostNationalCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE)) {
				number = number + infopostNationalCalc.productCount(ProductOption.FRANKIERSERVICE);
			} else if (infopostNationalCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
				number = number + infopostNationalCalc.productCount(ProductOption.FRANKIERSERVICE_PWZ);
			}
		}
		return number;
	}
	private Money nationalAmount() {
		Money amount = Money.ZERO;
		// Money counterpart of countNationalItems, starting from Money.ZERO.
		for (PartialDelivery delivery : session.getPartDeliveries()) {
			infopostNationalCalc.setSelection(delivery, null);
			if (infopostNationalCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE)) {
				amount = amount.add(infopostNationalCalc.productSurcharge(ProductOption.FRANKIERSERVICE));
			} else if (infopostNationalCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
				amount = amount.add(infopostNationalCalc.productSurcharge(ProductOption.FRANKIERSERVICE_PWZ));
			}
		}
		return amount;
	}
	/*
	 * Infopost international
	 */
	private int countInternationalItems() {
		// International figures come from one charges object for the whole project rather than per
		// part delivery, and only the FRANKIERSERVICE option is asked.
		return internationalCalc.productCount(ProductOption.FRANKIERSERVICE);
	}

	private Money internationalAmount() {
		return internationalCalc.productSurcharge(ProductOption.FRANKIERSERVICE);
	}

}
