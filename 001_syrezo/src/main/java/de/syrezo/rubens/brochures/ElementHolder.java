package de.syrezo.rubens.brochures;

import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.wizard.WizardStep;

import java.util.EnumSet;

import javax.swing.JComponent;

/**
 * Shows a step of a project kind as a step of the main window: a wizard step, a step filled from
 * the project, a page of the offer documents or an editor. The step is bound to the project while
 * it is shown; a step that is not available is shown but not bound.
 */
public class ElementHolder implements ProjectStep {

    /** What the main window needs of the held step. */
    private interface Step {

        String getTitle();

        JComponent getView();

        boolean isAvailable();

        void activate();

        void deactivate();

        EnumSet<CheckSection> getSections();
    }

    private final Step step;

    private boolean active;

    public ElementHolder(final WizardStep<?> step) {
        this.step = new Step() {

            public String getTitle() {
                return step.getTitle();
            }

            public JComponent getView() {
                return step.getView().getComponent();
            }

            public boolean isAvailable() {
                return step.isEnabled();
            }

            public void activate() {
                step.activate();
            }

            public void deactivate() {
                step.deactivate();
            }

            public EnumSet<CheckSection> getSections() {
                return step.getContentTypes();
            }
        };
    }

    public ElementHolder(final BrochureStep<?> step) {
        this.step = new Step() {

            public String getTitle() {
                return step.getName();
            }

            public JComponent getView() {
                return step.getView();
            }

            // the step shows its view empty while it is not available
            public boolean isAvailable() {
                return true;
            }

            public void activate() {
                step.activate();
            }

            public void deactivate() {
            }

            public EnumSet<CheckSection> getSections() {
                return step.getPackagingTypes();
            }
        };
    }

    public ElementHolder(final BrochurePanel<?> panel) {
        this.step = new Step() {

            public String getTitle() {
                return panel.getTitle();
            }

            public JComponent getView() {
                return panel.getView();
            }

            public boolean isAvailable() {
                return panel.isAvailable();
            }

            public void activate() {
                panel.activate();
            }

            public void deactivate() {
                panel.deactivate();
            }

            public EnumSet<CheckSection> getSections() {
                return panel.getDocumentTypes();
            }
        };
    }

    public ElementHolder(final PanelEditor<?> editor) {
        this.step = new Step() {

            public String getTitle() {
                return editor.getTitle();
            }

            public JComponent getView() {
                return editor.getView();
            }

            public boolean isAvailable() {
                return editor.isAvailable();
            }

            public void activate() {
                editor.activate();
            }

            public void deactivate() {
                editor.deactivate();
            }

            public EnumSet<CheckSection> getSections() {
                return editor.getContentTypes();
            }
        };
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
        return step.getView();
    }

    /**
     * A held step reaches its project through its presenter, which holds the order.
     */
    @Override
    public void setProject(ShippingOptionsPanel project) {
    }

    @Override
    public void attach(StepHost host) {
        if (!active && step.isAvailable()) {
            step.activate();
            active = true;
        }
    }

    @Override
    public void deactivate() {
        if (active) {
            step.deactivate();
            active = false;
        }
    }

    /**
     * A step that is not available shows nothing of the project, so its sections are not checked,
     * neither with the project nor on the step's page.
     */
    @Override
    public EnumSet<CheckSection> getContentTypes() {
        return step.isAvailable() ? step.getSections() : EnumSet.noneOf(CheckSection.class);
    }

    @Override
    public EnumSet<CheckSection> getKey() {
        return getContentTypes();
    }

    @Override
    public String toString() {
        return getName();
    }
}
