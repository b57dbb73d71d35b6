package de.syrezo.rubens.wizard;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel that shows a wizard step: its title, its icon in the step list, its picture and its
 * layout, which it builds again when fields are shown or hidden.
 */
public abstract class StepPanel extends JPanel implements StepView {

    private static final long serialVersionUID = 1L;

    public abstract String getTitle();

    /** The small icon of the step list. */
    public abstract ImageIcon getIcon();

    /** The picture shown with the step. */
    public abstract ImageIcon getStepImage();

    /** Lays the visible fields out anew. */
    public abstract void rebuildLayout();

    /** Shows the new layout. */
    protected void refreshUi() {
        revalidate();
        repaint();
    }

    @Override
    public JComponent getComponent() {
        return this;
    }
}
