package de.syrezo.rubens.project.shipment;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.LetterPricing;
import de.syrezo.tariff.TariffProvider;
import de.syrezo.rubens.common.NumberFormatter;
import de.syrezo.rubens.common.StringUtils;
import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.rubens.project.steps.BaseTableModel;
import de.syrezo.values.Money;

/**
 * Ein {@link javax.swing.table.TableModel Tabellenmodell} für den Frankierservice. Dabei wird zwischen Standard, Kompakt
 * und Postkarte vs. Groß und Maxi unterschieden.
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
     * Both are marked transient, so neither is written when the model is serialized.
     */
    private final transient LetterPricing shipmentData;
    private final transient TariffProvider productCatalog;

    public FrankierserviceTableModel(final MailingProject mailingProject) {
        super();
        this.shipmentData = new LetterPricing(mailingProject);
        // This provider is used only to decide whether the price column header carries the VAT
        // note.
        this.productCatalog = mailingProject.getAgbVersion().getInfo().getProvider(TariffProvider.class);
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public int getRowCount() {
        // There are two service rows and one total row. Index 2 is the sum line.
        return 3;
    }


    @Override
    public String getColumnName(int columnIndex) {
        return switch (columnIndex) {
            case COLUMN_SERVICE -> "Frankierservice";
            case COLUMN_SHIPMENTS -> "Sendungen";
            case COLUMN_PRICE -> {
                // When the tariff reports includesVat, the header gets the footnote index of the
                // ZZGL_UMSATZSTEUER note.
                if (productCatalog.includesVat()) {
                    yield "Entgelt" + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER);
                } else yield "Entgelt";
            }
            default -> super.getColumnName(columnIndex);
        };
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Rows 0 and 1 are fixed. The total row is found relative to getRowCount, so it stays
        // last. Any other index yields null.
        if (rowIndex == ROW_PRIMARY) return getServiceValue(columnIndex);
        else if (rowIndex == ROW_SECONDARY) return getLargeValue(columnIndex);
        else if (rowIndex == getRowCount() - 1) return getTotalValue(columnIndex);
        else return null;
    }

    private Object getServiceValue(final int column) {
        return switch (column) {
            case COLUMN_SERVICE -> "Frankierservice Standard/Kompakt/Postkarte";
            case COLUMN_SHIPMENTS ->
                    NumberFormatter.format((long) shipmentData.getStandardCount());
            case COLUMN_PRICE -> NumberFormatter.format(shipmentData.getNationalTotal());
            default -> null;
        };
    }

    private Object getLargeValue(int columnIndex) {
        return switch (columnIndex) {
            case COLUMN_SERVICE -> "Frankierservice Groß/Maxi";
            case COLUMN_SHIPMENTS ->
                    NumberFormatter.format((long) shipmentData.getGrossCount());
            case COLUMN_PRICE -> NumberFormatter.format(shipmentData.getGrossTotal());
            default -> null;
        };
    }

    private Object getTotalValue(final int column) {
        return switch (column) {
            // The total row is bold. Its count and sum come from getCount and getTotal, which
            // subclasses can override.
            case COLUMN_SERVICE -> StringUtils.bold("Summe");
            case COLUMN_SHIPMENTS -> StringUtils.bold(NumberFormatter.format((long) getCount()));
            case COLUMN_PRICE -> StringUtils.bold(NumberFormatter.format(getTotal()));
            default -> null;
        };
    }


    /**
     * Overridable source for the price in the total row.
     */
    protected Money getTotal() {
        return shipmentData.getTotal();
    }

    protected int getCount() {
        return shipmentData.getTotalCount();
    }
}
