package de.syrezo.rubens.app.project;

import de.syrezo.rubens.common.ui.ActionTask;
import de.syrezo.rubens.common.ui.ProgressDialog;
import de.syrezo.rubens.core.projects.files.AbstractProjectManager;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.swing.HelpFrame;

import javax.swing.SwingUtilities;

/**
 * Makes a project the current one while a progress dialog is shown; failures are shown by the
 * owner window.
 */
public class ProjectLoader {

    private final HelpFrame owner;

    public ProjectLoader(HelpFrame owner) {
        this.owner = owner;
    }

    /** Makes the project the current one. */
    public void save(Project project) {
        open(project, null);
    }

    /**
     * Makes the project the current one; the callback hears whether it was opened or is left
     * closed.
     */
    public void open(final Project project, final ProjectCallback callback) {
        ProgressDialog.run(new ActionTask() {

            @Override
            public void execute() throws Exception {
                AbstractProjectManager manager = AbstractProjectManager.getInstance();
                // The listeners of the opened project build the window's steps: on the event
                // thread, where Swing wants them, while this task holds the progress dialog.
                SwingUtilities.invokeAndWait(() -> {
                    try {
                        manager.save(project);
                    } catch (NodeException e) {
                        owner.exceptionThrown(e);
                    }
                });
                if (callback != null) {
                    if (manager.getCurrentProject() == project) {
                        callback.onProjectOpened(project);
                    } else {
                        callback.onProjectClosed(project);
                    }
                }
            }
        });
    }
}
