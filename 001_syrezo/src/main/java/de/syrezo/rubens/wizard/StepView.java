package de.syrezo.rubens.wizard;

import javax.swing.JComponent;

/**
 * The view of a wizard step.
 */
public interface StepView {

    /** The component that shows the step. */
    JComponent getComponent();
}
