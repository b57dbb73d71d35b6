/*
 * Table model that lists Postwurf charges per tariff zone. Rows are built once from the project's
 * distribution points and the two pricers inherited from PostwurfPageBase, and are held as
 * preformatted strings. For the Briefabholer variant there is one "Postfachinhaber" row plus a
 * sum. Otherwise there is one row per service class except BRIEFABHOLER, a "Summe" row and, when a
 * manual amount is set, a "Sonderpreis" row from the extended pricer. Summary rows are emphasized
 * when read.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.franking.MailingProject;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.quantity.Money;

import java.util.ArrayList;
import java.util.List;

public class EntgeltTableModel extends PostwurfPageBase {

  /**
   * Both charge headers carry the index of the VAT hint, tying them to the note shown under the
   * tables.
   */
  private final String[] columnNames = {
      "Tarifzone",
      "Sendungen",
      "Entgelt pro 1.000 St\u00fcck"
          + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER),
      "Entgelt" + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER)};

  /**
   * One display row with every cell already formatted; summary marks a total row.
   */
  private static final class Row {
    private final String tarifzone;
    private final String entgelt;
    private final String sendungen;
    private final String entgeltProStueck;
    private final boolean summary;

    public Row(String tarifzone,
        String sendungen,
        String entgeltProStueck, String entgelt, boolean summary) {
      this.tarifzone = tarifzone;
      this.sendungen = sendungen;
      this.entgeltProStueck = entgeltProStueck;
      this.entgelt = entgelt;
      this.summary = summary;
    }

    private String getTarifzone() {
      return tarifzone;
    }

    private String getEntgelt() {
      return entgelt;
    }

    private String getSendungen() {
      return sendungen;
    }

    private String getEntgeltProStueck() {
      return entgeltProStueck;
    }

    @Override
    public String toString() {
      return "Row [tarifzone=" + tarifzone + ", sendungen=" + sendungen + ", entgeltProStueck="
          + entgeltProStueck + ", entgelt=" + entgelt + "]";
    }
  }

  /**
   * Set by loadRows, which the superclass constructor calls before this class's field initializers
   * run; because this field has no initializer, the list built there is not reset afterwards.
   */
  private transient List<Row> rows;

  public EntgeltTableModel(MailingProject context) {
    super(context);
  }

  @Override
  public String getColumnName(int column) {
    if (column > getColumnCount()) {
      return null;
    }
    return columnNames[column];
  }

  @Override
  public int getRowCount() {
    return rows.size();
  }

  @Override
  public int getColumnCount() {
    return this.columnNames.length;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    if (rowIndex > getRowCount()) {
      return null;
    }
    if (columnIndex > getColumnCount()) {
      return null;
    }

    String rv = null;
    Row row = rows.get(rowIndex);
    // Column order is zone, shipment count, charge per thousand, charge.
    switch (columnIndex) {
      case 0:
        rv = row.getTarifzone();
        break;
      case 1:
        rv = row.getSendungen();
        break;
      case 2:
        rv = row.getEntgeltProStueck();
        break;
      case 3:
        rv = row.getEntgelt();
        break;
    }

    // Sum and special-price rows pass through StringUtils.emphasize so they stand out from the
    // zone rows.
    if (row.summary) {
      return StringUtils.emphasize(rv);
    }

    return rv;
  }

  @Override
  protected void loadRows() {
    rows = new ArrayList<Row>();
    clearRows();

    // When the chosen variant is not among the allowed product formats, the table stays empty.
    if (!hasAccess()) {
      return;
    }

    DistributionPointList dps = (DistributionPointList) context.getQuantities().getByType(
        ProductType.POSTWURF);
    final AgbVersion agbVersion = context.getAgbVersion();
    // Postbox-holder variant: a single zone row for TariffZone.BRIEFABHOLER, priced per thousand
    // and in total.
    if (ProductVariant.BRIEFABHOLER.equals(context.getShipmentDefinition().getProductVariant())) {
      final Row head =
          new Row("Postfachinhaber", NumberFormatter.format(dps.getTotalBriefabholer()),
              NumberFormatter.formatMoney(calculator
                  .getChargePerThousandForZone(TariffZone.BRIEFABHOLER).getAmount()),
              NumberFormatter.formatMoney(calculator
                  .getChargeForZone(TariffZone.BRIEFABHOLER).getAmount()), false);
      // The sum repeats the Briefabholer count, leaves the per-thousand cell blank and shows the
      // pricer's total.
      final Row sum =
          new Row("Summe", NumberFormatter.format(dps.getTotalBriefabholer()), "",
              NumberFormatter.formatMoney(calculator.getTotal().getAmount()), true);
      addRow(head);
      addRow(sum);
    } else {
      for (TariffZone zone : postwurfSettings.getServiceClasses()) {
        // BRIEFABHOLER is skipped here; it appears only in the branch above.
        if (TariffZone.BRIEFABHOLER.equals(zone)) {
          continue;
        }
        addRow(new Row(zone.localizedName(agbVersion),
            NumberFormatter.format(dps.getSendungenForZone(zone)),
            NumberFormatter.formatMoney(calculator.getChargePerThousandForZone(zone).getAmount()),
            NumberFormatter.formatMoney(calculator.getChargeForZone(zone).getAmount()), false));
      }
      // The count is calculator.totalValue(), the per-thousand cell is the subtotal's
      // perThousand(1000) shown as an average, and the charge is the total.
      addRow(new Row("Summe", NumberFormatter.format(calculator.totalValue()),
          formatAverage(calculator.getSubtotal().perThousand(Integer.valueOf(1000))),
          NumberFormatter.formatMoney(calculator.getTotal().getAmount()), true));

      // Added only when the extended pricer has a manual amount; it uses that pricer's own count
      // and total.
      if (extendedCalculator.getManualAmount() != null) {
        addRow(new Row("Sonderpreis", NumberFormatter.format(extendedCalculator.totalValue()),
            formatAverage(extendedCalculator.getManualAmount().perThousand(Integer.valueOf(1000))),
            NumberFormatter.formatMoney(extendedCalculator.getTotal().getAmount()), true));
      }
    }
  }

  private String formatAverage(Money money) {
    // Prefixes the formatted amount with "Ø " to mark it as an average.
    return "\u00d8"+" "+NumberFormatter.formatMoney(money.getAmount());
  }

  /**
   * Reports just the new index; adding a third row fires an insert for rows 2 to 2.
   */
  private void addRow(Row row) {
    rows.add(row);
    fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
  }

  private void clearRows() {
    // Reads the size before clearing so the deleted range covers all former rows; nothing is fired
    // when the list was already empty.
    int size = getRowCount();
    rows.clear();
    if (size > 0) {
      fireTableRowsDeleted(0, size - 1);
    }
  }
}
