package de.syrezo.rubens.wizard;

import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * A wizard step whose presenter makes a view when the step is first shown, binds it to the
 * project while the step is shown and unbinds it when the step is left.
 */
public abstract class AbstractStep<V extends View> extends WizardStep<V> {

    /**
     * Makes the view of a step and binds it to the project.
     */
    public abstract static class Presenter {

        private View current;

        /** Makes the view. */
        protected abstract View getView();

        /** The view made for the step, made on first use. */
        protected View currentView() {
            if (current == null) {
                current = getView();
            }
            return current;
        }

        /** Fills the view from the project and listens to its edits. */
        protected abstract void bind();

        /** Stops listening to the view. */
        protected abstract void unbind();

        /** The window the view is shown in; null while it is not shown. */
        protected Window getWindow() {
            return current == null ? null : SwingUtilities.getWindowAncestor(current);
        }
    }

    protected AbstractStep(final Presenter presenter) {
        super(new WizardStep.Presenter() {

            @Override
            protected StepView buildView() {
                return presenter.currentView();
            }

            @Override
            protected void activate() {
                presenter.bind();
            }

            @Override
            protected void deactivate() {
                presenter.unbind();
            }
        });
    }
}
