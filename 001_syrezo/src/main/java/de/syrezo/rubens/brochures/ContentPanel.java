package de.syrezo.rubens.brochures;

import javax.swing.JPanel;

/**
 * The form of a {@link BrochurePanel}.
 */
public abstract class ContentPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The title of the form. */
    public abstract String getTitle();
}
