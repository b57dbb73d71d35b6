package de.syrezo.rubens.wizard;

import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

/**
 * A tab of a project wizard. Its controller builds the content on first use, binds it to the
 * project while the tab is shown and unbinds it when the tab is left.
 */
public abstract class Tab<V extends Content> {

    /**
     * Builds the content of a tab and binds it to the project.
     */
    public abstract static class TabController {

        private Content view;

        /** The content, built and laid out on first use. */
        protected Content getView() {
            if (view == null) {
                view = newView();
                view.buildLayout();
            }
            return view;
        }

        protected abstract Content newView();

        /** Fills the content from the project and listens to its edits. */
        protected abstract void bind();

        /** Stops listening to the content. */
        protected abstract void unbind();
    }

    private final TabController controller;
    private boolean active;

    protected Tab(TabController controller) {
        this.controller = controller;
    }

    /** The sections of the project the tab shows. */
    public abstract EnumSet<CheckSection> getUnits();

    public abstract String getTitle();

    /** True when the tab must be completed. */
    public abstract boolean isRequired();

    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) controller.getView();
    }

    /** The tab is shown: its content is bound to the project. */
    public void activate() {
        if (!active) {
            controller.getView();
            controller.bind();
            active = true;
        }
    }

    /** The tab is left: its content lets go of the project. */
    public void deactivate() {
        if (active) {
            controller.unbind();
            active = false;
        }
    }
}
