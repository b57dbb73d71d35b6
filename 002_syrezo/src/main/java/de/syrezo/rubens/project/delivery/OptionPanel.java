package de.syrezo.rubens.project.delivery;

import de.syrezo.rubens.project.ProductType;

import java.util.EnumSet;

import javax.swing.JPanel;

/**
 * Abstract Swing panel for product options; subclasses define refreshing and which product
 * sections to show.
 */
public abstract class OptionPanel extends JPanel {
    /**
     * Refreshes the displayed values.
     */
    public abstract void refresh();

    /**
     * Set the sections to display.
     */
    public abstract void setSections(EnumSet<ProductType> sections);
}
