package de.syrezo.rubens.project.listeners;

import de.syrezo.rubens.nodes.Leaf;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.nodes.NodeListenerAdapter;
import de.syrezo.rubens.nodes.ProjectManager;
import de.syrezo.rubens.swing.AbstractMainFrame;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.ErrorAwareApplication;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * The main window's listener on the project manager, from the start of the program to its end:
 * before the open project is closed, the user is asked whether to save its unsaved changes.
 */
public class ProjectNodeListener extends NodeListenerAdapter {

    private ProjectManager manager;

    /**
     * Listens to the given project manager, and to it alone.
     */
    public void attach(ProjectManager manager) {
        detach();
        this.manager = manager;
        manager.addListener(this);
    }

    public void detach() {
        if (manager != null) {
            manager.removeListener(this);
            manager = null;
        }
    }

    /**
     * Asked before the open project is closed. A project without unsaved changes closes. Otherwise
     * "Ja" saves it first (a failed save is shown and keeps it open), "Nein" closes it without
     * saving and "Abbrechen" keeps it open.
     */
    @Override
    public boolean canAddLeaf(Leaf closing) {
        if (!closing.isDirty()) {
            return true;
        }
        AbstractMainFrame frame = ErrorAwareApplication.current() != null ? ErrorAwareApplication.current().getHandler() : null;
        int answer = Dialogs.choose(frame,
            "Das aktuelle Projekt hat noch nicht gespeicherte Änderungen.\nMöchten Sie das Projekt vor dem Schließen speichern?",
            MessageFormat.format("{0} speichern", "Projekt"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        switch (answer) {
        case JOptionPane.YES_OPTION:
            try {
                manager.save();
                return true;
            } catch (NodeException e) {
                if (frame != null) {
                    frame.exceptionThrown(e);
                }
                return false;
            }
        case JOptionPane.NO_OPTION:
            return true;
        default:
            return false;
        }
    }
}
