package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductType;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List cell renderer of {@link ShipmentFormat}.
 */
public class ProductTypeRenderer extends DefaultListCellRenderer
{
    private ProductType context;

    // ------------------------------------------------------------------------

    public ProductTypeRenderer(final ProductType context)
    {
        this.context = context;
    }

    @Override
    public Component getListCellRendererComponent(final JList<? extends Object> list, final Object value, final int index, final boolean isSelected,
            final boolean cellHasFocus)
    {
        // The superclass sets colours and default text. For a ShipmentFormat, the text is then
        // replaced with its label in this product context.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof ShipmentFormat)
        {
            this.setText(((ShipmentFormat) value).getLabel(this.context));
        }
        // The same component instance is reused for every cell.
        return this;
    }
}
