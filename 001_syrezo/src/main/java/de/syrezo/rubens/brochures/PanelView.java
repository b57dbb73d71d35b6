package de.syrezo.rubens.brochures;

import javax.swing.JPanel;

/**
 * The view of a {@link PanelEditor}.
 */
public abstract class PanelView extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The title of the view. */
    public abstract String getTitle();
}
