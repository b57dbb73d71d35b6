package de.syrezo.rubens.brochures;

import de.syrezo.rubens.common.ui.DialogHost;

import java.util.List;

/**
 * The window that shows the steps of the open project: a step it is attached to can read the
 * steps, move to another one, show its dialogs on the window and trigger the window's project
 * actions.
 */
public interface StepHost {

    /** The steps of the open project, in the order of the step list. */
    List<ProjectStep> getSteps();

    /** Shows the step at the given index of the step list. */
    void selectStep(int index);

    /** The window as the owner of dialogs and the place errors are shown. */
    DialogHost asView();

    void onNewProject();

    void onOpenProject();

    void onSaveProject();

    /** Saves the open project if needed; false if it was not saved (cancelled or failed). */
    boolean saveBeforeClose();

    /** Opens the forms that can be made for the open project (the blank forms with its data). */
    void openAdditionalForms();
}
