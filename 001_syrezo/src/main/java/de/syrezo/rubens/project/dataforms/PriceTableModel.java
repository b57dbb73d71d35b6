/*
 * Read-only table model with the priced row for the service order, built once in the constructor
 * from PostwurfCharges and the project's charge. Cells are stored as preformatted strings in Row
 * objects. columnIndexes translates a visible column to the logical column of a Row, so the
 * compact layout can drop the pallets column without changing Row. Both fee column headers carry
 * the index of the VAT note from HinweisRegister.
 */
package de.syrezo.rubens.project.dataforms;

import de.syrezo.pricing.postwurf.PostwurfCharges;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.steps.BaseTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceTableModel extends BaseTableModel {
  private static final int COL_PRODUCT = 0;
  private static final int COL_SHIPMENTS = 1;
  private static final int COL_PALLETS = 2;
  private static final int COL_UNIT_FEE = 3;
  private static final int COL_TOTAL_FEE = 4;
  private final List<Row> rows = new ArrayList<>();
  private List<String> columnNames;
  private ServiceOrderSection project;
  private boolean compact;
  /**
   * Maps a visible column number to one of the COL_ constants. It is filled in initialize together
   * with columnNames, and both must cover the same columns.
   */
  private Map<Integer, Integer> columnIndexes = new HashMap<Integer, Integer>();

  private static final class Row {
    private final String product;
    private final String shipments;
    private final String pallets;
    private final String rate;
    private final String fee;
    private final boolean html;

    /**
     * The parameter order differs from the field order: rate comes second, before shipments, so
     * callers pass the unit fee in that slot.
     */
    Row(String product, String rate, String shipments, String pallets, String fee, boolean html) {
      this.product = product;
      this.shipments = shipments;
      this.pallets = pallets;
      this.fee = fee;
      this.rate = rate;
      this.html = html;
    }
  }

  public PriceTableModel(ServiceOrderSection compile, boolean compact) {
    this.project = compile;
    this.compact = compact;
    initialize();
  }

  @Override
  public String getColumnName(int columnIndex) {
    if (columnIndex > getColumnCount()) return null;
    return columnNames.get(columnIndex);
  }

  @Override
  public int getRowCount() {
    return rows.size();
  }

  @Override
  public int getColumnCount() {
    return columnNames.size();
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    if (rowIndex > getRowCount()) return null;
    if (columnIndex > getColumnCount()) return null;

    String retval = null;
    Row row = rows.get(rowIndex);
    // The visible column first goes through columnIndexes. In the compact layout, visible column 2
    // maps to COL_UNIT_FEE, so row.rate is shown there.
    switch (columnIndexes.get(columnIndex)) {
      case COL_PRODUCT:
        retval = row.product;
        break;
      case COL_SHIPMENTS:
        retval = row.shipments;
        break;
      case COL_PALLETS:
        retval = row.pallets;
        break;
      case COL_UNIT_FEE:
        retval = row.rate;
        break;
      case COL_TOTAL_FEE:
        retval = row.fee;
        break;
    }

    // A row flagged html gets its cell emphasized, whatever the column.
    if (row.html) retval = StringUtils.emphasize(retval);
    return retval;
  }

  private void initialize() {
    PostwurfCharges charges = new PostwurfCharges(project);
    String shipments = NumberFormatter.formatNumber(charges.totalValue());
    String quantity = NumberFormatter.formatNumber(charges.freeQuantity());
    String total = NumberFormatter.formatCurrency(charges.getTotal().getAmount());
    String fee = NumberFormatter.formatCurrency(project.getCharge().getAmount());
    // Passes the project's charge as the rate, charges.totalValue() as shipments,
    // charges.freeQuantity() as the pallets cell shown under Aufzahlungen, and charges.getTotal()
    // as the fee.
    addRow(new Row(
        ProductType.POSTWURFSPEZIAL.localizedName(project.getRateConfig()),
        fee, shipments, quantity, total, false));

    // the compact view hides the "Aufzahlungen" column when there are none
    if (compact && charges.freeQuantity() == 0) {
      // Four columns are used only when compact and freeQuantity is 0. A compact model with a
      // freeQuantity of 5 still shows all five columns.
      columnNames =
          Arrays.asList(new String[] {"Produkt", "Sendungen", "St\u00fcckentgelt"
                + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER), "Entgelt"
                + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER)});
      columnIndexes.put(0, COL_PRODUCT);
      columnIndexes.put(1, COL_SHIPMENTS);
      columnIndexes.put(2, COL_UNIT_FEE);
      columnIndexes.put(3, COL_TOTAL_FEE);

    } else {
      columnNames =
          Arrays.asList(new String[] {"Produkt", "Sendungen", "Aufzahlungen",

              "St\u00fcckentgelt" + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER), "Entgelt"
                  + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER)});
      columnIndexes.put(0, COL_PRODUCT);
      columnIndexes.put(1, COL_SHIPMENTS);
      columnIndexes.put(2, COL_PALLETS);
      columnIndexes.put(3, COL_UNIT_FEE);
      columnIndexes.put(4, COL_TOTAL_FEE);
    }
  }

  private void addRow(Row row) {
    rows.add(row);
    // Notifies listeners of one new row at the end, index size - 1.
    fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
  }
}
