package de.syrezo.rubens.brochures;

import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

/**
 * A page of the offer documents of a project. Its presenter builds the form on first use, binds
 * it to the project while the page is shown and unbinds it when the page is left.
 */
public abstract class BrochurePanel<F extends ContentPanel> {

    /**
     * Builds the form of a page and binds it to the project.
     */
    public abstract static class Presenter {

        private ContentPanel view;

        /** The form, built on first use. */
        public ContentPanel getView() {
            if (view == null) {
                view = createPanel();
            }
            return view;
        }

        /** The title of the form. */
        public String getTitle() {
            return getView().getTitle();
        }

        protected abstract ContentPanel createPanel();

        /** Fills the form from the project and listens to the user's changes. */
        protected abstract void bindListeners();

        /** Lets go of the project. */
        protected abstract void unbind();
    }

    private final Presenter presenter;

    protected BrochurePanel(Presenter presenter) {
        this.presenter = presenter;
    }

    public Presenter getPresenter() {
        return presenter;
    }

    /** False while the project has nothing to show on this page. */
    public abstract boolean isAvailable();

    public abstract String getTitle();

    /** The documents of the project the page edits. */
    public abstract EnumSet<CheckSection> getDocumentTypes();

    @SuppressWarnings("unchecked")
    public F getView() {
        return (F) presenter.getView();
    }

    public void activate() {
        presenter.bindListeners();
    }

    public void deactivate() {
        presenter.unbind();
    }
}
