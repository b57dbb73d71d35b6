/*
 * A required wizard tab, "Maße", for the MASSE check section, whose controller links a MeasureView
 * to a ProjectPlan. bind pushes the project's minimum and maximum sizes and its base price into
 * the view and registers a listener that writes each changed ItemDimensions back with
 * setBasePrice. unbind removes that same listener.
 */
package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.rubens.form.ValueListener;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.wizard.Content;
import de.syrezo.rubens.wizard.Tab;

import java.util.EnumSet;

/**
 * <p>
 * Reiter für die Maße.
 * </p>
 */
class MeasureTab extends Tab<MeasureView> {

    static class Controller extends TabController {

        /**
         * Kept in a field so that unbind can remove the exact instance bind registered.
         */
        private final ValueListener<ItemDimensions> listener = new Listener();
        private final ProjectPlan project;

        private Controller(final ProjectPlan project) {
            this.project = project;
        }

        @Override
        protected void unbind() {
            final MeasureView v = (MeasureView) getView();
            v.getModel().removeListener(listener);
        }

        protected MeasureView createView() {
            return new MeasureView(project);
        }

        @Override
        protected void bind() {
            // model->view
            final MeasureView v = (MeasureView) getView();
            // The minimum size becomes the editor's value and the maximum size its upper limit,
            // through MeasureView's setSelectedValue and setValue.
            v.setSelectedValue(project.getMinSize());
            v.setValue(project.getMaxSize());
            // view->model
            v.getModel().addListener(listener);
            // The listener is added before this value is set, so any change event this call raises
            // also reaches the project.
            v.getModel().setValue(project.getBasePrice());
        }

        @Override
        protected Content newView() {
            return createView();
        }

        private class Listener implements ValueListener<ItemDimensions> {
            @Override
            public void onValueChanged(final ItemDimensions t) {
                project.setBasePrice(t);
            }
        }
    }

    MeasureTab(final ProjectPlan project) {
        super(new Controller(project));
    }

    @Override
    public EnumSet<CheckSection> getUnits() {
        return EnumSet.of(CheckSection.MASSE);
    }

    @Override
    public String getTitle() {
        return "Maße";
    }

    @Override
    public boolean isRequired() {
        return true;
    }
}
