package de.syrezo.rubens.brochures;

import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation4.CheckSection;
import de.syrezo.rubens.wizard.WizardStep;

import java.util.EnumSet;

import javax.swing.JComponent;

/**
 * Shows a wizard step as a step of the main window: the step's presenter fills its view while the
 * step is shown.
 */
public class ElementHolder implements ProjectStep {

    private final WizardStep<?> step;

    public ElementHolder(WizardStep<?> step) {
        this.step = step;
    }

    @Override
    public String getName() {
        return step.getTitle();
    }

    @Override
    public String getTitle() {
        return step.getTitle();
    }

    @Override
    public JComponent getView() {
        return step.getView().getComponent();
    }

    /**
     * A wizard step reaches its project through its presenter, which holds the order.
     */
    @Override
    public void setProject(ShippingOptionsPanel project) {
    }

    @Override
    public void attach(StepHost host) {
        step.activate();
    }

    @Override
    public void deactivate() {
        step.deactivate();
    }

    @Override
    public EnumSet<CheckSection> getContentTypes() {
        return step.getContentTypes();
    }

    @Override
    public EnumSet<CheckSection> getKey() {
        return step.getContentTypes();
    }

    @Override
    public String toString() {
        return getName();
    }
}
