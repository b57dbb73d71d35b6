/*
 * Shows and edits the distribution points of a project's POSTWURF quantities as a Swing table,
 * with an extra totals row appended below the points. setProject turns the step on only for area
 * type C contexts. activate binds a fresh DistributionTableModel to the project's
 * DistributionPointList and hides the columns that don't fit the shipment variant or AGB version.
 * deactivate unhooks that model again. The add, delete and paste buttons change the list itself,
 * and the model turns the list's property change events into row and cell refreshes, so table rows
 * follow list order and the totals row sits at the index equal to the point count.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.franking.MailingProject;
import de.syrezo.pricing.distribution.DistributionPoint;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.csv.CsvReader;
import de.syrezo.rubens.csv.CsvSettings;
import de.syrezo.rubens.util.ui.BaseTableCellRenderer;
import de.syrezo.rubens.common.ui.Clipboard;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.NumberCellEditor;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.SelectionTable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;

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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DistributionQuantityPanel extends FormPanel implements Configurable {
    /**
     * Model column indices; getValueAt, setValueAt, getColumnName and getColumnClass switch on
     * them, and setupTable also uses them as view indices while removing columns.
     */
    private static final int COL_NAME = 0;
    private static final int COL_QUANTITY = 1;
    private static final int COL_ZONE_A = 2;
    private static final int COL_ZONE_B = 3;
    private static final int COL_ZONE_C = 4;
    private static final int COL_COURIER = 5;
    private static final Logger LOG = LoggerFactory.getLogger(DistributionQuantityPanel.class);
    private static final long serialVersionUID = 1L;
    /**
     * Holds a project only when its context reports area type C, otherwise null, which also makes
     * isStepVisible return false; setupTable, addDistribution, deleteSelected, pasteFromClipboard
     * and the model constructor dereference it.
     */
    private ShippingOptionsPanel project;
    private JButton pasteButton;
    private JTable table;
    private JButton deleteButton;
    private JButton addButton;
    /**
     * Model currently bound to the table, set in setupTable and dropped in detachModel; it stays
     * registered as a listener on the point list until detach is called.
     */
    private DistributionTableModel tableModel;

    /**
     * buildUi has to run before setLabels, because setLabels names the buttons and table that
     * buildUi creates.
     */
    public DistributionQuantityPanel() {
        super("Mengen");
        buildUi();
        setLabels();
    }

    @Override
    public void setProject(final ShippingOptionsPanel project) {
        // A null project or a context that isn't area type C disables the step and clears the
        // reference.
        if (project == null || !project.getContext().isAreaTypeC()) {
            this.project = null;
            setStepEnabled(false);
            return;
        }
        this.project = project;
        setStepEnabled(true);
    }

    @Override
    public void activate(final ProjectEvent event) {
        // Each activation builds a new model bound to the project's current point list, so earlier
        // column removals don't carry over to this view.
        setupTable();
        // Preselects the first row; with no points that row is the totals row, and the selection
        // listener removes it again at once.
        table.getSelectionModel().setSelectionInterval(0, 0);
    }

    @Override
    public void deactivate() {
        // Stops the list from notifying a model that is no longer shown.
        detachModel();
    }

    @Override
    public ImageIcon getIcon() {
        return IconLoader.load("images/x28/mengen.png");
    }

    @Override
    public ImageIcon getStepIcon() {
        return IconLoader.load("images/steps/verteilstellen.jpg");
    }

    @Override
    public EnumSet<CheckSection> getContentTypes() {
        return EnumSet.of(CheckSection.MENGEN);
    }

    @Override
    public boolean isStepVisible() {
        // Hidden for offers even when the project is enabled.
        return this.project != null && !this.project.getContext().isOffer();
    }

    private void buildUi() {
        table = new SelectionTable();
        // The same renderer covers the String name column and all Number columns; it right-aligns
        // only from COL_QUANTITY on.
        table.setDefaultRenderer(String.class, new RightAlignRenderer());
        table.setDefaultRenderer(Number.class, new RightAlignRenderer());
        // The numeric columns report Number.class, which JTable's own editor can't create.
        table.setDefaultEditor(Number.class, new NumberCellEditor(Double.MAX_VALUE, 0));
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent event) {
                // the last row holds the totals and must not be selected
                final int idx = table.getRowCount() - 1;
                // Removing the totals row from the selection fires another valueChanged, and that
                // call takes the else branch and updates the delete button.
                if (table.isRowSelected(idx)) {
                    table.getSelectionModel().removeIndexInterval(idx, idx);
                } else {
                    // Delete is enabled only while at least one point row is selected.
                    deleteButton.setEnabled(table.getSelectedRowCount() > 0);
                }
            }
        });
        addButton = new JButton("Hinzufügen");
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                addDistribution();
            }
        });
        deleteButton = new JButton("Löschen");
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                deleteSelected();
            }
        });
        pasteButton = new JButton("Einfügen aus Zwischenablage");
        pasteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                pasteFromClipboard();
            }
        });
        final JScrollPane pane = new JScrollPane();
        pane.setViewportView(table);
        // A tiny preferred viewport size keeps the table's row count from driving the pane's size,
        // so the layout's FILL alignment decides how large it gets.
        pane.getViewport().setPreferredSize(new Dimension(10, 10));
        pane.setBackground(table.getBackground());
        final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add(pane, 6, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL)
            .letCurrentRowGrow().nextRow();
        builder.add(addButton).add(deleteButton).add(pasteButton);
        // Evaluates to 5; the table column constant is used here as a layout column index.
        builder.setColumnGrow(COL_COURIER - 0, true);
        builder.layout(this);
    }

    /**
     * Requires a non-null project. Columns are removed from the view only, and the model keeps all
     * six.
     */
    private void setupTable() {
        detachModel();
        tableModel = new DistributionTableModel();
        table.setModel(tableModel);
        final MailingProject context = project.getContext();
        // The courier variant shows name, Gebinde and Briefabholer. Removing zones C, B, A in
        // descending order keeps each lower view index equal to its model index when it is looked
        // up.
        if (context.getShipmentDefinition().getVariant().equals(ProductVariant.BRIEFABHOLER)) {
            table.getColumnModel().removeColumn(table.getColumnModel().getColumn(COL_ZONE_C));
            table.getColumnModel().removeColumn(table.getColumnModel().getColumn(COL_ZONE_B));
            table.getColumnModel().removeColumn(table.getColumnModel().getColumn(COL_ZONE_A));
        } else {
            // Other variants drop the courier column first, the highest index, so COL_ZONE_C still
            // points at zone C afterwards.
            table.getColumnModel().removeColumn(table.getColumnModel().getColumn(COL_COURIER));
            // For AGB versions after AGB_2015 zone C is hidden too, which leaves name, Gebinde,
            // zone A and zone B.
            if (context.getAgbVersion().isAfter(AgbVersion.AGB_2015)) {
                table.getColumnModel().removeColumn(table.getColumnModel().getColumn(COL_ZONE_C));
            }
        }
    }

    private void detachModel() {
        if (tableModel != null) {
            tableModel.detach();
            tableModel = null;
        }
    }

    /**
     * Nothing here refreshes the table; the new row reaches the view only through the list's
     * change events, which the model listens to.
     */
    private void addDistribution() {
        final DistributionPointList points = (DistributionPointList) project.getContext().getQuantities().getForProductType(ProductType.POSTWURF);
        points.addPoint();
    }

    private void deleteSelected() {
        if (Dialogs.showConfirmDialog(this, "Möchten Sie die ausgewählten Verteilstellen löschen?",
            "Löschen", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            final DistributionPointList points = (DistributionPointList) project.getContext().getQuantities().getForProductType(ProductType.POSTWURF);
            // View rows match point indices, since the table isn't sorted here and the totals row
            // can never stay selected.
            final int[] indices = table.getSelectedRows();
            // getSelectedRows is ascending, so this walks it backwards: for selected rows 1 and 3,
            // point 3 is removed before point 1, and removing 1 first would shift the old point 3
            // to index 2.
            for (int i = indices.length - 1; i >= 0; i--) {
                points.removePointAt(indices[i]);
            }
        }
    }

    /**
     * Reads tab-separated clipboard rows and creates one point per usable row. Courier rows are
     * name, Gebinde and Briefabholer count, for example "Nord\t12\t1500". Other rows are name,
     * Gebinde and zones A, B and C, where missing or blank cells become 0.
     */
    private void pasteFromClipboard() {
        final boolean isCourier = project.getContext().getShipmentDefinition().getVariant().equals(ProductVariant.BRIEFABHOLER);
        final DistributionPointList points = (DistributionPointList) project.getContext().getQuantities().getForProductType(ProductType.POSTWURF);
        try {
            final StringReader reader = new StringReader(Clipboard.getText());
            final CsvSettings settings = new CsvSettings();
            // Matches text copied from a spreadsheet, with tab-separated cells, no header row and
            // no quote handling.
            settings.setQuoteEntries(false);
            settings.setHeaderRow(false);
            settings.setSeparator("\t");
            final CsvReader csvReader = new CsvReader(settings, reader);
            String[] line;
            // readRow returns null once the reader is exhausted.
            while ((line = csvReader.readRow()) != null) {
                if (isCourier) {
                    // Rows with fewer than three cells are skipped without notice.
                    if (line.length >= 3) {
                        try {
                            final NumberFormat numberFormat = NumberFormat.getIntegerInstance();
                            // NumberFormat.parse reads the leading number and ignores trailing
                            // text, so "12 Stk" gives 12; a cell that doesn't start with a number
                            // throws ParseException.
                            final int A = hasValue(line, 1) ? numberFormat.parse(line[1]).intValue() : 0;
                            final int quantities = hasValue(line, 2) ? numberFormat.parse(line[2]).intValue() : 0;
                            // The point is added only after every cell has parsed, so a bad cell
                            // leaves no half-filled point behind.
                            final DistributionPoint point = points.addPoint();
                            point.setName(line[0]);
                            point.setAnzahlGebinde(A);
                            point.setSendungenBriefabholer(quantities);
                        } catch (final NumberFormatException ex) {
                            LOG.error(ex.getMessage(), ex);

                        } catch (final ParseException ex) {
                            LOG.error(ex.getMessage(), ex);
                        }
                    }
                } else {
                    // Only name and Gebinde cells are required; "Süd\t4" adds a point with 4
                    // Gebinde and 0 in zones A, B and C.
                    if (line.length >= 2) {
                        try {
                            final NumberFormat numberFormat = NumberFormat.getIntegerInstance();
                            final int A = hasValue(line, 1) ? numberFormat.parse(line[1]).intValue() : 0;
                            final int quantities = hasValue(line, 2) ? numberFormat.parse(line[2]).intValue() : 0;
                            final int quantity_3 = hasValue(line, 3) ? numberFormat.parse(line[3]).intValue() : 0;
                            final int quantity_4 = hasValue(line, 4) ? numberFormat.parse(line[4]).intValue() : 0;
                            final DistributionPoint point = points.addPoint();
                            point.setName(line[0]);
                            point.setAnzahlGebinde(A);
                            point.setSendungenA(quantities);
                            point.setSendungenB(quantity_3);
                            point.setSendungenC(quantity_4);
                        } catch (final NumberFormatException ex) {
                            LOG.error(ex.getMessage(), ex);

                        } catch (final ParseException ex) {
                            LOG.error(ex.getMessage(), ex);
                        }
                    }
                }
            }
        } catch (final IOException ex) {
            // Points added before the read failure stay in the list.
            UiUtils.showError(this, ex);
        }
    }

    /**
     * Returns false both for cells beyond the end of the row and for blank cells, and callers then
     * use 0.
     */
    private boolean hasValue(final String[] line, final int index) {
        if (line.length <= index) {
            return false;
        }
        return !StringUtils.isBlank(line[index]);
    }

    @Override
    public void setLabels(final String... params) {
        // The params are ignored, and every component gets the same "Mengen" prefix.
        final String labelPrefix = "Mengen";
        UiUtils.assignName(pasteButton, "EinfuegenAusZwischenablage", labelPrefix);
        UiUtils.assignName(addButton, "Hinzufuegen", labelPrefix);
        UiUtils.assignName(deleteButton, "Loeschen", labelPrefix);
        UiUtils.assignName(table, "Tabelle", labelPrefix);
    }

    /**
     * Adapts the project's POSTWURF DistributionPointList to the table and listens to it for
     * changes. It reads the project when constructed, so a project must be set first, and detach
     * must be called before the model is dropped.
     */
    private class DistributionTableModel extends AbstractTableModel implements PropertyChangeListener {
        private static final long serialVersionUID = 1L;

        private final DistributionPointList points;

        private DistributionTableModel() {
            points = (DistributionPointList) project.getContext().getQuantities().getForProductType(ProductType.POSTWURF);
            points.addPropertyChangeListener(this);
        }

        public void detach() {
            points.removePropertyChangeListener(this);
        }

        @Override
        public int getColumnCount() {
            // Always six model columns; JTable turns view indices into model indices before
            // calling getValueAt and setValueAt, so the columns hidden in setupTable don't shift
            // these switches.
            return 6;
        }

        @Override
        public int getRowCount() {
            // one extra row for the totals
            return points.getPointCount() + 1;
        }

        @Override
        public Object getValueAt(final int rowIndex, final int columnIndex) {
            // The totals row returns formatted, emphasized strings instead of numbers.
            if (rowIndex == points.getPointCount()) {
                switch (columnIndex) {
                case COL_NAME:
                    return StringUtils.emphasize("Summe");
                case COL_QUANTITY:
                    return StringUtils.emphasize(NumberFormatter.formatInteger(points.getTotalGebinde()));
                case COL_ZONE_A:
                    return StringUtils.emphasize(NumberFormatter.formatInteger(points.getTotalSendungenA()));
                case COL_ZONE_B:
                    return StringUtils.emphasize(NumberFormatter.formatInteger(points.getTotalSendungenB()));
                case COL_ZONE_C:
                    return StringUtils.emphasize(NumberFormatter.formatInteger(points.getTotalSendungenC()));
                case COL_COURIER:
                    return StringUtils.emphasize(NumberFormatter.formatInteger(points.getTotalBriefabholer()));
                default:
                    return null;
                }
            }
            final DistributionPoint point = points.getPoint(rowIndex);
            switch (columnIndex) {
            case COL_NAME:
                return point.getName();
            case COL_QUANTITY:
                return point.getAnzahlGebinde();
            case COL_ZONE_A:
                return point.getSendungenA();
            case COL_ZONE_B:
                return point.getSendungenB();
            case COL_ZONE_C:
                return point.getSendungenC();
            case COL_COURIER:
                return point.getSendungenBriefabholer();
            default:
                return null;
            }
        }

        @Override
        public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
            // Writes aimed at the totals row are ignored.
            if (rowIndex != points.getPointCount()) {
                final DistributionPoint point = points.getPoint(rowIndex);
                // Numeric columns take the value's int part, and any non-Number value becomes 0;
                // the name column is cast to String instead.
                int intValue = 0;
                if (aValue instanceof Number) {
                    intValue = ((Number) aValue).intValue();
                }
                switch (columnIndex) {
                case COL_NAME:
                    point.setName((String) aValue);
                    break;
                case COL_QUANTITY:
                    point.setAnzahlGebinde(intValue);
                    break;
                case COL_ZONE_A:
                    point.setSendungenA(intValue);
                    break;
                case COL_ZONE_B:
                    point.setSendungenB(intValue);
                    break;
                case COL_ZONE_C:
                    point.setSendungenC(intValue);
                    break;
                case COL_COURIER:
                    point.setSendungenBriefabholer(intValue);
                    break;
                default:
                    break;
                }
            }
        }

        @Override
        public String getColumnName(final int columnIndex) {
            switch (columnIndex) {
            case COL_NAME:
                return "Verteilstelle";
            case COL_QUANTITY:
                return "Gebinde";
            case COL_ZONE_A:
                return "Tarifzone A";
            case COL_ZONE_B:
                return "Tarifzone B";
            case COL_ZONE_C:
                return "Tarifzone C";
            case COL_COURIER:
                return "Briefabholer";
            default:
                return null;
            }
        }

        @Override
        public boolean isCellEditable(final int rowIndex, final int columnIndex) {
            // Every cell of a point row is editable, name included; only the totals row is
            // read-only.
            return rowIndex != points.getPointCount();
        }

        /**
         * Maps list and point property names to table events. A new point is inserted at its list
         * index, a deletion refreshes everything, a total change repaints one totals cell, and a
         * per-point change repaints that point's cell, found by indexOfPoint. Property names not
         * listed here are ignored.
         */
        @Override
        public void propertyChange(final PropertyChangeEvent event) {
            if (event.getPropertyName().equals("neueVerteilstelle")) {
                final DistributionPoint point = (DistributionPoint) event.getNewValue();
                final int row = points.indexOfPoint(point);
                fireTableRowsInserted(row, row);
            } else if (event.getPropertyName().equals("verteilstelleGeloescht")) {
                fireTableDataChanged();
            } else if (event.getPropertyName().equals("gesamtAnzahlGebinde")) {
                fireTableCellUpdated(points.getPointCount(), COL_QUANTITY);
            } else if (event.getPropertyName().equals("gesamtSendungenA")) {
                fireTableCellUpdated(points.getPointCount(), COL_ZONE_A);
            } else if (event.getPropertyName().equals("gesamtSendungenB")) {
                fireTableCellUpdated(points.getPointCount(), COL_ZONE_B);
            } else if (event.getPropertyName().equals("gesamtSendungenC")) {
                fireTableCellUpdated(points.getPointCount(), COL_ZONE_C);
            } else if (event.getPropertyName().equals("gesamtSendungenBriefabholer")) {
                fireTableCellUpdated(points.getPointCount(), COL_COURIER);
            } else if (event.getPropertyName().equals("sendungenA") && event.getSource() instanceof DistributionPoint) {
                fireTableCellUpdated(points.indexOfPoint((DistributionPoint) event.getSource()), COL_ZONE_A);
            } else if (event.getPropertyName().equals("sendungenB") && event.getSource() instanceof DistributionPoint) {
                fireTableCellUpdated(points.indexOfPoint((DistributionPoint) event.getSource()), COL_ZONE_B);
            } else if (event.getPropertyName().equals("sendungenC") && event.getSource() instanceof DistributionPoint) {
                fireTableCellUpdated(points.indexOfPoint((DistributionPoint) event.getSource()), COL_ZONE_C);
            } else if (event.getPropertyName().equals("sendungenBriefabholer") && event.getSource() instanceof DistributionPoint) {
                fireTableCellUpdated(points.indexOfPoint((DistributionPoint) event.getSource()), COL_COURIER);
            } else if (event.getPropertyName().equals("anzahlGebinde") && event.getSource() instanceof DistributionPoint) {
                fireTableCellUpdated(points.indexOfPoint((DistributionPoint) event.getSource()), COL_QUANTITY);
            }
        }

        @Override
        public Class<?> getColumnClass(final int columnIndex) {
            // Number picks the NumberCellEditor and the right-aligning renderer that buildUi
            // registered.
            switch (columnIndex) {
            case COL_NAME:
                return String.class;
            case COL_QUANTITY:
            case COL_ZONE_A:
            case COL_ZONE_B:
            case COL_ZONE_C:
            case COL_COURIER:
                return Number.class;
            default:
                return null;
            }
        }
    }

    private class RightAlignRenderer extends BaseTableCellRenderer {
        private static final long serialVersionUID = 1L;

        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus,
            final int row, final int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // column is a view index; no removal in setupTable touches view column 0, so the name
            // column stays the only one not right-aligned here.
            if (column >= COL_QUANTITY) {
                setHorizontalAlignment(SwingConstants.RIGHT);
            }
            return this;
        }
    }
}
