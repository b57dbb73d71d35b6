/*
 * Renders list entries that are shipment formats as the label each format gives for the stored
 * product type; any other value keeps the default rendering.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.franking.fee.ShipmentFormat;
import javax.swing.DefaultListCellRenderer;
import de.syrezo.rubens.project.ProductType;

import java.awt.Component;

import javax.swing.JList;

public class UnitCellRenderer extends DefaultListCellRenderer {

    private ProductType texts;

    public UnitCellRenderer(ProductType texts) {
        super();
        this.texts = texts;
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends Object> list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {

        // Runs first so selection colours and the default text are set before setText replaces
        // that text for formats.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof ShipmentFormat format) {
            setText(format.getLabel(texts));
        }

        return this;
    }

}
