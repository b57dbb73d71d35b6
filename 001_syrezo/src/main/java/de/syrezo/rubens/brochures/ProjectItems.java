package de.syrezo.rubens.brochures;

import de.syrezo.rubens.project.ShippingOptionsPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;

/**
 * The steps of a project, in the order they were added: the model of the main window's step list.
 * Bound to an open project, every step shows that project.
 */
public class ProjectItems implements Iterable<ProjectStep> {

    private final List<ProjectStep> steps = new ArrayList<>();

    private final StepListModel listModel = new StepListModel();

    private ShippingOptionsPanel project;

    private class StepListModel extends AbstractListModel<ProjectStep> {

        private static final long serialVersionUID = 1L;

        @Override
        public int getSize() {
            return steps.size();
        }

        @Override
        public ProjectStep getElementAt(int index) {
            return steps.get(index);
        }

        void added(int index) {
            fireIntervalAdded(this, index, index);
        }

        void refresh() {
            if (!steps.isEmpty()) {
                fireContentsChanged(this, 0, steps.size() - 1);
            }
        }
    }

    public void add(ProjectStep step) {
        steps.add(step);
        // A step added to a bound model shows the bound project too.
        if (project != null) {
            step.setProject(project);
        }
        listModel.added(steps.size() - 1);
    }

    public List<ProjectStep> getItems() {
        return Collections.unmodifiableList(steps);
    }

    public List<ProjectStep> getSteps() {
        return getItems();
    }

    @Override
    public Iterator<ProjectStep> iterator() {
        return getItems().iterator();
    }

    public ListModel<ProjectStep> getListModel() {
        return listModel;
    }

    /**
     * Hands the project to every step; null unbinds them.
     */
    public void bind(ShippingOptionsPanel project) {
        this.project = project;
        for (ProjectStep step : steps) {
            step.setProject(project);
        }
    }

    /**
     * The order let go of the steps after a change (which of them are enabled): the step list
     * shows them again. The steps stay bound to their project.
     */
    public void release() {
        refresh();
    }

    /**
     * Tells the step list that the steps' states changed, so it paints them again.
     */
    public void refresh() {
        listModel.refresh();
    }
}
