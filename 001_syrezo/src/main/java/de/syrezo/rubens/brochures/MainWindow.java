/*
 * Builds and runs the main window of a Swing desktop tool. It has a start page with link buttons
 * and menus, and a wizard view that walks the user through the steps of an opened project. The
 * window is a lazily created singleton: the constructor sets up help and builds every component,
 * then init creates the MainMenuActions controller, binds actions, registers a ProjectHandler with
 * ProjectManager and fills the reopen list. Project events from ProjectManager call openProject
 * and closeProject, which bind the project's step model to the step list and slide between the
 * start panel and the wizard panel. Changes on the project's event bus restart a 50 ms one-shot
 * timer that revalidates every step into projectStates. The step renderer, the status panel and
 * findStep all read from projectStates. init has to run after construction, because controller
 * stays null until then.
 */
package de.syrezo.rubens.brochures;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.am.client.settings.CustomerSettingsPanel;
import de.syrezo.rubens.core.FileUtils;
import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.AppSettings;
import de.syrezo.rubens.ProjectRegistry;
import de.syrezo.rubens.brochure.EntryProject;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.desktop.Platform;
import de.syrezo.rubens.core.config.AppConfig;
import de.syrezo.rubens.links.RedirectUrls;
import de.syrezo.rubens.filelock.LockOwnedException;
import de.syrezo.rubens.filelock.LockException;
import de.syrezo.rubens.core.look.LayoutHelper;
import de.syrezo.rubens.core.look.Palette;
import de.syrezo.rubens.version.VersionInfo;
import de.syrezo.rubens.app.project.Project;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.app.project.ProjectListenerAdapter;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.core.projects.ProjectReference;
import de.syrezo.rubens.settings.DataDirectoryPanel;
import de.syrezo.rubens.settings.SettingsFrame;
import de.syrezo.rubens.settings.SettingsTab;
import de.syrezo.rubens.core.status.StatusEvent;
import de.syrezo.rubens.core.status.StatusListener;
import de.syrezo.rubens.core.status.StatusPanelFactory;
import de.syrezo.rubens.core.status.StatusView;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.ui.MainFrame;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.common.ui.ActionTask;
import de.syrezo.rubens.common.ui.ProgressDialog;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.SlidePanel;
import de.syrezo.rubens.common.ui.StyledButton;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.common.ui.DialogHost;
import de.syrezo.rubens.binding.ObservableListener;
import de.syrezo.rubens.updates.UpdateChecker;
import de.syrezo.rubens.updates.InternetSettingsPanel;
import de.syrezo.rubens.customer.CustomerManager;
import de.syrezo.rubens.settings.DeviationSettingsPanel;
import de.syrezo.rubens.settings.OptionsPanel;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.PostProject;
import de.syrezo.rubens.project.ProjectKind;
import de.syrezo.rubens.project.steps.DataExchangePanel;
import de.syrezo.rubens.project.payment.ProjectInfo;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.terms.DeliveryFont;
import de.syrezo.franking.MailingProject;
import de.syrezo.shared.mailing.ShippingOptionsFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicButtonUI;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.StackLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainWindow extends MainFrame implements Configurable, StepHost {

    /**
     * Help IDs that helpAction sets on helpMenu before it shows help. The wizard ID is used when
     * showHelp raised the help, and the main ID is used for any other trigger.
     */
    private static final String HELP_ID_MAIN = "out.1";
    private static final String HELP_ID_WIZARD = "out.6";

    /**
     * Vertical gap in pixels between link buttons on the start page. It is also the base of the
     * step list's cell width: 18 * 8 + 6 = 150 px.
     */
    private static final int SPACING = 18;

    /**
     * The minimum height and width are enforced by the component listener in buildUi, which sets
     * the window back to these values after a smaller resize.
     */
    private static final int MIN_HEIGHT = 560;

    private static final int MIN_WIDTH = 640;

    /**
     * The default size is applied after pack() at the end of buildUi, so it wins over the packed
     * preferred size.
     */
    private static final int DEFAULT_HEIGHT = 924;

    private static final int DEFAULT_WIDTH = 896;

    /**
     * Divider gaps are measured up from the bottom of the split pane. The divider is clamped
     * between height - 250 and height - 50. For a 700 px pane that is 450 to 650, and the window
     * starts it at 700 - 150 = 550.
     */
    private static final int DIVIDER_MIN_GAP = 250;
    private static final int DIVIDER_MAX_GAP = 50;
    private static final int DIVIDER_DEFAULT_GAP = 150;

    protected static final String PLACEHOLDER = null;
    private static final Logger LOG = LoggerFactory.getLogger(MainWindow.class);

    /**
     * Supplies the brochure types and their actions for the "Weitere Informationen" submenu (see
     * addMenuActions).
     */
    private final WizardMenuFactory menuActions = new WizardMenuFactory();

    private static final long serialVersionUID = 1L;

    /***********************************************
     * Member
     ***********************************************/
    private MainMenuActions controller;
    /**
     * Created on the first getInstance call. The constructor is private, so that call is the only
     * way to get a MainWindow.
     */
    private static MainWindow instance;

    private JScrollPane stepScroll;

    private JScrollPane contentScroll;

    private StepList stepList;

    /**
     * The step whose view sits in contentScroll, or null while none is shown. showStep sets it and
     * hideStep clears it.
     */
    private ProjectStep currentStep;

    /**
     * The list model taken from projectItems while a project is open. closeProject replaces it
     * with an empty DefaultListModel.
     */
    private ListModel<ProjectStep> stepModel;

    private JSeparator projectSeparator;

    private JMenuItem updateCheckItem;

    /**
     * Looked up from ServiceLocator on each call instead of being cached, so every caller sees the
     * AppSettings registered at that moment.
     */
    private AppSettings getSettings() {
        return ServiceLocator.get(AppSettings.class);
    }

    /**
     * Registered with ProjectManager in init. It turns project lifecycle events into updates of
     * the reopen list, title, action states and wizard view.
     */
    private class ProjectHandler extends ProjectListenerAdapter {

        @Override
        public void projectSaved(Project project) {
            // A new project has no stored file yet, so only an existing one has its path passed to
            // the settings. The reopen entries are then rebuilt, leaving out the first entry of
            // the recent list.
            if (!project.isNew()) {
                getSettings().getFilesByName(project.getFilePath());
                MainWindow.this.rebuildReopenItems(false);
            }
            MainWindow.this.updateTitle();
            MainWindow.this.controller.updateActionStates();
            // Hides and reshows the current step so its view is rebuilt after the save.
            MainWindow.this.refreshCurrentStep();
        }

        @Override
        public void projectSaving(Project project) {
            // The project is archived before the listener chain runs; the open project stays
            // marked as the one in the window, so it is not archived in place of being saved.
            controller.archiveProject(project);
            super.projectSaving(project);
        }

        @Override
        public void projectDeleted(Project project) {
            // Hands the deleted project's path to getFilesInFolder, the same call
            // removeMissingProjects uses for unknown entries. The reopen list is then rebuilt with
            // all entries.
            getSettings().getFilesInFolder(project.getFilePath());
            MainWindow.this.rebuildReopenItems(true);
        }

        @Override
        public void projectChanged(Project value) {
            // Each change updates the title (adding the "*" dirty mark) and the enabled state of
            // actions before the changed project is handed to archiveProject.
            updateTitle();
            controller.updateActionStates();
            controller.archiveProject(value);
        }

        @Override
        public void projectClosed(Project project) {
            // Returns the window to the start page. The reopen list is rebuilt including its first
            // entry, because no project is open any more.
            closeProject();
            rebuildReopenItems(true);
        }

        @Override
        public void projectOpened(Project project) {
            // New projects are not touched in the recent-file settings or the reopen list; the
            // flag that marks the open project (set for new ones when they are made) is set here
            // for a reopened one, so its changes mark it changed instead of being archived.
            if (!project.isNew()) {
                getSettings().getFilesByName(project.getFilePath());
                MainWindow.this.rebuildReopenItems(false);
                MainWindow.this.controller.setDirty(true);
            }
            // If opening fails with a runtime exception, the reopen list is still rebuilt with all
            // entries before the exception goes back to ProjectManager.
            try {
                openProject(project);
            } catch (RuntimeException ex) {
                MainWindow.this.rebuildReopenItems(true);
                throw ex;
            }
        }

        /**
         * Runs up to two dialogs in order. The first runs only while the send-offer action is
         * enabled; the second runs only if the first did not veto and the project is dirty. For
         * each, answer 0 runs the matching check (canCloseProject or saveIfNeeded) and uses its
         * result, 2 vetoes closing, and 1 or any other answer allows it.
         */
        @Override
        public boolean confirmClose(Project project) {
            boolean result = true;

            if (controller.sendOfferAction.isEnabled()) {
                int answer = Dialogs.choose(MainWindow.this, "Sollen die von Ihnen vorgenommenen Änderungen an das AM-System übermittelt werden?", "Änderungen übermitteln",
                    1, 3);

                switch (answer) {
                case 1:
                    result = true;
                    break;
                case 0:
                    result = controller.canCloseProject();
                    break;
                case 2:
                    result = false;
                    break;
                default:
                    result = true;
                }
            }

            if (result && project.isDirty()) {
                int answer = Dialogs.choose(MainWindow.this,
                    "Das aktuelle Projekt hat noch nicht gespeicherte Änderungen.\n" + "Möchten Sie das Projekt vor dem Schließen speichern?",
                    MessageFormat.format("{0} speichern", "Projekt"), 1, 3);
                switch (answer) {
                case 1:
                    result = true;
                    break;
                case 0:
                    try {
                        result = controller.saveIfNeeded();
                    } catch (NodeException e) {
                        exceptionThrown(e);
                        return false;
                    }
                    break;
                case 2:
                    result = false;
                    break;
                default:
                    result = true;
                }
            }

            return result;
        }

    }

    /**
     * Step list that remembers the row under the mouse, so StepCellRenderer can give that row the
     * hover background.
     */
    public class StepList extends JList<ProjectStep> {

        // row currently under the mouse, -1 if none
        private int hoverIndex = -1;

        public StepList() {
            addMouseMotionListener(new MouseMotionListener() {

                @Override
                public void mouseDragged(MouseEvent e) {
                    // Dragging is treated like moving, so the hover row follows the pointer during
                    // a drag.
                    mouseMoved(e);
                }

                @Override
                public void mouseMoved(MouseEvent e) {
                    // locationToIndex returns the nearest row even for a point below the last
                    // cell. The contains check ignores that empty area, and the index check skips
                    // repaints while the pointer stays on one row.
                    int index = locationToIndex(e.getPoint());
                    if (index != -1 && getCellBounds(index, index).contains(e.getPoint()) && index != hoverIndex) {
                        // getCellBounds of a range gives the union of those rows. Moving from row
                        // 2 to row 5 therefore repaints rows 2 to 5, which clears the old
                        // highlight and draws the new one; with no previous row, only the new row
                        // is repainted.
                        repaint(getCellBounds(hoverIndex != -1 ? hoverIndex : index, index));
                        hoverIndex = index;
                    }
                }
            });
            addMouseListener(new MouseAdapter() {

                @Override
                public void mouseExited(MouseEvent e) {
                    // getCellBounds returns null for index -1, so the list repaints only when a
                    // row was highlighted. The index is then reset so no row keeps the hover
                    // color.
                    if (getCellBounds(hoverIndex, hoverIndex) != null) {
                        repaint();
                    }
                    hoverIndex = -1;
                }
            });
        }

    }

    /**
     * Link-style button used on the start page. setBorder is ignored so nothing can replace its
     * border after styling; applyBorder is the only way in, and styleLinkButton uses it.
     */
    public static class LinkButton extends StyledButton {

        private static final long serialVersionUID = 1L;

        @Override
        public void setBorder(Border border) {
            // skip
        }

        public void applyBorder(Border border) {
            super.setBorder(border);
        }

        @Override
        public void setEnabled(boolean enabled) {
            // Switches the text between black and dark gray along with the enabled state,
            // independent of the look-and-feel's disabled color.
            if (enabled) {
                super.setEnabled(true);
                setForeground(Color.BLACK);
            } else {
                super.setEnabled(false);
                setForeground(Color.DARK_GRAY);
            }
        }

        @Override
        protected void paintComponent(Graphics g) {
            // Fills the whole button with a vertical gradient, or flat light gray when disabled,
            // and then lets super draw text and icon on top. styleLinkButton makes the button
            // non-opaque, so super does not paint its own background over this fill.
            Graphics2D g2 = (Graphics2D) g;

            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            if (isEnabled()) {
                g2.setPaint(new GradientPaint(0F, 0F, Palette.GRADIENT_START, 0F, getHeight(), Palette.GRADIENT_END));
            } else {
                g2.setPaint(Color.LIGHT_GRAY);
            }
            g2.fillRect(0, 0, getWidth(), getHeight());

            super.paintComponent(g);
        }

    }

    /**
     * Renders one step row: the step name, a selected or hover background, gray separator lines,
     * and a status icon on the right taken from projectStates.
     */
    public class StepCellRenderer extends DefaultListCellRenderer {

        /**
         * Draws a bottom line under every row and a top line only on row 0, so stacked rows share
         * one line between them. The insets match: top 1 px on the first row only, bottom 1 px and
         * left 5 px.
         */
        private class StepBorder extends AbstractBorder {

            private static final long serialVersionUID = 1L;

            @Override
            public void paintBorder(final Component c, final Graphics g, final int x, final int y, final int width, final int height) {
                g.setColor(Color.GRAY);
                if (rowIndex == 0) {
                    g.drawLine(x, y, x + width - 1, y);
                }
                g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
            }

            @Override
            public Insets getBorderInsets(final Component c, final Insets insets) {
                Insets newInsets = super.getBorderInsets(c, insets);

                newInsets.top = rowIndex == 0 ? 1 : 0;
                newInsets.bottom = 1;
                newInsets.left = 5;

                return newInsets;
            }
        }

        /**
         * One renderer instance serves all rows. rowIndex and currentItem are overwritten by each
         * getListCellRendererComponent call and read by paint and the border right afterwards,
         * while that row is painted.
         */
        private final StepBorder borderRenderer = new StepBorder();
        private int rowIndex;

        private ProjectStep currentItem;

        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            this.rowIndex = index;
            this.currentItem = (ProjectStep) value;

            // The empty border adds 8 px inside the step border's 5 px left inset, so the name
            // starts 13 px from the row's left edge.
            EmptyBorder emptyBorder = new EmptyBorder(0, 8, 0, 0);
            setBorder(new CompoundBorder(borderRenderer, emptyBorder));

            setText(currentItem.getName());

            if (isSelected) {
                setBackground(Palette.SELECTED_BACKGROUND);
            } else {
                // The hover color applies only to an unselected row whose index equals the list's
                // hoverIndex. Otherwise the background is cleared, and getBackground then falls
                // back to the parent's color.
                if (!isSelected && index == stepList.hoverIndex) {
                    setBackground(Palette.HOVER_BACKGROUND);
                } else {
                    setBackground(null);
                }
            }

            return this;
        }

        /**
         * Reporting non-opaque stops super.paint from filling the background again. The fill and
         * the icon drawn in paint therefore stay under the text.
         */
        @Override
        public boolean isOpaque() {
            return false;
        }

        @Override
        public void paint(Graphics g) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());

            // Shows one icon by priority: errors, then warnings, then infos. A step without a
            // stored result, or with an empty one, shows none. The icon sits 4 px from the right
            // edge and is centered vertically; a 16 px icon in a 32 px row lands at y = 16 - 8 =
            // 8.
            ValidationResult status = projectStates.get(currentItem);
            if (status != null) {
                Icon icon = null;
                if (status.hasErrors()) {
                    icon = IconLoader.getErrorIcon();
                } else if (status.hasWarnings()) {
                    icon = IconLoader.getWarningIcon();
                } else if (status.hasInfos()) {
                    icon = IconLoader.getInfoIcon();
                }
                if (icon != null) {
                    icon.paintIcon(this, g, getWidth() - icon.getIconWidth() - 4, (getHeight() / 2) - (icon.getIconHeight() / 2));
                }
            }

            super.paint(g);
        }

    }

    /***********************************************
     * Construction
     ***********************************************/
    public static MainWindow getInstance() {
        // The first call builds the whole UI through the private constructor. Callers still have
        // to call init before the window can handle projects.
        if (instance == null) {
            instance = new MainWindow();
        }
        return instance;
    }

    /**
     * One start-page link per shipment kind, in the order of the settings list.
     * rebuildReopenButtons recreates the buttons and refreshActions binds their actions by kind.
     */
    private final Map<ProjectKind, JButton> stepButtons = new LinkedHashMap<>();

    /**
     * The "Neu" menu items per kind. rebuildNewMenu fills the map and refreshActions binds the
     * items by kind.
     */
    private final Map<ProjectKind, JMenuItem> stepMenuItems = new LinkedHashMap<>();

    private JMenuItem extrasItem;

    private JLabel welcomeLabel;

    private JMenuItem newProjectItem;

    private JMenuItem openItem;

    private JMenu internetMenu;

    private JMenuItem helpItem;

    private JMenuItem extraItem;

    private JMenuItem extrasFirstItem;

    private JMenuItem closeItem;

    private JMenuItem exitItem;

    private JSeparator projectSeparator2;

    private JMenuItem reopenItem;

    private JMenu reopenMenu;

    private JMenuItem saveAsItem;

    private JMenuItem saveItem;

    /**
     * Maps each reopen menu item to its project name. The shared listener in rebuildReopenItems
     * looks up the name through the event source.
     */
    private final Map<Object, String> reopenItems = new LinkedHashMap<>();

    private JPanel listPanel;

    private JXPanel contentPanel;

    private JLabel stepTitleLabel;

    private JMenuItem aboutItem;
    private JMenu newMenu;

    private JMenu helpMenu;

    private JMenu extrasMenu;

    private JMenu projectMenu;

    private JPanel mainPanel;

    private JPanel wizardPanel;

    private ShippingOptionsPanel projectSession;

    private JSplitPane splitPane;

    /**
     * The latest validation result per step, filled by refreshStates and cleared when a project
     * opens or closes. It is read by the renderer, findStep, hasPendingChanges, hasDirtyStep and
     * the status view.
     */
    private final Map<ProjectStep, ValidationResult> projectStates = new HashMap<>();
    private StatusView statusView;
    private ProjectItems projectItems;
    private JComponent statusPanel;
    private RefreshListener refreshListener;

    private HelpBroker helpBroker;
    private AbstractAction helpAction;
    private MenuActions projectSettings;
    private JMenuItem recoveryItem;
    private Timer refreshTimer;
    private JMenuItem discardItem;
    /**
     * Set by showHelp just before it fires helpAction. The action resets it afterwards, so later
     * triggers fall back to the main help ID.
     */
    boolean helpFromMenu = false;
    private JPanel reopenPanel;
    private JPanel linksPanel;
    private JMenuItem settingsItem;
    private JMenuItem maintenanceItem;
    private JMenuItem diagnosticsItem;
    private JScrollPane viewportScroll;
    private LinkButton hiddenSectionsButton;
    /**
     * The last divider location stored while the status panel was visible, restored when it is
     * shown again. The initial 10 is replaced when the window first opens.
     */
    private int dividerPosition = 10;
    private JPanel navPanel;

    private JButton backButton;
    private JButton nextButton;

    /**
     * Help is set up before the UI so helpAction exists when refreshActions later binds the help
     * item. The build runs between LayoutHelper.beginUpdate and endUpdate. Step buttons start
     * hidden until init has bound their actions.
     */
    private MainWindow() {
        super();

        setupHelp();

        LayoutHelper.beginUpdate();
        buildUi();
        localize("wizard");
        setStepButtonsVisible(false);
        LayoutHelper.endUpdate();
    }

    /**
     * Loads "rubens.hs" through the class loader of CustomerManager. If anything fails, the error
     * is logged and helpBroker and helpAction stay null. showHelp checks for that, and
     * refreshActions then gives the help item a null action.
     */
    private void setupHelp() {
        String helpset = "rubens.hs";

        ClassLoader cl = CustomerManager.class.getClassLoader();

        try {
            URL resource = HelpSet.findHelpSet(cl, helpset);
            HelpSet hs = new HelpSet(null, resource);
            helpBroker = hs.createHelpBroker();

            helpAction = new AbstractAction() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    // CSH.DisplayHelpFromSource reads the help ID from the event's source.
                    // showHelp passes helpMenu as that source, which is why the ID is set on
                    // helpMenu.
                    if (helpFromMenu) {
                        CSH.setHelpIDString(helpMenu, HELP_ID_WIZARD);
                    } else {
                        CSH.setHelpIDString(helpMenu, HELP_ID_MAIN);
                    }
                    new CSH.DisplayHelpFromSource(helpBroker).actionPerformed(evt);
                    helpFromMenu = false;
                }
            };

            helpAction.putValue(Action.NAME, "Hilfe...");

            // Registered under "show-help" in the root pane's action map, so any input binding to
            // that key runs the same action as the menu.
            rootPane.getActionMap().put("show-help", helpAction);
        } catch (Exception ee) {
            LOG.error(ee.getMessage(), ee);
        }

    }

    /** This method initializes this */
    private void buildUi() {
        try {

            // Closing is left to the listener below.
            setIconImage(Toolkit.getDefaultToolkit().createImage(this.getClass().getClassLoader().getResource("images/dpelicon.png")));
            // Closing is handled by the window listener, which delegates to controller.quit
            // instead of disposing directly.
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

            this.addWindowListener(new WindowAdapter() {

                @Override
                public void windowOpened(WindowEvent e) {
                    updateTitle();
                    // The split pane only has a real height once the window is shown. With a 700
                    // px pane the divider starts at 700 - 150 = 550.
                    dividerPosition = MainWindow.this.splitPane.getHeight() - DIVIDER_DEFAULT_GAP;
                    MainWindow.this.splitPane.setDividerLocation(dividerPosition);
                    // The scheduled update check starts once the window is shown, after the
                    // version check and the setup, as a progress task rather than inline.
                    ProgressDialog.runTask(new ActionTask() {

                        @Override
                        public void execute() throws Exception {
                            UpdateChecker.runScheduledChecks(true);
                        }
                    });
                }

                @Override
                public void windowClosing(WindowEvent e) {
                    MainWindow.this.requestFocus();
                    // Before init the controller is null, and a close request then does nothing.
                    if (controller != null) {
                        controller.quit();
                    }
                }
            });

            // StackLayout holds the main panel ("top"), the wizard panel ("bottom") and the slide
            // panel. showWizardPanel and hideWizardPanel switch between the first two through
            // slidePanel.
            StackLayout stackLayout = new StackLayout();
            getContentPane().setLayout(stackLayout);

            JMenuBar jMenuBar = new JMenuBar();
            setJMenuBar(jMenuBar);

            this.projectMenu = new JMenu();
            jMenuBar.add(this.projectMenu);
            this.projectMenu.setText("Projekt");
            this.projectMenu.setMnemonic('P');

            this.newMenu = new JMenu();
            this.projectMenu.add(this.newMenu);
            this.newMenu.setText("Neu");

            this.newProjectItem = new JMenuItem();
            this.newMenu.add(this.newProjectItem);
            // Kept hidden, although refreshActions still binds newProjectAction to it.
            this.newProjectItem.setVisible(false);

            this.openItem = new JMenuItem();
            this.projectMenu.add(this.openItem);

            this.projectSeparator = new JSeparator();
            this.projectMenu.add(this.projectSeparator);

            this.recoveryItem = new JMenuItem();
            this.projectMenu.add(this.recoveryItem);

            this.discardItem = new JMenuItem();
            this.projectMenu.add(this.discardItem);

            this.saveItem = new JMenuItem();
            this.projectMenu.add(this.saveItem);

            this.saveAsItem = new JMenuItem();
            this.projectMenu.add(this.saveAsItem);

            // Filled by rebuildReopenItems with one entry per recent project.
            this.reopenMenu = new JMenu();
            this.projectMenu.add(this.reopenMenu);
            this.reopenMenu.setText("Erneut öffnen");

            this.reopenItem = new JMenuItem();
            this.projectMenu.add(this.reopenItem);

            this.projectSeparator2 = new JSeparator();
            this.projectMenu.add(this.projectSeparator2);

            this.closeItem = new JMenuItem();
            this.projectMenu.add(this.closeItem);

            this.exitItem = new JMenuItem();
            this.projectMenu.add(this.exitItem);

            this.extrasMenu = new JMenu();
            jMenuBar.add(this.extrasMenu);
            this.extrasMenu.setText("Extras");
            this.extrasMenu.setMnemonic('E');

            this.extrasFirstItem = new JMenuItem();
            this.extrasMenu.add(this.extrasFirstItem);

            this.extrasItem = new JMenuItem();
            this.extrasMenu.add(this.extrasItem);

            JMenuItem serviceItem = new JMenuItem();
            this.extrasMenu.add(serviceItem);
            serviceItem.setText("Servicefahrten");

            // Each link item asks RedirectUrls for the URL under a key and opens it with the
            // platform's hyperlink handler. A MalformedURLException is an IOException, so a bad
            // URL is only logged.
            serviceItem.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {

                    Platform.HyperlinkHandler launcher = Platform.getHyperlinkHandler();

                    try {
                        launcher.open(new URL(RedirectUrls.getInstance().getUrl("serviceFahrt")));
                    } catch (IOException e1) {
                        LOG.error(e1.getMessage(), e1);
                    }
                }
            });

            JMenuItem postcardItem = new JMenuItem();
            this.extrasMenu.add(postcardItem);
            postcardItem.setText("POSTCARD Limitänderung");

            postcardItem.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {

                    Platform.HyperlinkHandler launcher = Platform.getHyperlinkHandler();

                    try {
                        launcher.open(new URL(RedirectUrls.getInstance().getUrl("postcardlimit")));
                    } catch (IOException e1) {
                        LOG.error(e1.getMessage(), e1);
                    }
                }
            });

            this.settingsItem = new JMenuItem();
            this.extrasMenu.add(this.settingsItem);

            this.extrasMenu.add(new JSeparator());

            this.extraItem = new JMenuItem();
            this.extrasMenu.add(this.extraItem);

            this.helpMenu = new JMenu();
            jMenuBar.add(this.helpMenu);
            this.helpMenu.setText("Hilfe");
            this.helpMenu.setMnemonic('H');

            this.helpItem = new JMenuItem();
            this.helpMenu.add(this.helpItem);

            this.diagnosticsItem = new JMenuItem();
            // Visible only while the settings report isDirty. refreshActions repeats the check
            // when it binds the item's action.
            this.diagnosticsItem.setVisible(getSettings().isDirty());
            this.helpMenu.add(this.diagnosticsItem);

            this.moreInfoMenu = new JMenu();
            this.helpMenu.add(moreInfoMenu);
            this.moreInfoMenu.setText("Weitere Informationen");

            // Must run after moreInfoMenu exists, because it adds entries to it.
            addMenuActions();

            this.internetSeparator = new JSeparator();
            this.helpMenu.add(this.internetSeparator);

            this.internetMenu = new JMenu();
            this.helpMenu.add(this.internetMenu);
            this.internetMenu.setText("Internet");

            this.homepageItem = new JMenuItem();
            this.internetMenu.add(homepageItem);
            homepageItem.setText(MessageFormat.format("{0} Homepage", VersionInfo.getInstance().getProductName()));

            this.homepageItem.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    Platform.HyperlinkHandler launcher = Platform.getHyperlinkHandler();

                    try {
                        launcher.open(new URL(RedirectUrls.getInstance().getUrl("main")));
                    } catch (IOException e1) {
                        LOG.error(e1.getMessage(), e1);
                    }
                }
            });

            this.newsCheckItem = new JMenuItem();
            this.internetMenu.add(this.newsCheckItem);
            this.newsCheckItem.setText("News-Überprüfung");

            this.newsCheckItem.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The news check runs as a ProgressDialog task instead of inline in the
                    // listener.
                    ProgressDialog.runTask(new ActionTask() {

                        @Override
                        public void execute() {
                            UpdateChecker checker = new UpdateChecker();
                            checker.setCheckNews(true);
                            checker.runChecks();
                        }
                    });
                }
            });

            updateCheckItem = new JMenuItem();
            updateCheckItem.setText("Update-Überprüfung");
            this.internetMenu.add(updateCheckItem);

            updateCheckItem.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    ProgressDialog.runTask(new ActionTask() {

                        @Override
                        public void execute() throws Exception {
                            UpdateChecker checker = new UpdateChecker();
                            checker.setCheckUpdates(true);
                            checker.runChecks();
                        }
                    });
                }
            });

            this.maintenanceItem = new JMenuItem();
            // Shown only in maintenance mode. refreshActions binds updateOffersAction under the
            // same condition.
            this.maintenanceItem.setVisible(getSettings().isMaintenanceMode());
            this.helpMenu.add(this.maintenanceItem);

            this.separatorHelp = new JSeparator();
            this.helpMenu.add(this.separatorHelp);

            this.aboutItem = new JMenuItem();
            this.helpMenu.add(this.aboutItem);

            /************************************************************
             * Build UI
             ************************************************************/

            rebuildNewMenu();

            this.mainPanel = new JPanel();
            // The main panel has three columns and two rows: the header goes in cell 3,1 with at
            // least 56 px height, and the scrolling content goes in cell 3,2, whose row takes the
            // extra space.
            FormLayout mainPanelLayout = new FormLayout("max(p;0dlu), max(p;0px), min(p;5dlu):grow", "max(p;56px), min(p;5dlu):grow");
            mainPanel.setLayout(mainPanelLayout);
            getContentPane().add(mainPanel, "top");
            mainPanel.setOpaque(true);
            mainPanel.setBackground(Color.WHITE);

            viewportScroll = new JScrollPane();
            viewportScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            mainPanel.add(viewportScroll, new CellConstraints("3, 2, 1, 1, default, fill"));

            contentPanel = new JXPanel();
            // The content tracks the viewport width but not its height. Text therefore wraps to
            // the visible width, and a vertical scrollbar appears once the content is taller than
            // the view.
            contentPanel.setScrollableTracksViewportHeight(false);
            contentPanel.setScrollableTracksViewportWidth(true);
            // Five columns, with 30 dlu margins around two growing columns. The welcome text spans
            // columns 2 to 4 in row 2, the kind links sit in column 2 of row 4, and the other
            // links in column 4.
            FormLayout contentPanelLayout = new FormLayout("max(p;30dlu), min(p;5dlu):grow, max(p;30dlu), min(p;5dlu):grow, max(p;30dlu)",
                "max(p;8dlu), max(p;5dlu), max(p;15dlu), max(p;5dlu):grow, max(p;5dlu)");
            contentPanel.setLayout(contentPanelLayout);
            viewportScroll.setViewportView(contentPanel);
            contentPanel.setOpaque(true);
            contentPanel.setBackground(Color.WHITE);

            welcomeLabel = new JLabel();
            contentPanel.add(welcomeLabel, new CellConstraints("2, 2, 3, 1, default, default"));
            welcomeLabel
                .setText("<html><h3>Herzlich Willkommen.</h3>Mit diesem Programm können Sie einfach und komfortabel die"
                    + " diversen Listen ausfüllen, die Sie für die Einlieferung unterschiedlicher Produkte bei "
                    + "Deutsche Post AG benötigen. Je nachdem, welche Leistungen Sie in Anspruch nehmen, werden in "
                    + "verschiedenen Schritten alle relevanten Daten abgefragt.<br><br>Viel Freude mit "
                    + "diesem nützlichen Werkzeug.");

            linksPanel = new JPanel();
            linksPanel.setLayout(new BoxLayout(linksPanel, BoxLayout.Y_AXIS));
            contentPanel.add(linksPanel, new CellConstraints("4, 4, 1, 1, default, top"));

            lastProjectButton = new LinkButton();
            linksPanel.add(lastProjectButton);
            styleLinkButton(lastProjectButton);

            linksPanel.add(Box.createVerticalStrut(SPACING));

            continueButton = new LinkButton();
            linksPanel.add(continueButton);
            styleLinkButton(continueButton);

            linksPanel.add(Box.createVerticalStrut(SPACING));

            hiddenSectionsButton = new LinkButton();
            linksPanel.add(hiddenSectionsButton);

            styleLinkButton(hiddenSectionsButton);

            hiddenSectionsButton.setText("Ausgeblendete Bereiche");
            // The height is fixed at 41 px. The zero width lets the vertical BoxLayout stretch the
            // button up to the 1000 px maximum set in styleLinkButton.
            hiddenSectionsButton.setPreferredSize(new Dimension(0, 41));
            hiddenSectionsButton.setVerticalAlignment(SwingConstants.TOP);
            hiddenSectionsButton.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The popup is rebuilt on each click from the selected shipments, with every
                    // item bound to the controller's action for that kind. It opens at the
                    // button's right edge.
                    JPopupMenu hiddenMenu = new JPopupMenu();

                    for (ProjectKind step : getSettings().getSelectedShipments()) {
                        JMenuItem item = new JMenuItem();
                        hiddenMenu.add(item);
                        item.setAction(controller.actionFor(step));
                    }
                    hiddenMenu.show(hiddenSectionsButton, hiddenSectionsButton.getWidth(), 0);
                }
            });

            reopenPanel = new JPanel();
            reopenPanel.setLayout(new BoxLayout(reopenPanel, BoxLayout.Y_AXIS));

            contentPanel.add(reopenPanel, new CellConstraints("2, 4, 1, 1, default, top"));

            // Must run after hiddenSectionsButton exists, because it sets that button's
            // visibility.
            rebuildReopenButtons();

            JPanel mainHeaderPanel = LayoutHelper.createHeaderPanel();
            mainPanel.add(mainHeaderPanel, new CellConstraints("3, 1, 1, 1, default, fill"));

            JLabel logoWelcomeLabel = new JLabel();
            logoWelcomeLabel.setText(VersionInfo.getInstance().getProductName());
            logoWelcomeLabel.setForeground(Color.BLACK);
            logoWelcomeLabel.setFont(DeliveryFont.deriveFont(18.0));

            GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();

            builder.setLeftMargin(12).setRightMargin(12);

            builder.add(logoWelcomeLabel, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
            builder.add(LayoutHelper.createHeaderLogo(false), HorizontalAlignment.RIGHT, VerticalAlignment.CENTER);
            builder.letCurrentColumnGrow().letCurrentRowGrow();

            builder.layout(mainHeaderPanel);

            wizardPanel = new JPanel();
            wizardPanel.setVisible(false);
            wizardPanel.setBackground(Color.WHITE);
            getContentPane().add(wizardPanel, "bottom");
            // A fixed 175 px column holds the step list across both rows. The second column holds
            // the step header (56 px or more) above the split pane.
            FormLayout wizardPanelLayout = new FormLayout("175px, min(p;5dlu):grow", "max(p;56px), max(p;5dlu):grow");
            wizardPanel.setLayout(wizardPanelLayout);

            slidePanel = new SlidePanel();
            getContentPane().add(slidePanel);
            slidePanel.setVisible(false);

            splitPane = new JSplitPane();

            wizardPanel.add(splitPane, new CellConstraints("2, 2, 1, 1, default, fill"));
            splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
            splitPane.setContinuousLayout(true);
            splitPane.setAutoscrolls(true);
            splitPane.setPreferredSize(new Dimension(10, 10));
            // A resize weight of 1.0 gives extra height to the step content on top, so the status
            // panel below keeps its height when the window grows.
            splitPane.setResizeWeight(1.0);
            splitPane.setBorder(null);
            splitPane.setDividerSize(10);
            splitPane.setBackground(Color.WHITE);
            splitPane.setOpaque(true);

            // Clamps every divider move into the allowed band; with a 700 px pane, dragging to 300
            // ends at 450. Setting a clamped value fires this listener once more with an in-range
            // value, which then changes nothing. The position is stored only while the status
            // panel is visible.
            splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent event) {
                    int divider = splitPane.getDividerLocation();

                    if (divider < splitPane.getHeight() - DIVIDER_MIN_GAP) {
                        divider = splitPane.getHeight() - DIVIDER_MIN_GAP;
                    } else if (divider > splitPane.getHeight() - DIVIDER_MAX_GAP) {
                        divider = splitPane.getHeight() - DIVIDER_MAX_GAP;
                    }

                    if (isStatusVisible()) {
                        dividerPosition = divider;
                    }

                    splitPane.setDividerLocation(divider);
                }
            });

            contentScroll = new JScrollPane();
            contentScroll.setBorder(null);
            splitPane.add(contentScroll, "top");

            splitPane.setBackground(Color.WHITE);
            splitPane.setOpaque(true);

            /*************************************************************
             * Status Listener Assignment
             ************************************************************/
            statusView = new StatusView();
            // Clicking a status message jumps to the step that findStep resolves from the
            // message's step name. Nothing happens if no step matches.
            StatusListener statusListener = new StatusListener() {

                @Override
                public void onStatusChanged(StatusEvent event) {
                    // do nothing here
                }

                @Override
                public void onStatusClicked(StatusEvent event) {
                    ProjectStep step = findStep(event.getStepName());
                    if (step != null) {
                        showStep(step);
                    }
                }
            };

            // updateSplitPane later removes and re-adds this panel at the bottom, depending on
            // whether the status view is visible.
            statusPanel = StatusPanelFactory.create(this.statusView, statusListener, splitPane);
            statusPanel.setBorder(null);
            statusPanel.setBackground(Color.WHITE);
            statusPanel.setOpaque(true);
            splitPane.add(statusPanel, JSplitPane.BOTTOM);

            JPanel stepHeaderPanel = LayoutHelper.createHeaderPanel();
            wizardPanel.add(stepHeaderPanel, new CellConstraints("2, 1, 1, 1, default, fill"));
            stepHeaderPanel.setForeground(new Color(255, 255, 255));

            stepTitleLabel = new JLabel();
            stepTitleLabel.setText("Schritt");
            stepTitleLabel.setForeground(Color.BLACK);
            stepTitleLabel.setFont(DeliveryFont.deriveFont(18.0));

            builder = GuiTableLayoutBuilder.createWithoutMargins();

            builder.setLeftMargin(12).setRightMargin(12);

            builder.add(stepTitleLabel, HorizontalAlignment.LEFT, VerticalAlignment.FILL);
            builder.add(LayoutHelper.createHeaderLogo(false), HorizontalAlignment.RIGHT, VerticalAlignment.CENTER);
            builder.letCurrentColumnGrow().letCurrentRowGrow();

            builder.layout(stepHeaderPanel);

            listPanel = new JPanel();
            BorderLayout listPanelLayout = new BorderLayout();
            listPanel.setLayout(listPanelLayout);
            listPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.GRAY));
            wizardPanel.add(listPanel, new CellConstraints("1, 1, 1, 2, default, fill"));

            stepScroll = new JScrollPane();

            listPanel.add(stepScroll, BorderLayout.CENTER);
            stepScroll.setBorder(null);
            stepScroll.getViewport().setBorder(null);
            stepScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            // Every selection change goes through onStepSelected, which shows the step and updates
            // the navigation buttons.
            stepList = new StepList();
            stepList.addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    onStepSelected(e);
                }
            });

            // Rows are 32 px high, matching the section header height in createSectionHeader.
            // Cells are 150 px wide.
            stepList.setFixedCellHeight(32);
            stepList.setFixedCellWidth(SPACING * 8 + 6);
            stepList.setCellRenderer(new StepCellRenderer());

            // StepCellRenderer sets its own background for selected rows, so these list colors
            // mainly affect areas the renderer does not cover.
            stepList.setSelectionBackground(Palette.HOVER_BACKGROUND);
            stepList.setSelectionForeground(Color.BLACK);
            stepList.setForeground(Color.GRAY);
            stepList.setBackground(Color.WHITE);

            JPanel listHeader = createSectionHeader("Projektschritte");
            backButton = new JButton();
            backButton.setIcon(IconLoader.load("images/x28/rubens_back.png"));
            backButton.setBorder(null);
            backButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    previousStep();
                }
            });

            nextButton = new JButton();
            nextButton.setIcon(IconLoader.load("images/x28/rubens_next.png"));
            nextButton.setBorder(null);
            nextButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    nextStep();
                }
            });

            // The navigation bar places the back button on the left and the next button on the
            // right, with a growing empty column between them.
            GuiTableLayoutBuilder navBuilder = new GuiTableLayoutBuilder();
            navBuilder.setGapColumnWidth(0).setGapRowHeight(0);
            navBuilder.setLeftMargin(20).setRightMargin(20).setBottomMargin(13);

            navBuilder.add(backButton);
            navBuilder.skip();
            navBuilder.letCurrentColumnGrow();
            navBuilder.add(nextButton);
            navBuilder.nextRow();

            navPanel = navBuilder.layout();

            // The list column stacks header, step list and navigation bar. The last row grows and
            // aligns the bar to the bottom, so it stays below the list.
            GuiTableLayoutBuilder listBuilder = new GuiTableLayoutBuilder();
            listBuilder.clearMargins();
            listBuilder.setGapRowHeight(0);

            listBuilder.add(listHeader, HorizontalAlignment.FILL, VerticalAlignment.FILL).letCurrentColumnGrow().nextRow();
            listBuilder.add(stepList).nextRow();
            listBuilder.add(navPanel, HorizontalAlignment.FILL, VerticalAlignment.BOTTOM).letCurrentRowGrow().nextRow();

            JPanel viewportPanel = listBuilder.layout();
            viewportPanel.setBackground(Color.WHITE);

            stepScroll.setViewportView(viewportPanel);

            this.addComponentListener(new java.awt.event.ComponentAdapter() {

                @Override
                public void componentResized(java.awt.event.ComponentEvent e) {
                    // Enforces the minimum size after the fact by resizing the window back. For
                    // example, a resize to 500 x 800 becomes 640 x 800.
                    if (getWidth() < MIN_WIDTH) {
                        setSize(MIN_WIDTH, getHeight());
                    }
                    if (getHeight() < MIN_HEIGHT) {
                        setSize(getWidth(), MIN_HEIGHT);
                    }
                }
            });

            pack();
            // Any exception during the build is logged, which can leave the window only partly
            // built.
            setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        } catch (Exception ex) {
            LOG.error(ex.getMessage(), ex);
        }
    }

    private JSeparator separatorHelp;

    private JSeparator internetSeparator;

    private JMenuItem newsCheckItem;

    private JMenuItem homepageItem;

    private JMenu moreInfoMenu;

    private SlidePanel slidePanel;

    private LinkButton continueButton;

    private LinkButton lastProjectButton;

    /**
     * Returns the step whose checks give a message of the given path: of several, the one whose
     * name begins the path, else the first ("Titel.ZKZ" gives the step that shows the title). Without
     * one, the first step whose name equals the name or the part of the path before its first dot
     * ("Mengen.Gesamtmenge" gives "Mengen"); null for a null or unknown name. It needs an open
     * project.
     */
    private ProjectStep findStep(final String name) {
        if (name == null) {
            return null;
        }
        List<ProjectStep> steps = projectItems.getItems();

        ProjectStep checking = null;
        for (ProjectStep step : steps) {
            if (getStepState(step).stream().anyMatch(message -> name.equals(message.getPath()))) {
                // A dot is appended to both sides so only whole path segments match. "Titel.ZKZ."
                // starts with "Titel.", but "Titelseite.X." does not.
                if ((name + ".").startsWith(step.getName() + ".")) {
                    return step;
                }
                // Keeps the first step that reported the path, as the fallback when no step name
                // starts the path.
                checking = checking != null ? checking : step;
            }
        }
        if (checking != null) {
            return checking;
        }
        for (ProjectStep step : steps) {
            if (name.equals(step.getName()) || name.startsWith(step.getName() + ".")) {
                return step;
            }
        }

        return null;
    }

    /**
     * Builds a 32 px header bar with a bold caption at 1.2 times the label's default font size. An
     * empty label sits in the right-aligned cell.
     */
    private JPanel createSectionHeader(String caption) {
        JLabel captionLabel = new JLabel(caption);
        Font sectionFont = captionLabel.getFont();
        sectionFont = sectionFont.deriveFont((float) (sectionFont.getSize() * 1.2)).deriveFont(Font.BOLD);
        captionLabel.setFont(sectionFont);
        captionLabel.setForeground(Color.BLACK);
        JLabel toolbar = new JLabel();

        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.setMargins(0, 5, 0, 0);

        builder.skip();
        builder.add(captionLabel, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
        builder.letCurrentColumnGrow().letCurrentRowGrow();
        builder.add(toolbar, HorizontalAlignment.RIGHT, VerticalAlignment.CENTER);
        builder.nextRow();
        builder.setGapColumnWidth(0);
        builder.setColumnSize(0, 3);

        JPanel title = builder.layout();
        title.setBackground(Palette.HEADER_BACKGROUND);

        Dimension preferredSize = title.getPreferredSize();
        preferredSize.height = 32;
        title.setPreferredSize(preferredSize);

        return title;
    }

    private void addMenuActions() {
        // Adds one item per brochure type to the "Weitere Informationen" menu. A separator goes
        // before each featured type, so featured entries start a new group.
        List<BrochureType> types = menuActions.getTypes();

        for (BrochureType type : types) {
            JMenuItem menuItem = new JMenuItem();
            menuItem.setAction(menuActions.createAction(type));
            if (type.isFeatured()) {
                moreInfoMenu.add(new JSeparator());
            }
            moreInfoMenu.add(menuItem);
        }
    }

    /**
     * Clears the "Neu" menu and the item map, then adds items for every kind in getShipments,
     * followed by those in getSelectedShipments. The new items have no action until refreshActions
     * binds them by kind.
     */
    private void rebuildNewMenu() {
        newMenu.removeAll();
        stepMenuItems.clear();
        for (ProjectKind key : getSettings().getShipments()) {
            JMenuItem newItem = new JMenuItem();
            newMenu.add(newItem);
            stepMenuItems.put(key, newItem);
        }

        for (ProjectKind key : getSettings().getSelectedShipments()) {
            JMenuItem newItem = new JMenuItem();
            newMenu.add(newItem);
            stepMenuItems.put(key, newItem);
        }
    }

    /**
     * Recreates one unbound link per kind in getShipments, each followed by a strut. The
     * "Ausgeblendete Bereiche" link shows only when at least one kind is selected. refreshActions
     * has to run afterwards to give the links actions.
     */
    private void rebuildReopenButtons() {
        reopenPanel.removeAll();
        stepButtons.clear();
        for (ProjectKind key : getSettings().getShipments()) {
            LinkButton reopenButton = new LinkButton();
            reopenPanel.add(reopenButton);
            styleLinkButton(reopenButton);
            reopenPanel.add(Box.createVerticalStrut(SPACING));
            stepButtons.put(key, reopenButton);
        }

        hiddenSectionsButton.setVisible(getSettings().getSelectedShipments().size() > 0);

        reopenPanel.invalidate();
    }

    /**
     * Gives a link button its border, font, hand cursor and left alignment. Making it non-opaque
     * with no content fill leaves all background painting to LinkButton.paintComponent.
     */
    private void styleLinkButton(LinkButton linkButton) {
        linkButton.applyBorder(LayoutHelper.LINK_BORDER);
        linkButton.setContentAreaFilled(false);
        linkButton.setBackground(Palette.LINK_BACKGROUND);
        linkButton.setOpaque(false);
        linkButton.setFocusable(false);
        linkButton.setFont(LayoutHelper.LINK_FONT);
        linkButton.setHorizontalAlignment(SwingConstants.LEFT);
        linkButton.setVerticalTextPosition(SwingConstants.CENTER);
        linkButton.setHorizontalTextPosition(SwingConstants.LEFT);
        linkButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        linkButton.setMaximumSize(new Dimension(1000, 100));

        // Moves the icon to the right edge and centers it vertically; a 300 px wide button with a
        // 24 px icon puts it at x = 276. BasicButtonUI calls paintIcon only when the button has an
        // icon.
        linkButton.setUI(new BasicButtonUI() {

            @Override
            protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect) {
                JButton buttonUI = (JButton) c;
                iconRect.x = c.getWidth() - buttonUI.getIcon().getIconWidth();
                iconRect.y = buttonUI.getHeight() / 2 - buttonUI.getIcon().getIconHeight() / 2;
                super.paintIcon(g, c, iconRect);
            }
        });

        // Arms the button model while the pointer is over it and disarms it on exit.
        linkButton.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent e) {
                ((AbstractButton) e.getComponent()).getModel().setArmed(true);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                ((AbstractButton) e.getComponent()).getModel().setArmed(false);
            }

        });
    }

    /**
     * The order matters. The controller must exist before refreshActions reads its actions.
     * refreshListener must exist before a project can open. Missing projects are dropped before
     * the reopen list is built. closeProject resets to the start state, and the step buttons are
     * shown only once they are bound.
     */
    @Override
    public void init() {
        controller = new MainMenuActions(this);

        refreshActions();

        refreshListener = new RefreshListener();

        ProjectManager.getInstance().addListener(new ProjectHandler());
        removeMissingProjects();
        rebuildReopenItems(true);

        closeProject();

        super.init();
        setStepButtonsVisible(true);

        // The timer is created last. RefreshListener uses it only after openProject subscribes,
        // which happens after init.
        createRefreshTimer();
    }

    /**
     * A one-shot 50 ms timer that RefreshListener restarts on each project event. A burst of
     * changes therefore leads to a single revalidation 50 ms after the last one. The timer fires
     * on the event thread, and the title and action update is deferred once more with invokeLater.
     */
    private void createRefreshTimer() {
        refreshTimer = new Timer(50, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                refreshStates();
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        updateTitle();
                        MainWindow.this.controller.updateActionStates();
                    }
                });
                if (projectItems != null) {
                    projectItems.refresh();
                }

                stepList.repaint();
            }
        });
        refreshTimer.setRepeats(false);
    }

    /**
     * True as soon as any stored step result has errors. It is false with no project, and before
     * the first refresh when the map is empty.
     */
    public boolean hasPendingChanges() {
        Collection<ValidationResult> states = projectStates.values();
        for (ValidationResult result : states) {
            if (result.hasErrors()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks only at the first DataExchangePanel step and returns whether its stored result has
     * errors. It returns false when there is no such step.
     */
    public boolean hasDirtyStep() {
        for (ProjectStep step : projectItems) {
            if (step instanceof DataExchangePanel) {
                return getStepState(step).hasErrors();
            }
        }
        return false;
    }

    /**
     * Binds each registered kind's action to its start-page link and "Neu" menu item, skipping
     * kinds without an action. The fixed menu items are then bound to their controller actions.
     * The first Extras item gets customerAction or senderAction, depending on isCompressed.
     */
    private void refreshActions() {
        /************************************************************
         * Bind to actions
         ************************************************************/
        for (ProjectKind key : ProjectRegistry.all()) {
            Action action = controller.actionFor(key);
            if (action != null) {
                JButton button = stepButtons.get(key);
                if (button != null) {
                    button.setAction(action);
                }
                JMenuItem menuItem = stepMenuItems.get(key);
                if (menuItem != null) {
                    menuItem.setAction(action);
                }
            }
        }

        setItemAction(openItem, controller.customerHelper);
        if (getSettings().isCompressed()) {
            setItemAction(extrasFirstItem, controller.customerAction);
        } else {
            setItemAction(extrasFirstItem, controller.senderAction);
        }
        lastProjectButton.setAction(controller.lastProjectAction);
        continueButton.setAction(controller.blankFormsAction);
        setItemAction(newProjectItem, controller.newProjectAction);
        setItemAction(saveItem, controller.saveAction);
        setItemAction(saveAsItem, controller.saveAsAction);
        setItemAction(reopenItem, controller.closeAction);
        setItemAction(closeItem, controller.projectManagerAction);
        setItemAction(exitItem, controller.quitAction);

        setItemAction(extrasItem, controller.blankFormsAction);
        setItemAction(settingsItem, controller.formatCalculatorAction);

        if (getSettings().isMaintenanceMode()) {
            maintenanceItem.setVisible(true);
            setItemAction(maintenanceItem, controller.updateOffersAction);
        }

        if (getSettings().isDirty()) {
            diagnosticsItem.setVisible(getSettings().isDirty());
            setItemAction(diagnosticsItem, controller.manualAction);
        }

        setItemAction(extraItem, controller.settingsAction);
        setItemAction(helpItem, helpAction);
        setItemAction(aboutItem, controller.aboutAction);
        // The two extra project items are bound and shown only when the controller can create an
        // offer; otherwise both are hidden.
        if (controller.canCreateOffer()) {
            setItemAction(recoveryItem, controller.exportAction);
            setItemAction(discardItem, controller.openFormAction);
            recoveryItem.setVisible(true);
            discardItem.setVisible(true);
        } else {
            recoveryItem.setVisible(false);
            discardItem.setVisible(false);
        }
    }

    private void setItemAction(JMenuItem item, Action action) {
        item.setAction(action);
    }

    /**
     * The two fixed start-page links are toggled along with the per-kind links.
     */
    private void setStepButtonsVisible(boolean visible) {
        Collection<JButton> buttons = stepButtons.values();
        for (JButton button : buttons) {
            button.setVisible(visible);
        }
        lastProjectButton.setVisible(visible);
        continueButton.setVisible(visible);
    }

    /**
     * Opens and locks the global settings, then shows the settings frame modally. Only on
     * confirmation are the settings saved and the start page, "Neu" menu, action bindings and
     * current step rebuilt. The finally block always unlocks. File, lock and format errors are
     * shown as dialogs instead of being thrown.
     */
    @Override
    public void runGlobalSettings(int initialPage, boolean maintenance) {
        try {
            AppConfig config = ServiceLocator.get(AppConfig.class);

            config.openGlobalSettings();
            try {
                config.lock();
                SettingsTab[] settingsPages = createSteps(maintenance);
                SettingsFrame dlg = new SettingsFrame(MainWindow.this, settingsPages, initialPage);

                if (maintenance) {
                    dlg.setTitle(VersionInfo.getInstance().getProductName() + " - Wartung");
                }
                dlg.setModal(true);
                dlg.setVisible(true);
                if (dlg.isConfirmed()) {
                    config.save();
                    rebuildReopenButtons();
                    rebuildNewMenu();
                    refreshActions();
                    refreshCurrentStep();
                }
            } finally {
                config.unlock();
            }
        } catch (FileNotFoundException ex) {
            Dialogs.showError(MainWindow.this, "Die globalen Einstellungsdaten konnten nicht gefunden werden.");
        } catch (LockOwnedException inUse) {
            Dialogs.showError(MainWindow.this,
                MessageFormat.format("Die  globalen Einstellungsdaten werden zur Zeit von dem Benutzer {0} verwendet.", inUse.getOwner()));
        } catch (LockException lockFailed) {
            Dialogs.showError(MainWindow.this, "Die  globalen Einstellungsdaten konnten nicht gesperrt werden.");
        } catch (IOException ex) {
            Dialogs.showError(MainWindow.this, "Es trat ein Fehler beim Zugriff auf die globalen Einstellungsdaten auf.\n" + ex.getMessage());
        } catch (InvalidPreferencesFormatException ex) {
            Dialogs.showError(MainWindow.this, "Die  globalen Einstellungsdaten sind beschädigt.");
        } catch (BackingStoreException ex) {
            Dialogs.showError(MainWindow.this, "Die  globalen Einstellungsdaten konnten nicht gesperrt werden.");
        }
    }

    /**
     * Sizes the array to match the assignments exactly. Maintenance mode gives 1 page, or 3 when
     * offers can be sent. Otherwise there are 5 base pages plus 1 when offers can be sent and 1 in
     * debug mode, so 7 with both; the customer page then comes before the system properties page.
     */
    private SettingsTab[] createSteps(boolean maintenance) {
        SettingsTab[] settingsPages;
        boolean debug = getSettings().isDebugMode();

        boolean canSend = controller.canSendOffer();
        if (maintenance) {
            settingsPages = new SettingsTab[canSend ? 3 : 1];

            int index = 0;

            settingsPages[index++] = new DataDirectoryPanel();
            if (canSend) {
                settingsPages[index++] = new de.syrezo.am.client.settings.SettingsPanel();
                settingsPages[index++] = new CustomerSettingsPanel();
            }
        } else {
            settingsPages = new SettingsTab[5 + (debug ? 1 : 0) + (canSend ? 1 : 0)];

            int index = 0;

            settingsPages[index++] = new OptionsPanel();
            settingsPages[index++] = new de.syrezo.rubens.settings.DefaultsDialog();
            settingsPages[index++] = new InternetSettingsPanel();
            settingsPages[index++] = new de.syrezo.rubens.settings.CustomerDatabasePanel(false);
            settingsPages[index++] = new DeviationSettingsPanel();
            if (canSend) {
                settingsPages[index++] = new CustomerSettingsPanel();
            }
            if (debug) {
                settingsPages[index++] = new de.syrezo.rubens.settings.SystemPropertiesPanel();
            }
        }
        return settingsPages;
    }

    private void onStepSelected(ListSelectionEvent e) {

        // Skips intermediate events while the user is still dragging the selection and acts only
        // on the final one.
        if (e.getValueIsAdjusting()) {
            return;
        }

        if (getFocusOwner() != null) {
            requestFocus();
        }

        final int firstIndex = e.getFirstIndex();

        // The work is deferred, so the selection has settled when it reads getSelectedIndex. It
        // does nothing once the project session is gone.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (projectSession == null || stepList == null) {
                    return;
                }

                int index = stepList.getSelectedIndex();

                // If the selection was cleared, the first changed index is reselected, so one step
                // stays selected while a project is open.
                if (index == -1) {
                    stepList.setSelectedIndex(firstIndex);
                } else {
                    stepList.scrollRectToVisible(stepList.getCellBounds(index, index));
                    hideStep();

                    showStep(stepModel.getElementAt(index));
                    updateStatus();
                    requestFocus();
                    // Back is hidden on the first step and next on the last. With 6 steps, index 0
                    // hides back and index 5 hides next.
                    if (index == 0) {
                        backButton.setVisible(false);
                    } else {
                        backButton.setVisible(true);
                    }
                    if (index == stepModel.getSize() - 1) {
                        nextButton.setVisible(false);
                    } else {
                        nextButton.setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Wraps the step's view in a panel that fills the content area, then attaches the step to this
     * host. If the step is not the selected one, setSelectedValue fires a selection change, and
     * onStepSelected later hides and reshows it with the status and navigation buttons updated.
     */
    public void showStep(ProjectStep step) {
        this.currentStep = step;
        stepTitleLabel.setText(currentStep.getTitle());

        GuiTableLayoutBuilder containerPanelBuilder = new GuiTableLayoutBuilder();
        containerPanelBuilder.setLeftMargin(0).setRightMargin(0);
        containerPanelBuilder.add(currentStep.getView(), HorizontalAlignment.FILL, VerticalAlignment.FILL).letCurrentColumnGrow().letCurrentRowGrow().nextRow();
        JPanel containerPanel = containerPanelBuilder.layout();
        containerPanel.setBackground(Color.WHITE);

        stepList.setSelectedValue(step, true);
        contentScroll.setViewportView(containerPanel);
        currentStep.attach(this);
        SwingUtils.refreshContainer(this);
    }

    /**
     * Deactivates the step before its view leaves the viewport. It does nothing when no step is
     * shown.
     */
    private void hideStep() {
        if (currentStep != null) {
            currentStep.deactivate();
            contentScroll.setViewportView(null);
            currentStep = null;
        }
    }

    @Override
    public void dispose() {
        // Gives the shown step its deactivate call before the window goes away.
        if (currentStep != null) {
            currentStep.deactivate();
        }
        super.dispose();
    }

    private List<String> getRecentProjectNames(final boolean includeFirst) {
        List<String> recentFiles = getSettings().getRecentFiles();

        // Copies the list so dropping the first entry does not change the settings. An empty list
        // stays empty.
        List<String> names = new ArrayList<>(recentFiles);

        if (names.size() > 0 && !includeFirst) {
            names.remove(0);
        }

        return names;
    }

    /**
     * Moves the selection one row; the selection listener then shows that step. Back and next are
     * hidden at the ends, so the buttons do not step past the list.
     */
    private void previousStep() {
        stepList.setSelectedIndex(stepList.getSelectedIndex() - 1);
    }

    private void nextStep() {
        stepList.setSelectedIndex(stepList.getSelectedIndex() + 1);
    }

    private void rebuildReopenItems(final boolean includeFirst) {
        // Removes the old entries through the iterator, so the menu and the map stay in step.
        Iterator<Object> itr = reopenItems.keySet().iterator();

        while (itr.hasNext()) {
            Object obj = itr.next();

            if (obj instanceof JMenuItem) {
                reopenMenu.remove((JMenuItem) obj);
            }

            itr.remove();
        }

        // A single listener serves every entry. It opens the project name stored for the clicked
        // item.
        ActionListener itemActionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                controller.openProjectByName(reopenItems.get(event.getSource()));
            }
        };

        LayoutHelper.beginUpdate();

        PostProject recentProject = null;

        for (String projectName : getRecentProjectNames(includeFirst)) {
            JMenuItem item = new JMenuItem();
            reopenMenu.add(item);
            item.addActionListener(itemActionListener);
            item.setText(FileUtils.getBaseName(projectName));
            reopenItems.put(item, projectName);
            // Only the first recent name that resolves to a PostProject becomes the "last
            // project". The menu and the last-project link are enabled only when such a project
            // exists.
            if (recentProject == null) {
                ProjectReference reference = ProjectManager.getInstance().getProjects().findProject(projectName);

                if (reference instanceof PostProject) {
                    recentProject = (PostProject) reference;
                }
            }
        }

        LayoutHelper.endUpdate();

        reopenMenu.setEnabled(recentProject != null);

        lastProjectButton.setEnabled(recentProject != null);

        String title = "";

        String etProjectName = "";
        if (recentProject != null) {
            etProjectName = recentProject.getTitle();
            ProjectKind areaCode = ProjectKind.findKind(recentProject.getDetails().getKindCode());
            if (areaCode != null) {
                title = " (" + areaCode.getName() + ")";
            }
        }

        // The link shows the project title with the kind name in parentheses, for example "Letztes
        // Projekt" above "Muster (<kind name>)". Without a project, the second line is empty.
        lastProjectButton.setText(MessageFormat.format("<html>Letztes Projekt<br><small>{0}{1}<small></html>", etProjectName, title));
    }

    private void removeMissingProjects() {
        // Each recent name that does not resolve to a PostProject is handed to getFilesInFolder,
        // the same call projectDeleted makes.
        for (String projectName : getSettings().getRecentFiles()) {
            ProjectReference reference = ProjectManager.getInstance().getProjects().findProject(projectName);
            if (reference == null || !(reference instanceof PostProject)) {
                getSettings().getFilesInFolder(projectName);
            }
        }
    }

    private void refreshStates() {
        projectStates.clear();
        if (projectItems != null) {
            for (ProjectStep step : projectItems) {
                // Validates each step by its key against the current rules. Without rules, every
                // step gets an empty result and no icon.
                projectStates.put(step, projectSettings != null ? projectSettings.validate(step.getKey()) : new ValidationResult());
            }
        }
        updateStatus();
    }

    private void updateStatus() {
        // Updates the status view and split pane only while a step is shown.
        if (currentStep != null) {
            statusView.update(getStepState(currentStep));
            updateSplitPane();
        }
    }

    private ValidationResult getStepState(ProjectStep step) {
        ValidationResult state = projectStates.get(step);
        // Never returns null: a step without a stored result gets a new, empty ValidationResult.
        if (state == null) {
            state = new ValidationResult();
        }
        return state;
    }

    private void updateSplitPane() {
        // When the status view is visible, the panel is put back at the bottom and the remembered
        // divider position restored. Otherwise it is removed and the divider disabled, so the
        // content fills the whole split pane.
        if (isStatusVisible()) {
            splitPane.add(statusPanel, JSplitPane.BOTTOM);
            splitPane.setDividerLocation(dividerPosition);
            splitPane.setEnabled(true);
        } else {
            splitPane.remove(statusPanel);
            splitPane.setEnabled(false);
        }
    }

    private boolean isStatusVisible() {
        return statusView.getState().isVisible();
    }

    private void showWizardPanel() {
        // The window is marked busy while the slide runs from the start page to the wizard, and
        // again in hideWizardPanel for the way back.
        this.setBusy(true);
        slidePanel.slide(mainPanel, wizardPanel);
        this.setBusy(false);
    }

    private void hideWizardPanel() {
        this.setBusy(true);
        slidePanel.slide(wizardPanel, mainPanel);
        this.setBusy(false);
    }

    /**
     * Each project event restarts the refresh timer. The revalidation therefore runs once, after
     * events stop for 50 ms.
     */
    private class RefreshListener implements ObservableListener<Object> {

        @Override
        public void onProjectChange(Object event) {
            if (refreshTimer.isRunning()) {
                refreshTimer.restart();
            } else {
                refreshTimer.start();
            }
        }
    }

    @Override
    public List<ProjectStep> getSteps() {
        // Needs an open project: projectItems is null otherwise.
        return projectItems.getItems();
    }

    @Override
    public void selectStep(int index) {
        this.stepList.setSelectedIndex(index);
    }

    public void refreshCurrentStep() {
        if (currentStep != null) {
            // Hides and reshows the same step, so it is deactivated and attached again with a
            // freshly built container.
            ProjectStep step = currentStep;
            hideStep();
            showStep(step);
        }
    }

    @Override
    public DialogHost asView() {
        return this;
    }

    public MainMenuActions getController() {
        return controller;
    }

    private void updateTitle() {
        Project project = ProjectManager.getInstance().getCurrentProject();

        String customerTitle = null;
        if (projectSession != null) {
            customerTitle = projectSession.getContext().getCustomerAddress() != null ? projectSession.getContext().getCustomerAddress().getName() : null;
        }

        String title;

        // The title is the project title for a saved project, "<Neues Projekt>" for one without a
        // file, and the product name when none is open. A dirty project gets "*". A non-blank
        // customer name is appended, as in "Projekt1* - <customer>".
        if (project != null && project.getFile() != null) {
            title = project.getTitle();
        } else if (project != null) {
            title = "<Neues Projekt>";
        } else {
            title = VersionInfo.getInstance().getProductName();
        }

        if (project != null && project.isDirty()) {
            title += "*";
        }

        if (StringUtils.isBlank(customerTitle)) {
            setTitle(title);
        } else {
            setTitle(title + " - " + customerTitle);
        }
    }

    private void closeProject() {
        if (projectSession != null) {
            // With a session open, the window slides back and stops listening for changes. A
            // refresh that is already pending is cancelled.
            hideWizardPanel();
            projectStates.clear();
            projectSession.getContext().getEventBus().unsubscribe(Object.class, refreshListener);
            // a refresh the listener armed before goes with the project
            refreshTimer.stop();
            projectSession = null;
            hideStep();
            if (projectItems != null) {
                // The items are unbound from the session before being dropped, and an empty model
                // clears the step list.
                projectItems.bind((ShippingOptionsPanel) null);
            }
            projectItems = null;
            stepModel = new DefaultListModel<>();
            stepList.setModel(stepModel);
        }
        // These resets run even without a session, which is how init brings the window to its
        // start state.
        projectSettings = null;
        updateTitle();
        controller.updateActionStates();
    }

    /**
     * Only PostProject instances open the wizard; any other project leaves the window unchanged.
     * If no ProjectInfo matches the area, the handler registered for the kind supplies the steps;
     * without one a session exists but the step list stays unchanged.
     */
    private void openProject(Project project) {
        // Results from the previous project are cleared before the new one is opened.
        projectStates.clear();
        if (project instanceof PostProject) {
            PostProject etProject = (PostProject) project;
            MailingProject mailingProject = etProject.getMailingProject();

            projectSession = ShippingOptionsFactory.create(mailingProject, etProject);
            if (projectSession != null) {
                ProjectInfo info = ProjectRegistry.findInfo(mailingProject.getArea());

                if (info != null) {
                    // With a ProjectInfo for the area, the order provides the session's
                    // controller, the validation rules and the step model.
                    AbstractAmOrder order = info.createOrder(mailingProject);

                    projectSession.setController(order);
                    projectSettings = order.getRules();
                    projectSession.setProfile(projectSettings);
                    projectItems = order.getModel();
                } else {
                    // a kind without an order of part 001 opens through its registered handler
                    projectItems = EntryProject.open(etProject, mailingProject);
                    projectSettings = EntryProject.getRules();
                }
                if (projectItems != null) {
                    LayoutHelper.beginUpdate();
                    // Binding comes before the model is set. Selecting index 0 fires
                    // onStepSelected, which shows the first step later on the event thread.
                    projectItems.bind(projectSession);
                    stepModel = projectItems.getListModel();

                    stepList.setModel(stepModel);
                    stepList.setSelectedIndex(0);
                    LayoutHelper.endUpdate();
                }
                // Registers for change events, then validates once, so status icons appear before
                // the first change.
                mailingProject.getEventBus().subscribe(Object.class, refreshListener);
                refreshStates();
                // Title, action states and the slide to the wizard are deferred until after the
                // current event.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        updateTitle();
                        controller.updateActionStates();
                        showWizardPanel();
                    }
                });
            }
        }
    }

    @Override
    public void onNewProject() {
        // Each of these host callbacks hands the request to the controller; new and save run the
        // same actions as their menu items.
        controller.newProjectAction.actionPerformed(null);
    }

    @Override
    public void onOpenProject() {
        controller.canClose();
    }

    @Override
    public void onSaveProject() {
        controller.saveAction.actionPerformed(null);
    }

    @Override
    public void openAdditionalForms() {
        controller.openBlankForms();
    }

    /**
     * Marks the request as coming from this method, which selects the wizard help ID. helpMenu is
     * passed as the event source the help display reads.
     */
    public void showHelp() {
        helpFromMenu = true;
        if (helpAction != null) {
            helpAction.actionPerformed(new ActionEvent(helpMenu, 0, null));
        }
    }

    @Override
    public boolean saveBeforeClose() {
        try {
            // Returns false when saving throws a NodeException, after reporting it through
            // exceptionThrown.
            return controller.saveIfNeeded();
        } catch (NodeException e) {
            exceptionThrown(e);
            return false;
        }
    }

    /**
     * Localizes the three menus and both navigation buttons by key for the given contexts. The
     * constructor passes "wizard".
     */
    @Override
    public void localize(String... contexts) {
        UiUtils.localize(projectMenu, "Projekt", contexts);
        UiUtils.localize(extrasMenu, "Extras", contexts);
        UiUtils.localize(helpMenu, "Hilfe", contexts);

        UiUtils.localize(nextButton, "ButtonWeiter", contexts);
        UiUtils.localize(backButton, "ButtonZurueck", contexts);
    }

}
