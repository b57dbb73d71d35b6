/*
 * Pricing step page that shows the order's charges as two or three tables plus a notes panel. The
 * constructor fills the tables from the project before laying them out, because whether the extras
 * table appears depends on its row count. getTables applies the same test, so the tables it
 * returns match those placed in the layout. Each installed model gets minimum widths for its first
 * two columns.
 */
package de.syrezo.rubens.project.dataforms;

import de.syrezo.rubens.project.discounts.CostTableModel;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.SelectionTable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.rubens.project.steps.TablesPage;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class EntgeltPanel extends TablesPage implements Configurable {
  private final JTable shipmentsTable = new SelectionTable();
  private final JTable extrasTable = new SelectionTable();
  private final JTable surchargesTable = new SelectionTable();
  private JPanel tablesPanel = new JPanel();
  private final ServiceOrderSection project;

  public EntgeltPanel(ServiceOrderSection compile) {
    this.project = compile;
    // bindTables must run before buildLayout, since hasExtras reads the row count of the installed
    // summary model. addVatNote must also come first, because the layout adds the notes panel only
    // once.
    bindTables();
    addVatNote();
    buildLayout();
    assignComponentNames();
  }

  private void addVatNote() {
    // The VAT note is added only for net pricing, which the AGB versions after 2010 use.
    if (project.getRateConfig().isAfter2010()) {
      notes.add(
          HinweisRegister.getInstance().describeWith(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER, null));
    }
  }

  @Override
  public JPanel getNotesPanel() {
    return this.notes.getPanel();
  }

  @Override
  public JTable[] getTables() {
    if (hasExtras()) {
      return new JTable[] {shipmentsTable, extrasTable, surchargesTable};
    }

    return new JTable[] {shipmentsTable, surchargesTable};
  }

  private void buildLayout() {
    GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder()
        .setLeftMargin(5)
        .setRightMargin(5)
        .setGapRowHeight(10);

    builder.add(wrapTable(shipmentsTable),
        GuiTableLayoutBuilder.HorizontalAlignment.FILL,
        GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();

    // The extras wrapper is created in every case but added to the layout only when there are
    // extras.
    tablesPanel = wrapTable(extrasTable);
    if (hasExtras()) {
      builder.add(tablesPanel,
          GuiTableLayoutBuilder.HorizontalAlignment.FILL,
          GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
    }

    builder.add(wrapTable(surchargesTable),
        GuiTableLayoutBuilder.HorizontalAlignment.FILL,
        GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();

    // The notes panel goes below all tables, so a VAT note added in addVatNote appears after the
    // figures.
    builder.add(this.notes.getPanel()).nextRow();

    // Only column 0 grows, so the stacked tables share the spare width.
    builder.setColumnGrow(0, true);
    builder.layout(this);
  }

  private boolean hasExtras() {
    // More than one row is required: a summary with two rows shows the extras table, while one
    // with a single row hides it.
    return extrasTable.getRowCount() > 1;
  }

  private void bindTables() {
    this.installModel(this.shipmentsTable, new PriceTableModel(this.project, false));
    this.installModel(this.extrasTable, new SummaryTableModel(this.project));
    this.installModel(this.surchargesTable,
        new CostTableModel(this.project.getOrder()));
  }

  @Override
  protected void installModel(JTable table, TableModel model) {
    // Widths are set after the super call installs the model: column 0 gets a minimum of 90,
    // column 1 a minimum of 140.
    super.installModel(table, model);
    setColumnWidth(table, 0, 90);
    setColumnWidth(table, 1, 140);
  }

  private void setColumnWidth(JTable table, int columnIndex, int width) {
    if (table == null) return;
    if (table.getColumnModel().getColumnCount() < columnIndex) return;
    table.getColumnModel().getColumn(columnIndex).setMinWidth(width);
  }

  @Override
  public void assignComponentNames(String... strings) {
    String prefix = "Entgelte";
    UiUtils.assignName(shipmentsTable, "SendungenTabelle", prefix);
    UiUtils.assignName(extrasTable, "ZusatzleistungenTabelle", prefix);
    UiUtils.assignName(surchargesTable, "KostenTabelle", prefix);
  }
}
