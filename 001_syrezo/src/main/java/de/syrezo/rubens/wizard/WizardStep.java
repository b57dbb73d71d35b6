package de.syrezo.rubens.wizard;

import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

/**
 * A step of a project wizard. Its presenter builds the view on first use, fills it when the step
 * is shown and lets go of it when the step is left.
 */
public abstract class WizardStep<V extends StepView> {

    /**
     * Builds and fills the view of a step.
     */
    public abstract static class Presenter {

        private StepView view;

        /** The view, built on first use. */
        public StepView getView() {
            if (view == null) {
                view = buildView();
            }
            return view;
        }

        protected abstract StepView buildView();

        /** The step is shown. */
        protected void activate() {
        }

        /** The step is left. */
        protected void deactivate() {
        }
    }

    private final Presenter presenter;

    protected WizardStep(Presenter presenter) {
        this.presenter = presenter;
    }

    /** The sections of the project the step shows. */
    public abstract EnumSet<CheckSection> getContentTypes();

    public abstract String getTitle();

    /** False when the project has nothing to enter in this step. */
    public abstract boolean isEnabled();

    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) presenter.getView();
    }

    public void activate() {
        presenter.activate();
    }

    public void deactivate() {
        presenter.deactivate();
    }
}
