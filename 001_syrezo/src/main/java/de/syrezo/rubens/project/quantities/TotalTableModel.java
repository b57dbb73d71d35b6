package de.syrezo.rubens.project.quantities;

import de.syrezo.franking.MailingProject;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Offer price table for Postwurf: the postage, the surcharges, a manual deduction where one is
 * given, and the total that is offered.
 */
public class TotalTableModel extends PostwurfPageBase {

  private final String[] columnNames = {
      "Position",
      "Entgelt" + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER)};

  /**
   * Label and amount; the last row is the sum.
   */
  private transient List<String[]> rows;

  public TotalTableModel(MailingProject context) {
    super(context);
  }

  @Override
  protected void loadRows() {
    // Created here, because loadRows runs from the superclass constructor.
    rows = new ArrayList<String[]>();
    if (!hasAccess()) {
      return;
    }
    final Money grandTotal = calculator.getGrandTotal();
    final Money total = calculator.plainTotal();
    rows.add(new String[] {"Porto", NumberFormatter.formatMoney(calculator.totalBase().getAmount())});
    rows.add(new String[] {"Aufzahlung/Zuschläge",
        NumberFormatter.formatMoney(calculator.minimumPriceSurcharge().plus(calculator.sumAll()).getAmount())});
    if (calculator.getManualDeduction() != null) {
      rows.add(new String[] {"Rabatt", NumberFormatter.formatMoney(total.minus(grandTotal).getAmount())});
    }
    rows.add(new String[] {"Angebotspreis", NumberFormatter.formatMoney(total.getAmount())});
    fireTableDataChanged();
  }

  @Override
  public String getColumnName(int column) {
    return columnNames[column];
  }

  @Override
  public int getRowCount() {
    return rows.size();
  }

  @Override
  public int getColumnCount() {
    return columnNames.length;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    final String value = rows.get(rowIndex)[columnIndex];
    // The sum row is emphasised.
    return rowIndex == rows.size() - 1 ? StringUtils.emphasize(value) : value;
  }
}
