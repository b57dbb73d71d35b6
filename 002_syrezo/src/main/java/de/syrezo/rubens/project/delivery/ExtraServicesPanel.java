/*
 * Edits the list of shipment variants of the project's order in a table. The table model reads the
 * order's shipments on every call, so fireTableDataChanged, both after adding and on activation,
 * keeps the view in step with the order. Whether the step is shown follows the controller's
 * variantenVisible property. attachProject moves the listener for that property from the old
 * controller to the new one. The project's restrictions decide whether the table and the name
 * cells can be edited.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.postage.booking.catalog.model.ConsignmentList;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.swing.IconUtil;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Step "Varianten": the shipment variants of a vario order in a table, with a button that adds a
 * variant. A variant's name can be edited in the table; its format and dimensions are set in the
 * dimensions step.
 */
public class ExtraServicesPanel extends SimpleEntry
{
    private static final long serialVersionUID = 1L;

    /**
     * The column order matches the cases in getValueAt: 0 for the name, 1 for the shipment type,
     * and the rest for the weight.
     */
    private static final String[] COLUMNS = { "Variante", "Sendungsart", "Gewicht" };

    private final transient ProjectContext project;

    private transient ProjectPanelController controller;

    private final VariantTableModel variantModel = new VariantTableModel();

    private final JTable table = new JTable(variantModel);

    /**
     * Keeps the step shown while the order is a vario order.
     */
    private final transient PropertyChangeListener visibleListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            if (ProjectPanelController.variantenVisibleProp.equals(evt.getPropertyName()))
            {
                // Reads the current controller field, which attachProject sets before it registers
                // this listener.
                setActive(controller.isVariantenVisible());
            }
        }
    };

    public ExtraServicesPanel(ProjectContext project)
    {
        super("Varianten");
        this.project = project;
        JButton addButton = new JButton(new AbstractAction("Hinzufügen") {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                addVariant();
            }
        });
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        // The scroll pane fills row 0. Together with the grow settings below, the table takes all
        // extra space, and the button stays at the bottom right.
        builder.add(new JScrollPane(table), HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
        builder.add(addButton, HorizontalAlignment.RIGHT, VerticalAlignment.BOTTOM).nextRow();
        builder.setColumnGrow(0, true);
        builder.setRowGrow(0, true);
        builder.layout(this);
    }

    @Override
    public void attachProject(ProjectPanelController pc)
    {
        if (controller != null)
        {
            controller.removePropertyChangeListener(visibleListener);
        }
        controller = pc;
        if (pc != null)
        {
            pc.addPropertyChangeListener(visibleListener);
            // The listener reacts only to changes, so the current state is applied at once.
            setActive(pc.isVariantenVisible());
        }
        else
        {
            // With no controller the step is hidden.
            setActive(false);
        }
    }

    @Override
    public void activate(EntryContext context)
    {
        // The variants may have changed elsewhere, so the whole table is rebuilt from the order on
        // each visit.
        variantModel.fireTableDataChanged();
        // Disabling the table blocks selection and editing; isCellEditable checks the same
        // restriction per cell.
        table.setEnabled(project.getRestrictions().isEditable());
    }

    /**
     * The new variant takes the next number as its name and is shown selected.
     */
    private void addVariant()
    {
        ConsignmentList variants = project.getOrder().getShipments();
        Consignment variant = new Consignment();
        // The number is the count plus one. With two variants the new one is "Variante 3",
        // whatever names the existing ones carry.
        variant.setDescription("Variante " + (variants.size() + 1));
        // The new variant takes the order's first shipment type as its starting value.
        variant.setShipmentType(project.getOrder().getFirstShipmentType());
        variants.addConsignment(variant, false);
        variantModel.fireTableDataChanged();
        // After the refresh, the last row is selected.
        int row = variants.size() - 1;
        table.getSelectionModel().setSelectionInterval(row, row);
    }

    @Override
    public ImageIcon getIcon()
    {
        return IconUtil.loadIcon("images/x28/varianten.png");
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights()
    {
        // The step requires the VARIANTE right.
        return EnumSet.of(CheckSection.VARIANTE);
    }

    /**
     * One row per variant of the order; only the name is editable.
     */
    private final class VariantTableModel extends AbstractTableModel
    {
        private static final long serialVersionUID = 1L;

        @Override
        public int getRowCount()
        {
            // The row count comes from the order on every call, so it follows additions once the
            // table is told about them.
            return project.getOrder().getShipments().size();
        }

        @Override
        public int getColumnCount()
        {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column)
        {
            return COLUMNS[column];
        }

        @Override
        public boolean isCellEditable(int row, int column)
        {
            // Only the name column can be edited, and only while the project's restrictions allow
            // editing.
            return column == 0 && project.getRestrictions().isEditable();
        }

        @Override
        public Object getValueAt(int row, int column)
        {
            Consignment variant = project.getOrder().getShipments().get(row);
            switch (column)
            {
            case 0:
                return variant.getName();
            case 1:
                return variant.getShipmentType();
            default:
                // The weight is null while the variant has no dimensions.
                return variant.getDimensions() != null ? variant.getDimensions().getWeight() : null;
            }
        }

        @Override
        public void setValueAt(Object value, int row, int column)
        {
            // Column 0 displays getName, but the edited text is stored through setDescription;
            // null becomes an empty string.
            project.getOrder().getShipments().get(row).setDescription(value != null ? value.toString() : "");
            fireTableCellUpdated(row, column);
        }
    }
}
