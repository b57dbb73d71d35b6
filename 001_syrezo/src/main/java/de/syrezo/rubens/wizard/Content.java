package de.syrezo.rubens.wizard;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The content a {@link Tab} shows: a panel that lays its fields out once, when its tab first
 * builds it.
 */
public abstract class Content extends JPanel implements StepView {

    private static final long serialVersionUID = 1L;

    /** Lays the fields out. */
    public abstract void buildLayout();

    @Override
    public JComponent getComponent() {
        return this;
    }
}
