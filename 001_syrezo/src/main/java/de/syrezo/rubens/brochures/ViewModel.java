package de.syrezo.rubens.brochures;

import javax.swing.JPanel;

/**
 * The view of a {@link BrochureStep}, filled by the step's presenter.
 */
public abstract class ViewModel extends JPanel {

    private static final long serialVersionUID = 1L;
}
