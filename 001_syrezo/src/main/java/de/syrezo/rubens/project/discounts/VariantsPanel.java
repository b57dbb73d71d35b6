/*
 * Form step that lists the current item's variants in a table, with add, edit and delete buttons
 * and a price detail panel below. setProject switches the current item and follows its
 * "variantenVisible" property to enable or disable the step. activate builds a fresh
 * VariantTableModel and PriceTablePanel; deactivate drops them, and every model replaced is
 * unregistered from the event bus first. Additions and deletions change the VariantList directly,
 * and edits open a modal PartVariantDialog. Button states follow the panel's enabled state, the
 * selection and the variant count.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.VariantList;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.common.ui.FormField;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class VariantsPanel extends FormPanel implements Configurable {
    private static final long serialVersionUID = 1L;

    /**
     * Each action only delegates; the target methods return early while the panel is disabled.
     */
    private final class AddVariantAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        private AddVariantAction() {
            super("Hinzufügen...");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            addVariant();
        }
    }

    private final class EditVariantAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        private EditVariantAction() {
            super("Bearbeiten...");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            editVariant();
        }
    }

    private final class DeleteVariantAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        private DeleteVariantAction() {
            super("Löschen");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            deleteVariant(e);
        }
    }

    private final AddVariantAction addAction = new AddVariantAction();
    private final EditVariantAction editAction = new EditVariantAction();
    private final DeleteVariantAction deleteAction = new DeleteVariantAction();
    /**
     * Buttons and actions are enabled separately, so updateButtons sets both.
     */
    private final JButton deleteButton = new JButton(deleteAction);
    private final JButton editButton = new JButton(editAction);
    private final JButton addButton = new JButton(addAction);
    private final FormField infoPanel = new FormField();
    private final JScrollPane scrollPane = new JScrollPane();
    /**
     * Renderer components follow the panel's enabled state, so cells look disabled whenever the
     * panel is disabled.
     */
    private final JTable table = new JTable() {
        @Override
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
            Component c = super.prepareRenderer(renderer, row, column);
            c.setEnabled(VariantsPanel.this.isEnabled());
            return c;
        }
    };
    /**
     * Used here only to decide whether adding a variant is allowed.
     */
    private final ShippingProject project;
    private VariantTableModel variantModel;
    private PriceTablePanel detailPanel;
    private ShippingOptionsPanel currentItem;
    /**
     * Each change of the property re-reads isVariantenPossible; the event's own values are not
     * used.
     */
    private final PropertyChangeListener variantVisibleListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            setStepEnabled(currentItem.isVariantenPossible());
        }
    };

    public VariantsPanel(ShippingProject controller) {
        super("Varianten");
        project = controller;
        // The table starts with an empty model until activate installs a VariantTableModel.
        initTable();
        updateTexts();
    }

    @Override
    public void setProject(ShippingOptionsPanel currentItem) {
        // Detaching from the previous item first stops its property changes from toggling this
        // step after the switch.
        if (this.currentItem != null) {
            detachListener();
        }
        if (currentItem != null) {
            this.currentItem = currentItem;
            attachListener();
        } else {
            this.currentItem = null;
            // Without an item the step is disabled and no listener is attached.
            setStepEnabled(false);
        }
    }

    /**
     * Refresh all data in this panel.
     * 
     * @param event
     *           The event describing the change.
     */
    @Override
    public void activate(ProjectEvent event) {
        // Row 0 is selected before setVariants swaps the model, and only if nothing is selected
        // and the table is enabled. currentItem must be set at this point.
        if (getSelectedRow() == -1) {
            selectRow(0);
        }
        setVariants(currentItem.getContext().getShipmentList());
        rebuildContent();
    }

    @Override
    public void deactivate() {
        // The model is unregistered and replaced by an empty one, and the detail panel is removed
        // and disposed.
        setVariants((VariantList) null);
        removeDetailPanel();
    }

    private void rebuildContent() {
        removeDetailPanel();
        // The whole panel is enabled only when the processing check is valid; otherwise its
        // message goes into the info panel, which layoutComponents shows only when non-empty.
        UiUtils.setEnabledRecursive(this, currentItem.getController().checkProcessing().isValid());
        infoPanel.setText(currentItem.getController().checkProcessing().isValid() ? "" : currentItem.getController().checkProcessing().getMessage());
        // Clearing the selection while disabled makes getSelectedVariant return null, so
        // updateButtons turns off edit and delete.
        if (!isEnabled()) {
            table.clearSelection();
        }
        // A new detail panel is built on each rebuild; removeDetailPanel above disposed the
        // previous one.
        detailPanel = new PriceTablePanel(currentItem);
        updateTexts();

        layoutComponents();
        updateButtons();
    }

    private void removeDetailPanel() {
        if (null != detailPanel) {
            remove(detailPanel);
            detailPanel.dispose();
            detailPanel = null;
        }
    }

    @Override
    public ImageIcon getIcon() {
        return IconLoader.load("images/x28/varianten.png");
    }

    @Override
    public ImageIcon getStepIcon() {
        return IconLoader.load("images/steps/masse.jpg");
    }

    @Override
    public EnumSet<CheckSection> getContentTypes() {
        // No item gives no sections. An active partial delivery leaves out MENGEN; otherwise all
        // three sections apply.
        if (currentItem == null) {
            return EnumSet.noneOf(CheckSection.class);
        } else if (currentItem.isTeileinlieferungActive()) {
            return EnumSet.of(CheckSection.MASSE, CheckSection.VARIANTE);
        } else {
            return EnumSet.of(CheckSection.MASSE, CheckSection.VARIANTE, CheckSection.MENGEN);
        }
    }

    private void initTable() {
        table.setModel(new DefaultTableModel());
        table.setPreferredScrollableViewportSize(new Dimension(10, 10));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane.setViewportView(table);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // The last row is the sum row and is deselected at once, e.g. with 3 variants row
                // 3. An empty selection after a change reselects the event's first row and
                // returns. If the table is enabled, that reselection fires this listener again,
                // and that call updates the buttons.
                int lastRow = table.getRowCount() - 1;
                if (e.getLastIndex() == lastRow) {
                    // The last row is never kept selected.
                    table.getSelectionModel().removeIndexInterval(lastRow, lastRow);
                } else if (getSelectedRow() == -1 && e.getFirstIndex() != -1) {
                    // Avoid null selection.
                    selectRow(e.getFirstIndex());
                    return;
                }
                updateButtons();
            }
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Double-clicking edits the currently selected variant.
                if (e.getClickCount() >= 2) {
                    editVariant();
                }
            }
        });

        layoutComponents();
    }

    private void layoutComponents() {
        ButtonBar buttonLeftPanel = new ButtonBar();
        buttonLeftPanel.addLeftButton(addButton);
        buttonLeftPanel.addLeftButton(editButton);
        buttonLeftPanel.addLeftButton(deleteButton);

        GuiTableLayoutBuilder tableBuilder = new GuiTableLayoutBuilder();
        // The row index given 120 below is 0 without the info panel and 2 with it.
        int infoRow = 0;
        if (!infoPanel.isEmpty()) {
            tableBuilder.add(infoPanel).nextRow();
            infoRow += 2;
        }
        tableBuilder.add(scrollPane, 1, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
                GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
        tableBuilder.add(buttonLeftPanel.getPanel()).nextRow();
        if (null != detailPanel) {
            tableBuilder.add(detailPanel).nextRow();
        }
        // Column 0 grows, so the table and panels take the available width.
        tableBuilder.setColumnGrow(0, true);
        tableBuilder.setRowSize(infoRow, 120);
        tableBuilder.layout(this);
    }

    private void attachListener() {
        currentItem.addPropertyChangeListener("variantenVisible", variantVisibleListener);
        setStepEnabled(currentItem.isVariantenPossible());
    }

    private void detachListener() {
        currentItem.removePropertyChangeListener("variantenVisible", variantVisibleListener);
    }

    private void addVariant() {
        if (!isEnabled()) {
            return;
        }
        Insert newVariant = new Insert();
        VariantList variantList = currentItem.getContext().getShipmentList();
        // The new variant takes the size of the last variant, e.g. with 2 variants the one at
        // index 1. This requires at least one variant, which the delete rule keeps.
        newVariant.setSize(variantList.getVariant(variantList.variantCount() - 1).getSize());
        newVariant.setShipmentType(currentItem.getContext().getShipmentFormat());
        PartVariantDialog d = new PartVariantDialog(AppContext.getInstance().getMainFrame(), currentItem, newVariant,
                  isUnlocked());
        d.setModal(true);
        d.setVisible(true);
        // The variant joins the list only on confirmation; cancelling leaves the list unchanged.
        if (d.isConfirmed()) {
            variantList.appendVariant(newVariant);
        }
    }

    private void editVariant() {
        if (!isEnabled()) {
            return;
        }
        Insert selectedVariant = getSelectedVariant();
        if (selectedVariant == null) {
            return;
        }
        // The dialog works on the selected variant itself, and there is no confirm check here.
        PartVariantDialog d = new PartVariantDialog(AppContext.getInstance().getMainFrame(), currentItem,
                  selectedVariant, isUnlocked());
        d.setModal(true);
        d.setVisible(true);
    }

    private Insert getSelectedVariant() {
        // Null when no model is installed, when nothing is selected (row -1) or when the sum row
        // is selected.
        return (null != variantModel ? variantModel.getVariantAt(table.getSelectedRow()) : null);
    }

    private void deleteVariant(ActionEvent e) {
        if (!isEnabled()) {
            return;
        }
        Insert selectedVariant = getSelectedVariant();
        if (selectedVariant == null) {
            return;
        }

        VariantList variantList = currentItem.getContext().getShipmentList();
        String msg = "Möchten Sie die Variante \"%s\" löschen?";
        // When bundles are shown, an extra line warns that pallet weights must be adjusted by
        // hand; the %s becomes the variant name.
        if (currentItem.isGebindeVisible()) {
            msg += "\nBeachten Sie bitte, dass die Gewichte der Paletten manuell angepasst werden müssen.";
        }
        if (Dialogs.showConfirmDialog(this, String.format(msg, selectedVariant.getDisplayName()), "Bestätigung",
                  JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            variantList.remove(selectedVariant);
        }
    }

    /**
     * Returns false as soon as any product type of the controller has variants for international
     * shipping, and true otherwise, including for an empty type list. The result locks the dialog
     * and also sets the model's detail labels. The cast requires the controller to be a
     * ShippingProject.
     */
    private boolean isUnlocked() {
        ShippingProject sp = (ShippingProject) currentItem.getController();
        for (ProductType productType : sp.getTypes()) {
            if (sp.hasVariantsForInternational(productType)) {
                return false;
            }
        }
        return true;
    }

    private void setVariants(VariantList variants) {
        if (null != variantModel) {
            variantModel.unregister();
            // Unregistering the old model stops it from reacting to event-bus changes after it
            // leaves the table.
            variantModel = null;
            table.setModel(new DefaultTableModel());
        }
        if (null != variants) {
            variantModel = new VariantTableModel(currentItem.getContext(), isUnlocked());
            table.setModel(variantModel);
            // The variant label column gets a minimum width of 200 pixels.
            table.getColumnModel().getColumn(0).setMinWidth(200);
        }
    }

    private int getSelectedRow() {
        return table.getSelectedRow();
    }

    private void selectRow(int rowIndex) {
        // While the table is disabled, no row is selected.
        if (table.isEnabled()) {
            table.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
        }
    }

    private void updateButtons() {
        Insert selection = getSelectedVariant();
        // Deleting requires more than one variant, e.g. with a single variant the delete button
        // stays disabled, which keeps a template for addVariant.
        addAction.setEnabled(isEnabled() && project.hasNoProducts());
        editAction.setEnabled(isEnabled() && selection != null);
        deleteAction.setEnabled(isEnabled() && selection != null
                  && currentItem.getContext().getShipmentList().variantCount() > 1);
        addButton.setEnabled(addAction.isEnabled());
        editButton.setEnabled(editAction.isEnabled());
        deleteButton.setEnabled(deleteAction.isEnabled());
    }

    @Override
    public void updateTexts(String... skipGroups) {
        // All components are named under the "Varianten" group, and the detail panel gets the same
        // group.
        final String key = "Varianten";
        UiUtils.setComponentName(addButton, "Hinzufuegen", key);
        UiUtils.setComponentName(editButton, "Bearbeiten", key);
        UiUtils.setComponentName(deleteButton, "Loeschen", key);
        UiUtils.setComponentName(table, "Tabelle", key);
        UiUtils.setComponentName(addButton, "Hinzufuegen", key);
        if (detailPanel != null) {
            detailPanel.updateTexts(key);
        }
    }
}
