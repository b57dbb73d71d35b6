/*
 * Shows a Postwurf project's charges as stacked tables: a per-zone split, surcharges and costs,
 * followed by an optional VAT hint. The constructor fills the table models before laying anything
 * out, because showing the surcharge table depends on its model's row count. getTables uses the
 * same test, so it returns exactly the tables that were laid out.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.rubens.project.discounts.CostTableModel;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.SelectionTable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.rubens.project.steps.TablesPage;

import javax.swing.JPanel;
import javax.swing.JTable;

public class EntgeltPanel extends TablesPage implements Configurable {

  private final transient MailingProject project;

  private JTable splitTable = new SelectionTable();
  private JTable surchargeTable = new SelectionTable();
  private JTable costTable = new SelectionTable();
  /**
   * Stays null unless the project's AGB version is after 2010; see loadVatPanel.
   */
  private JPanel vatPanel = null;

  public EntgeltPanel(MailingProject project) {
    this.project = project;
    setupTables();
    loadVatPanel();
    layoutComponents();
    localize();
  }

  private void layoutComponents() {
    GuiTableLayoutBuilder builder =
        new GuiTableLayoutBuilder().setLeftMargin(5)
            .setRightMargin(5).setGapRowHeight(5);

    builder
        .add(wrapInScroll(splitTable), GuiTableLayoutBuilder.HorizontalAlignment.FILL,
            GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
    // The surcharge table is left out entirely when its model has no rows.
    if (hasSurcharges()) {
      builder
          .add(wrapInScroll(surchargeTable), GuiTableLayoutBuilder.HorizontalAlignment.FILL,
              GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
    }
    builder
        .add(wrapInScroll(costTable), GuiTableLayoutBuilder.HorizontalAlignment.FILL,
            GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
    builder.add(vatPanel).nextRow();

    // Only column 0 grows, so the tables take all spare width.
    builder.setColumnGrow(0, true);

    builder.layout(this);
  }

  private void loadVatPanel() {
    // hintPanel is inherited; it gets this project's VAT hint text before its panel is built.
    if (project.getAgbVersion().isAfter2010()) {
      hintPanel.setHintText(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER.getText(project));
      vatPanel = hintPanel.buildPanel();
    }
  }

  private void setupTables() {
    setupTable(splitTable, new EntgeltTableModel(project));
    setupTable(surchargeTable, new PriceTableModel(project));
    setupTable(costTable, new CostTableModel(project));
    // Keeps the first cost column at least 500 pixels wide.
    costTable.getColumnModel().getColumn(0).setMinWidth(500);
  }

  @Override
  public JPanel getVatPanel() {
    return vatPanel;
  }

  @Override
  public JTable[] getTables() {
    // Must agree with the test in layoutComponents, so callers get two tables when there are no
    // surcharges and three otherwise.
    if (hasSurcharges()) {
      return new JTable[] {splitTable, surchargeTable, costTable};
    } else {
      return new JTable[] {splitTable, costTable};
    }
  }

  @Override
  public void localize(String... keys) {
    String s = "Entgelte";
    UiUtils.localize(splitTable, "AufteilungTabelle", s);
    UiUtils.localize(surchargeTable, "AufzahlungenTabelle", s);
    UiUtils.localize(costTable, "KostenTabelle", s);
  }

  private boolean hasSurcharges() {
    // Needs setupTables to have assigned the model, which the constructor ensures by calling it
    // first.
    return surchargeTable.getModel().getRowCount() > 0;
  }

}
