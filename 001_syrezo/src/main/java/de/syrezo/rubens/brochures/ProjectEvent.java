package de.syrezo.rubens.brochures;

import de.syrezo.rubens.common.ui.DialogHost;

import javax.swing.JFrame;

/**
 * What a step of the main window is handed when it becomes active: the window it shows its
 * dialogs on, and the actions of the window it may trigger.
 */
public interface ProjectEvent {

    /**
     * The main window, as owner of the step's dialogs.
     */
    JFrame getProject();

    /**
     * The main window, as host that reports the step's errors.
     */
    DialogHost getDialogHost();

    /**
     * Saves the open project; false if it was not saved (cancelled or failed).
     */
    boolean save();

    /**
     * Opens the list of the forms that can be added to the project.
     */
    void openAdditionalForms();
}
