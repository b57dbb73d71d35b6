package de.syrezo.rubens.brochures;

import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

/**
 * A step of a project whose view is filled from the project while the step is shown: with the
 * project's data while the step is available, empty otherwise.
 */
public abstract class BrochureStep<V extends ViewModel> {

    /**
     * Builds the view on first use and fills it.
     */
    public abstract static class Presenter<V extends ViewModel> {

        private ViewModel model;

        /** The view, built on first use. */
        public ViewModel getModel() {
            if (model == null) {
                model = newModel();
            }
            return model;
        }

        @SuppressWarnings("unchecked")
        protected V view() {
            return (V) getModel();
        }

        protected abstract ViewModel newModel();

        /** Fills the view from the project. */
        protected abstract void populate();

        /** Shows the view without data. */
        protected abstract void loadEmpty();
    }

    private final Presenter<V> presenter;

    protected BrochureStep(Presenter<V> presenter) {
        this.presenter = presenter;
    }

    public abstract String getName();

    /** The sections of the project the step shows. */
    public abstract EnumSet<CheckSection> getPackagingTypes();

    /** False while the project offers nothing to enter in this step. */
    public abstract boolean isAvailable();

    public ViewModel getView() {
        return presenter.getModel();
    }

    /** Fills the view: from the project while the step is available, else empty. */
    public void activate() {
        if (isAvailable()) {
            presenter.populate();
        } else {
            presenter.loadEmpty();
        }
    }
}
