package de.syrezo.rubens.ui;

import de.syrezo.rubens.brochures.MainWindow;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.swing.AbstractMainFrame;
import de.syrezo.rubens.updates.UpdateChecker;

/**
 * The program's main window as the application start sees it: the parent of every dialog and the
 * handler of errors. The window itself, with its menus, welcome page, project steps and status
 * pane, is {@link MainWindow}.
 */
public abstract class MainFrame extends AbstractMainFrame {

    private static final long serialVersionUID = 1L;

    protected MainFrame() {
        super();
    }

    /**
     * Creates the project manager of the window's projects, then the main window with its menus
     * and actions, which listens to the manager. The window stays hidden and busy until the start
     * is done.
     */
    public static MainFrame createFrame() throws NodeException {
        new ProjectManager();
        MainWindow window = MainWindow.getInstance();
        window.init();
        return window;
    }

    /**
     * Start-up work of the window, after it is built; the window's own init calls this at its end.
     * The base has nothing to add.
     */
    @Override
    public void init() {
    }

    /**
     * The layout is built when the window is created; this lays it out again after its content
     * changed.
     */
    @Override
    public void buildLayout() {
        validate();
        repaint();
    }

    /**
     * Opens the settings on the given page; with maintenance the maintenance pages.
     */
    @Override
    public void showPanel(int panelNr, boolean maintenance) {
        runGlobalSettings(panelNr, maintenance);
    }

    public abstract void runGlobalSettings(int initialPage, boolean maintenance);

    /**
     * Blocks input with the wait cursor while busy.
     */
    public void setBusy(boolean busy) {
        setGlassPaneVisible(busy);
    }

    /**
     * The first start of a new build shows the news it brings; with none, nothing is shown.
     */
    public void onVersionChanged() {
        UpdateChecker checker = new UpdateChecker();
        checker.setCheckNews(true);
        checker.setSilent(true);
        checker.runChecks();
    }
}
