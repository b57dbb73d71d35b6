package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.postage.catalog.DeliveryMode;
import de.syrezo.rubens.project.Product;
import de.syrezo.rubens.project.ProjectListCellRenderer;

import java.awt.Component;

import javax.swing.JList;

/**
 * List cell renderer of {@link DeliveryMode}.
 */
public class ProductTypeRenderer extends ProjectListCellRenderer
{
    private Product context;

    // ------------------------------------------------------------------------

    public ProductTypeRenderer(final Product context)
    {
        this.context = context;
    }

    @Override
    public Component getListCellRendererComponent(final JList<? extends Object> list, final Object value, final int index, final boolean isSelected,
            final boolean cellHasFocus)
    {
        // The superclass sets colours and default text. For a DeliveryMode, the text is then
        // replaced with its label in this product context.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof DeliveryMode)
        {
            this.setText(((DeliveryMode) value).getLabel(this.context));
        }
        // The same component instance is reused for every cell.
        return this;
    }
}
