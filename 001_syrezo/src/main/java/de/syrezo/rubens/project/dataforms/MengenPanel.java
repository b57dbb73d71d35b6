/*
 * Quantity step where the user enters shipments, pallets and weight per routing region in an
 * editable table that ends with a totals row. QuantityTableModel reads and writes the project
 * directly and listens to its change events to refresh single cells, inserted rows or the whole
 * table. projectOpened stores the dialog host and installs a fresh model, and projectClosed
 * detaches it. Regions are added through the region dialog or from tab-separated clipboard text,
 * and removed after a confirmation. Each of these paths goes through the project.
 */
package de.syrezo.rubens.project.dataforms;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.pricing.postwurf.ShipmentException;
import de.syrezo.pricing.postwurf.ShipmentQuantity;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.csv.CsvReader;
import de.syrezo.rubens.csv.CsvSettings;
import de.syrezo.rubens.common.ui.ApplyableEditor;
import de.syrezo.rubens.common.ui.Clipboard;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.common.ui.DialogHost;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.swing.NumberCellEditor;
import de.syrezo.rubens.common.ui.SelectionTable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.steps.RegionDialog;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.StringReader;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MengenPanel extends FormPanel implements Configurable {
  private static final Logger LOG = LoggerFactory.getLogger(MengenPanel.class);

  /**
   * Row i below countPostalItems() is the i-th region from getRegionAt, and row countPostalItems()
   * is the totals row. With three regions, rows 0 to 2 are regions and row 3 holds the sums.
   */
  private class QuantityTableModel extends AbstractTableModel implements PropertyChangeListener {
    private static final int COL_REGION = 0;
    private static final int COL_SHIPMENTS = 1;
    private static final int COL_PALLETS = 2;
    private static final int COL_WEIGHT = 3;

    @Override
    public int getColumnCount() {
      return 4;
    }

    @Override
    public int getRowCount() {
      // one extra row for the totals
      return project.countPostalItems() + 1;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
      switch (columnIndex) {
        case COL_REGION: return String.class;
        case COL_SHIPMENTS: return Integer.class;
        case COL_PALLETS: return Integer.class;
        case COL_WEIGHT: return Double.class;
      }
      return null;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
      // The totals row returns emphasized formatted strings, not numbers; the Double renderer and
      // prepareRenderer in createTable handle these strings.
      if (rowIndex == project.countPostalItems()) {
        switch (columnIndex) {
          case COL_REGION: return StringUtils.emphasize("Summe");
          case COL_SHIPMENTS: return StringUtils.emphasize(NumberFormatter.formatNumber(project.getTotalShipments()));
          case COL_PALLETS: return StringUtils.emphasize(NumberFormatter.formatNumber(project.getTotalPallets()));
          case COL_WEIGHT: return StringUtils.emphasize(NumberFormatter.formatDecimal(
              project.getTotalWeight().getValue().doubleValue(), 2));
        }
        return null;
      }

      RoutingRegion item = project.getRegionAt(rowIndex);
      switch (columnIndex) {
        case COL_REGION: return NumberFormatter.format(item.getCode(), 2);
        case COL_SHIPMENTS: return project.getRegionQuantity(item);
        case COL_PALLETS: return project.getRegionAmount(item);
        case COL_WEIGHT: return project.getRegionWeight(item).getValue().doubleValue();
      }
      return null;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
      // Non-numeric values and edits to the totals row are ignored, and the region column has no
      // case, so a value for it changes nothing. Each edit goes straight to the project, whose
      // change events then refresh the cells.
      if (!(value instanceof Number)) return;
      if (rowIndex == project.countPostalItems()) return;

      Number newval = (Number) value;
      RoutingRegion item = project.getRegionAt(rowIndex);
      switch (columnIndex) {
        case COL_SHIPMENTS: project.setRegionQuantity(item, newval.intValue());
          break;
        case COL_PALLETS: project.setRegionAmount(item, newval.intValue());
          break;
        case COL_WEIGHT: project.setRegionWeight(item, Mass.valueOf(newval.doubleValue()));
          break;
      }
    }

    @Override
    public String getColumnName(int columnIndex) {
      switch (columnIndex) {
        case COL_REGION: return "Leitregion";
        case COL_SHIPMENTS: return "Sendungen";
        case COL_PALLETS: return "Paletten";
        case COL_WEIGHT: return "Gewicht (kg)";
      }
      return null;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      // Only the three numeric columns of region rows are editable; the region code and the whole
      // totals row are read-only.
      return rowIndex != project.countPostalItems()
          && (columnIndex == COL_PALLETS
              || columnIndex == COL_SHIPMENTS
              || columnIndex == COL_WEIGHT);
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
      // Events are told apart by property name. New quantities insert a row at the index from
      // countRegionItems, and total properties refresh a cell of the last row. Per-region
      // properties sent by a ShipmentQuantity refresh that region's cell.
      if (evt.getPropertyName().equals("neueSendungsmenge")) {
        ShipmentQuantity menge = (ShipmentQuantity) evt.getNewValue();
        int index = project.countRegionItems(
          RoutingRegion.fromCode(menge.getRegionCode()));
        fireTableRowsInserted(index, index);
      } else if (evt.getPropertyName().equals("sendungsmengeGeloescht")) {
        // A deletion shifts every row below it, so the whole table is refreshed.
        fireTableDataChanged();
      } else if (evt.getPropertyName().equals("gesamtPaletten")) {
        fireTableCellUpdated(getRowCount() - 1, COL_PALLETS);
      } else if (evt.getPropertyName().equals("sendungen")
          && !(evt.getSource() instanceof ShipmentQuantity)) {
        fireTableCellUpdated(getRowCount() - 1, COL_SHIPMENTS);
      } else if (evt.getPropertyName().equals("gewichtmenge")) {
        fireTableCellUpdated(getRowCount() - 1, COL_WEIGHT);
      } else if (evt.getSource() instanceof ShipmentQuantity) {
        ShipmentQuantity menge = (ShipmentQuantity) evt.getSource();
        RoutingRegion region = RoutingRegion.fromCode(menge.getRegionCode());
        if (evt.getPropertyName().equals("paletten")
            && evt.getSource() instanceof ShipmentQuantity) {
          int index = project.countRegionItems(region);
          fireTableCellUpdated(index, COL_PALLETS);
        } else if (evt.getPropertyName().equals("sendungen")
            && evt.getSource() instanceof ShipmentQuantity) {
          int index = project.countRegionItems(region);
          fireTableCellUpdated(index, COL_SHIPMENTS);
        } else if (evt.getPropertyName().equals("gewicht")
            && evt.getSource() instanceof ShipmentQuantity) {
          int index = project.countRegionItems(region);
          fireTableCellUpdated(index, COL_WEIGHT);
        }
      }
    }
  }

  private final JButton deleteButton = new JButton("Löschen");
  private final JButton addButton = new JButton("Hinzufügen");
  private final JScrollPane tableScroll = new JScrollPane();
  private final JButton pasteButton = new JButton("Einfügen aus Zwischenablage");
  private final ServiceOrderSection project;
  private QuantityTableModel tableModel;
  private JTable table;
  /**
   * Dialog host of the open project, used as the owner of the region dialog; it is set in
   * projectOpened and cleared in projectClosed.
   */
  private DialogHost projectData;

  public MengenPanel(ServiceOrderSection compile) {
    super("Mengen");
    this.project = compile;
    buildLayout();
    updateView();
  }

  @Override
  public void orderChanged(ShippingOptionsPanel compileAktionEvent) {
    // The step is enabled exactly when a non-null event arrives; the event's content is not
    // inspected.
    if (compileAktionEvent != null) {
      setStepEnabled(true);
    }
    else {
      setStepEnabled(false);
    }
  }

  @Override
  public void projectOpened(ProjectEvent zustellungProjectOpenedEvent) {
    projectData = zustellungProjectOpenedEvent.getDialogHost();
    // After the model is replaced, row 0 is selected. With no regions, row 0 is the totals row,
    // which the selection listener deselects again.
    refreshModel();
    table.getSelectionModel().setSelectionInterval(0, 0);
  }

  @Override
  public void projectClosed() {
    this.projectData = null;
    unbind();
  }

  @Override
  public ImageIcon getIcon() {
    return IconLoader.load("images/x28/mengen.png");
  }

  @Override
  public ImageIcon getStepIcon() {
    return IconLoader.load("images/steps/leitregionen.jpg");
  }

  @Override
  public EnumSet<CheckSection> getContentTypes() {
    return EnumSet.of(CheckSection.MENGEN, CheckSection.GEBINDE);
  }

  private void buildLayout() {
    createTable();

    GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
    // The scroll pane spans six columns and its row and column grow, so the table takes the spare
    // space, with the three buttons in the row below.
    builder.add(tableScroll, 6, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
      GuiTableLayoutBuilder.VerticalAlignment.FILL)
        .letCurrentRowGrow().letCurrentColumnGrow().nextRow();
    builder.add(addButton).add(deleteButton).add(pasteButton).nextRow();

    builder.setRowSize(3, 0).setRowSize(5, 0);

    builder.layout(this);
  }

  @SuppressWarnings("serial")
  private void createTable() {
    table = new SelectionTable(true) {
      @Override
      public void changeSelection(int rowIndex, int columnIndex,
          boolean toggle, boolean extend) {
        // the region column is skipped when moving through the cells
        if (columnIndex == 0) {
          // Arriving from the shipments column of the same row is a move left, so it goes to the
          // previous row's weight column. From row 0 it wraps to getRowCount() - 2, the last
          // region row, skipping the totals row. Any other move into column 0 lands on the
          // shipments column of the target row.
          if (getSelectedColumn() == 1 && rowIndex == getSelectedRow()) {
            if (rowIndex > 0) {
              super.changeSelection(rowIndex - 1, QuantityTableModel.COL_WEIGHT, toggle, extend);
            } else {
              super.changeSelection(
                  getRowCount() - 2, QuantityTableModel.COL_WEIGHT, toggle, extend);
            }
          } else {
            super.changeSelection(rowIndex, QuantityTableModel.COL_SHIPMENTS, toggle, extend);
          }
        } else {
          super.changeSelection(rowIndex, columnIndex, toggle, extend);
        }
      }

      @Override
      public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
        Component comp = super.prepareRenderer(renderer, rowIndex, vColIndex);
        if (comp instanceof JLabel) {
          // Totals cells hold strings, so the numeric columns of the last row are right-aligned
          // here to line up with the region numbers above.
          if (rowIndex == getRowCount() - 1) {
            if (vColIndex >= QuantityTableModel.COL_SHIPMENTS) {
              ((JLabel) comp).setHorizontalAlignment(SwingConstants.RIGHT);
            }
          }
        }
        return comp;
      }
    };

    table.setDefaultEditor(Integer.class, new NumberCellEditor(1000 * 1000, 0));
    // The weight column shows the totals row's string as well as the regions' numbers.
    table.setDefaultRenderer(Double.class, new DefaultTableCellRenderer() {
      @Override
      protected void setValue(Object value) {
        setHorizontalAlignment(SwingConstants.RIGHT);
        // Numbers are shown with two decimals; the totals string passes through unchanged.
        super.setValue(value instanceof Number
            ? NumberFormatter.formatDecimal(((Number) value).doubleValue(), 2) : value);
      }
    });
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        // the totals row cannot be selected
        int summaryRow = table.getRowCount() - 1;
        if (table.isRowSelected(summaryRow)) {
          table.getSelectionModel().removeIndexInterval(summaryRow, summaryRow);
        } else {
          // When the totals row is not selected, an edit started in the region column is moved to
          // the shipments column. Delete is enabled only while at least one row is selected.
          if (table.getEditingColumn() == 0) {
            table.setEditingColumn(1);
          }
          deleteButton.setEnabled(table.getSelectedRowCount() > 0);
        }
      }
    });

    tableScroll.setViewportView(table);
    // The small preferred viewport keeps the table's own size from driving the layout; the growing
    // cell in buildLayout gives it its space.
    tableScroll.getViewport().setPreferredSize(new Dimension(10, 10));
    tableScroll.setBackground(table.getBackground());

    addButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        addRegion();
      }
    });

    deleteButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        deleteSelected();
      }
    });

    pasteButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        pasteFromClipboard();
      }
    });
  }

  /**
   * The old model is detached first, so the project stops notifying a model that no longer backs
   * the table. The new listener is added only after setModel.
   */
  private void refreshModel() {
    unbind();
    tableModel = new QuantityTableModel();
    table.setModel(tableModel);
    project.addChangeListener(tableModel);
  }

  /**
   * Also called on project close; a null model means no listener is registered, so repeat calls do
   * nothing.
   */
  private void unbind() {
    if (tableModel != null) {
      project.removeChangeListener(tableModel);
      tableModel = null;
    }
  }

  private void addRegion() {
    // projectData is set by projectOpened. The dialog is modal, so setVisible blocks until the
    // user closes it and the selection can be read right after.
    RegionDialog dlg = new RegionDialog(projectData);
    dlg.setExistingRegions(project.getRegions());
    dlg.setModal(true);
    dlg.setVisible(true);

    int newRowIndex = -1;
    int firstAddedIndex = -1;
    if (dlg.getSelectedRegions() != null) {
      // Only RoutingRegion selections are added. A ShipmentException for one region is shown and
      // the loop goes on with the rest. newRowIndex marks that at least one add succeeded, and
      // firstAddedIndex holds the row to edit.
      for (ZipArea res : dlg.getSelectedRegions()) {
        if (res instanceof RoutingRegion) {
          try {
            newRowIndex = project
                .addRegion((RoutingRegion) res);
            if (firstAddedIndex == -1) {
              firstAddedIndex = newRowIndex;
            }
          } catch (ShipmentException ex) {
            UiUtils.showError(this, ex);
          }
        }
      }
    }

    if (newRowIndex != -1) {
      final int index = firstAddedIndex;

      // start editing the shipments of the first added region
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          table.getSelectionModel().setSelectionInterval(index, index);
          table.scrollRectToVisible(table.getCellRect(index, QuantityTableModel.COL_SHIPMENTS, true));
          table.editCellAt(index, QuantityTableModel.COL_SHIPMENTS);
          table.setColumnSelectionInterval(QuantityTableModel.COL_SHIPMENTS,
            QuantityTableModel.COL_SHIPMENTS);
          table.setRowSelectionInterval(index, index);

          // activate is called only when editCellAt produced an ApplyableEditor.
          if (table.getCellEditor() instanceof ApplyableEditor) {
            ((ApplyableEditor) table.getCellEditor()).activate();
          }
        }
      });
    }
  }

  private void deleteSelected() {
    // A return of 0 is taken as yes, matching the value of JOptionPane.YES_OPTION.
    if (Dialogs.confirm(this,
        "Möchten Sie die ausgewählten Ziele löschen?",
        "Löschen", JOptionPane.YES_NO_OPTION) == 0) {
      // Regions are collected before any removal because removing one shifts the rows below it:
      // with rows 1 and 3 selected, removing row 1 moves the old row 3 to index 2.
      RoutingRegion[] itemsToDelete = new RoutingRegion[table.getSelectedRowCount()];
      int i = 0;
      for (int index : table.getSelectedRows()) {
        itemsToDelete[i++] = project.getRegionAt(index);
      }

      // The first ShipmentException stops the remaining removals and is shown to the user.
      try {
        for (RoutingRegion item : itemsToDelete) {
          project.removeRegion(item);
        }
      } catch (ShipmentException ex) {
        UiUtils.showError(this, ex);
      }
    }
  }

  private void pasteFromClipboard() {
    try {
      String txt = Clipboard.getText();
      // The text is read as tab-separated values without quoting and without a header row.
      StringReader stream = new StringReader(txt);
      CsvSettings settings = new CsvSettings();
      settings.setQuoteEntries(false);
      settings.setHeaderRow(false);
      settings.setSeparator("\t");
      CsvReader reader = new CsvReader(settings, stream);

      // Both formats use the default locale, and NumberFormat.parse reads only the leading number
      // of a cell.
      final NumberFormat df1 = NumberFormat.getIntegerInstance();
      final NumberFormat df2 = NumberFormat.getNumberInstance();
      String[] row = null;

      // rows: region, shipments, pallets and an optional weight
      while ((row = reader.readRow()) != null) {
        // Rows with fewer than three cells are skipped without a message.
        if (row.length < 3) continue;

        try {
          byte region = df1.parse(row[0]).byteValue();
          int shipments = df1.parse(row[1]).intValue();
          int quantity = df1.parse(row[2]).intValue();

          Mass weight = null;
          if (row.length >= 4) {
            double gewicht = df2.parse(row[3]).doubleValue();
            weight = Mass.valueOf(gewicht);
          } else {
            // With no weight cell, the weight is estimated as the first shipment's weight times
            // the shipment count, plus Consignment.Surcharges times the pallet count. For example,
            // 1000 shipments of 0.05 with 2 pallets give 50 plus twice Surcharges.
            weight = project.getOrder().getFirstShipment().getWeight()
                .times(shipments)
                .plus(Consignment.Surcharges.times(quantity));
          }

          // Rows with an invalid region code or a negative value are dropped silently. Parse and
          // shipment errors are logged, and only that row is lost.
          if (RoutingRegion.isValidCode(region) && shipments >= 0 && quantity >= 0
              && !weight.isNegative()) {
            project.addToRegion(region, shipments, quantity, weight);
          }
        } catch (ParseException e2) {
          LOG.error(e2.getMessage(), e2);
        } catch (ShipmentException e) {
          LOG.error(e.getMessage(), e);
        }
      }
      // The summary is updated once after all rows, then the whole table is refreshed in one step.
      project.updateSummary();
      tableModel.fireTableDataChanged();
    } catch (IOException e1) {
      UiUtils.showError(this, e1);
    }
  }

  @Override
  public void assignComponentNames(String... computedNames) {
    final String prefix = "Mengen";
    UiUtils.assignName(addButton, "Hinzufuegen", prefix);
    UiUtils.assignName(deleteButton, "Loeschen", prefix);
    UiUtils.assignName(pasteButton, "EinfuegenAusZwischenablage", prefix);
    UiUtils.assignName(table, "Tabelle", prefix);
  }

  @Override
  public boolean isHighlighted() {
    // The highlight follows project.hasServiceSelection() and does not depend on the table's
    // content.
    return this.project.hasServiceSelection();
  }
}
