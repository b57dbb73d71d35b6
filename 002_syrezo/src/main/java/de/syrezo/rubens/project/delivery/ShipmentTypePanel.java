/*
 * Lists the order's part deliveries in a table and connects the inherited add, edit and delete
 * actions to its selection. The table model keeps no copy of the list; it reads the project's part
 * delivery list on each call, so firing a data change is all a refresh needs. attachProject moves
 * a property listener from the previous controller to the new one and sets the step's activity
 * from the project's mode. Selected rows are indices into that same live list, which is how
 * additions are reselected and how the editor learns which delivery to edit or delete.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.app.booking.delivery.model.PartDeliveryList;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.swing.IconUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Step "Teileinlieferungen": the part deliveries of the order in a table, with the editor's add,
 * edit and delete actions. It is shown while the project allows part deliveries.
 */
public class ShipmentTypePanel extends PartDeliveryEditor
{
    private static final long serialVersionUID = 1L;

    private static final String[] COLUMNS = { "Teileinlieferung", "Einlieferungsdatum" };

    private final PartDeliveryTableModel deliveryModel = new PartDeliveryTableModel();

    private final JTable table = new JTable(deliveryModel);

    /**
     * Reacts only to the part-delivery property, but the new activity comes from
     * isInfopostNationalMode, not from the property's new value.
     */
    private final transient PropertyChangeListener enabledListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            if (ProjectPanelController.teileinlieferungEnabledProp.equals(evt.getPropertyName()))
            {
                setActive(getProject().isInfopostNationalMode());
            }
        }
    };

    public ShipmentTypePanel()
    {
        super("Teileinlieferungen");
        JPanel buttons = new JPanel();
        buttons.add(new JButton(addAction));
        buttons.add(new JButton(editAction));
        buttons.add(new JButton(deleteAction));
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add(new JScrollPane(table), HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
        builder.add(buttons, HorizontalAlignment.RIGHT, VerticalAlignment.BOTTOM).nextRow();
        builder.setColumnGrow(0, true);
        builder.setRowGrow(0, true);
        builder.layout(this);
    }

    @Override
    public void attachProject(ProjectPanelController project)
    {
        // Detaching must come before super.attachProject replaces getProject(), or the previous
        // controller would keep toggling this step.
        if (getProject() != null)
        {
            getProject().removePropertyChangeListener(enabledListener);
        }
        super.attachProject(project);
        if (project != null)
        {
            project.addPropertyChangeListener(enabledListener);
            setActive(project.isInfopostNationalMode());
        }
        else
        {
            // Without a project the step is inactive and the table model reports zero rows.
            setActive(false);
        }
    }

    @Override
    public void activate(EntryContext context)
    {
        // Because the model reads the live list, re-firing shows any changes made elsewhere since
        // the last visit.
        deliveryModel.fireTableDataChanged();
    }

    /**
     * Called after an addition or removal with the part delivery to select, or null for none.
     */
    @Override
    protected void onPartDeliveryAdded(PartDelivery partDelivery)
    {
        deliveryModel.fireTableDataChanged();
        table.clearSelection();
        // Matches by identity (==), so only that very instance is selected; with null nothing
        // matches and the selection stays cleared, and if one instance appeared twice the later
        // row would win.
        for (int row = 0; row < deliveries().size(); row++)
        {
            if (deliveries().get(row) == partDelivery)
            {
                table.getSelectionModel().setSelectionInterval(row, row);
            }
        }
    }

    /**
     * The part deliveries share the order's variant.
     */
    @Override
    protected Consignment getSelectedKind()
    {
        return getProject().getProject().getFirstConsignment();
    }

    @Override
    protected PartDelivery getSelectedPartDelivery()
    {
        int row = table.getSelectedRow();
        // Returns null with no selection (row -1) or when the list has shrunk below the selected
        // row since the last repaint.
        return row >= 0 && row < deliveries().size() ? deliveries().get(row) : null;
    }

    private PartDeliveryList deliveries()
    {
        return getProject().getProject().getPartDeliveries();
    }

    @Override
    public ImageIcon getIcon()
    {
        return IconUtil.loadIcon("images/x28/teileinlieferung.png");
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights()
    {
        return EnumSet.of(CheckSection.TEILEINLIEFERUNG);
    }

    /**
     * One row per part delivery: its name and handover date.
     */
    private final class PartDeliveryTableModel extends AbstractTableModel
    {
        private static final long serialVersionUID = 1L;

        @Override
        public int getRowCount()
        {
            // Zero rows while no project is attached, so the JTable built in the field initializer
            // never calls deliveries() on a null project.
            return getProject() != null ? deliveries().size() : 0;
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
        public Object getValueAt(int row, int column)
        {
            PartDelivery delivery = deliveries().get(row);
            // Column 0 shows the name; any other column shows the date of the delivery's post
            // order.
            return column == 0 ? delivery.getName() : delivery.getPostOrder().getDate();
        }
    }
}
