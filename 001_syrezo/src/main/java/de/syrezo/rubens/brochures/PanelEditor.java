package de.syrezo.rubens.brochures;

import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

/**
 * A step that edits part of a project. Its controller builds the view on first use, binds it to
 * the project while the step is shown and unbinds it when the step is left.
 */
public abstract class PanelEditor<V extends PanelView> {

    /**
     * Builds the view of a step and binds it to the project.
     */
    public abstract static class PanelController {

        private PanelView view;

        /** The view, built on first use. */
        public PanelView getView() {
            if (view == null) {
                view = createComponent();
            }
            return view;
        }

        public String getTitle() {
            return getView().getTitle();
        }

        protected abstract PanelView createComponent();

        /** Fills the view from the project and listens to the user's changes. */
        protected abstract void bindView();

        /** Removes what bindView added. */
        protected abstract void unbindView();
    }

    private final PanelController controller;

    protected PanelEditor(PanelController controller) {
        this.controller = controller;
    }

    public PanelController getController() {
        return controller;
    }

    /** False while the project has nothing to edit in this step. */
    public abstract boolean isAvailable();

    public abstract String getTitle();

    /** The sections of the project the step edits. */
    public abstract EnumSet<CheckSection> getContentTypes();

    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) controller.getView();
    }

    public void activate() {
        controller.bindView();
    }

    public void deactivate() {
        controller.unbindView();
    }
}
