/*
 * A plain panel that serves as a step's view by returning itself as the component to show.
 */
package de.syrezo.rubens.wizard;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The panel an {@link AbstractStep} shows.
 */
public class View extends JPanel implements StepView {

    private static final long serialVersionUID = 1L;

    @Override
    public JComponent getComponent() {
        return this;
    }
}
