/*
 * Shows one format box per selected product for the project's first consignment and keeps the
 * boxes and the consignment in two-way sync. A choice in a box is written to the consignment
 * through boxListener. A FORMAT change on the consignment triggers refresh, which detaches
 * boxListener around setSelectedItem so the update is not written back. The constructor fills the
 * boxes once before it registers on the consignment. release removes both kinds of listener.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectPanelController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The format (Standard, Kompakt, Groß, Maxi ...) of the order's single variant, one box per
 * selected product. A change of a format in the model shows in its box.
 */
public class FormatPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final transient Consignment consignment;

    /**
     * An EnumMap, so the boxes are iterated in the declaration order of ProductType.
     */
    private final Map<ProductType, JComboBox<ShipmentFormat>> boxes = new EnumMap<ProductType, JComboBox<ShipmentFormat>>(ProductType.class);

    /**
     * Reads the formats back into the boxes; the box listeners are off meanwhile, so this does
     * not write back.
     */
    private final transient PropertyChangeListener formatListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            if (Consignment.FORMAT.equals(evt.getPropertyName()))
            {
                refresh();
            }
        }
    };

    private final transient ActionListener boxListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Finds the box that fired by identity and writes its selection for that box's product
            // type.
            for (Map.Entry<ProductType, JComboBox<ShipmentFormat>> entry : boxes.entrySet())
            {
                if (entry.getValue() == e.getSource())
                {
                    consignment.setFormat(entry.getKey(), (ShipmentFormat) entry.getValue().getSelectedItem());
                }
            }
        }
    };

    public FormatPanel(ProjectPanelController product)
    {
        // Only the first consignment is read and written.
        consignment = product.getProject().getFirstConsignment();
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        // The boxes are built once, from the products selected at construction time.
        for (ProductType type : product.getProject().getProducts().getSelectedProducts())
        {
            JComboBox<ShipmentFormat> box = new JComboBox<ShipmentFormat>(ShipmentFormat.values());
            boxes.put(type, box);
            builder.add(type.getLabel(product.getProject().getConfig()) + ":").add(box).nextRow();
        }
        // Fixes the width of the label column to 80.
        builder.setColumnSize(0, 80);
        builder.layout(this);
        // boxListener is attached only inside refresh, so this call also connects the boxes to the
        // consignment.
        refresh();
        consignment.addPropertyChangeListener(formatListener);
    }

    private void refresh()
    {
        for (Map.Entry<ProductType, JComboBox<ShipmentFormat>> entry : boxes.entrySet())
        {
            JComboBox<ShipmentFormat> box = entry.getValue();
            // Removing and re-adding leaves exactly one listener per box. Without the removal,
            // setSelectedItem would fire actionPerformed and write the value straight back.
            box.removeActionListener(boxListener);
            box.setSelectedItem(consignment.getFormat(entry.getKey()));
            box.addActionListener(boxListener);
        }
    }

    /**
     * Detaches the panel from the model before it is dropped.
     */
    public void release()
    {
        // The consignment is kept beyond the panel, so its registration has to be removed here.
        consignment.removePropertyChangeListener(formatListener);
        for (JComboBox<ShipmentFormat> box : boxes.values())
        {
            box.removeActionListener(boxListener);
        }
    }
}
