/*
 * Builds an information dialog with three tabs: product and version details with hyperlinks,
 * contact details, and the license text read from a resource. The constructor runs buildUi first,
 * because binding the maintenance shortcut uses the tabbed pane it creates. Hyperlinks in both
 * HTML panes go to the platform's link handler, and the OK button, Enter through the default
 * button and Escape all end in close, which hides and disposes the dialog. A change listener on
 * the tabs scrolls the license text back to its top whenever the selected tab changes.
 */
package de.syrezo.rubens;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.gui.ButtonBar;
import de.syrezo.rubens.swing.BaseDialog;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.swing.HtmlTextPane;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.desktop.Platform;
import de.syrezo.rubens.version.VersionInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * About Dialog for Rubens
 * 
 * 
 */
public class AboutDialog extends BaseDialog {

    private static final Logger LOG = LoggerFactory.getLogger(AboutDialog.class);

    private static final long SERIAL_VERSION = 1L;

    private JButton okButton;
    private JTabbedPane tabbedPane;
    private JPanel postPanel;
    private JPanel hotlinePanel;
    private JPanel agbPanel;
    private JTextArea agbText;
    private JScrollPane agbScroll;
    private HtmlTextPane hotlineLink;
    private HtmlTextPane infoLink;
    private JLabel sealLabel;
    private JLabel imageLabel;

    /**
     * Opens the application handler's panel 0 when Ctrl+Alt+W is pressed; its name serves as the
     * key in both the input map and the action map.
     */
    private class MaintenanceAction extends AbstractAction {

        private static final long SERIAL_VERSION = 1L;

        private MaintenanceAction() {
            super("Wartungsdialog", null);
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
         * )
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // Goes through the current ErrorAwareApplication's handler, which MainApplication sets
            // to the main frame during startup, so this needs that handler to be set.
            ErrorAwareApplication.current().getHandler().showPanel(0, true);
        }

    }

    private MaintenanceAction maintenanceAction;

    /**
     * Module name to version pairs for the table; initGlassPane copies them row by row.
     */
    private final Map<String, String> modules = new HashMap<String, String>();
    /**
     * The row count is taken from the map's size when this field is initialized, and the override
     * below makes every cell read-only.
     */
    private final TableModel tableModel = new DefaultTableModel(new String[] { "Modul", "Version" }, modules.size()) {

        /*
         * (non-Javadoc)
         * 
         * @see
         * javax.swing.table.DefaultTableModel#isCellEditable(int, int)
         */
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }

    };

    private final JXTable table = new JXTable(tableModel);

    /**
     * Creates a new instance of the about dialog.
     * 
     * @param owner
     *            parent
     */
    public AboutDialog(JFrame owner) {
        super(owner);
        // buildUi must come first: installMaintenanceShortcut uses tabbedPane, which only buildUi
        // creates.
        buildUi();
        initGlassPane();
        installMaintenanceShortcut();
    }

    private void initGlassPane() {
        // Writes each map entry into the next row, starting at row 0, with the key in column 0 and
        // the version in column 1, in HashMap iteration order, which is unspecified; packAll then
        // sizes the columns to their content.
        int row = 0;
        for (String item : modules.keySet()) {
            tableModel.setValueAt(item, row, 0);
            tableModel.setValueAt(modules.get(item), row, 1);
            row++;
        }
        table.packAll();
    }

    private void installMaintenanceShortcut() {
        maintenanceAction = new MaintenanceAction();
        // The binding uses WHEN_IN_FOCUSED_WINDOW, so the shortcut works from any component in the
        // dialog, not only when the tabs have focus.
        tabbedPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.ALT_DOWN_MASK | KeyEvent.CTRL_DOWN_MASK),
                maintenanceAction.getValue(AbstractAction.NAME));
        tabbedPane.getActionMap().put(maintenanceAction.getValue(AbstractAction.NAME), maintenanceAction);

    }

    /** This method initializes this */
    private void buildUi() {

        // Any exception while building is only logged; the steps after the failing one are
        // skipped, so the dialog may appear partly built.
        try {

            setTitle("Info über");

            // Two columns and four rows: the tabbed pane spans both columns in row 1, and the
            // button bar sits in column 1 of row 3.
            FormLayout formLayout2 = new FormLayout("max(p;5dlu):grow, max(p;5dlu)", "max(p;5dlu):grow, max(p;5dlu), max(p;5dlu), max(p;5dlu)");

            getContentPane().setLayout(formLayout2);

            setResizable(false);
            tabbedPane = new JTabbedPane();
            getContentPane().add(tabbedPane, new CellConstraints("1, 1, 2, 1, default, default"));
            // The listener is added before any tab exists; adding the first tab selects it and
            // fires a change before agbText is created, which is why onTabChanged checks for null.
            tabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent event) {
                    onTabChanged(event);
                }
            });

            postPanel = new JPanel();

            FormLayout formLayout1 = new FormLayout("max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu):grow, max(p;5dlu)",
                "max(p;5dlu), max(p;5dlu), max(p;5dlu)");
            tabbedPane.addTab("Nordwind Logistik Einlieferungslisten", null, postPanel, null);
            postPanel.setLayout(formLayout1);

            infoLink = new HtmlTextPane();
            postPanel.add(infoLink, new CellConstraints("4, 2, 1, 1, default, default"));

            infoLink.addHyperlinkListener(Platform.getHyperlinkHandler());
            infoLink.setText(aboutText());
            sealLabel = new JLabel();
            sealLabel.setIcon(IconUtil.loadIcon("images/ddv.gif"));
            // The seal label shares cell 4,2 with the info text and is aligned right and bottom,
            // so it sits in that cell's lower right corner.
            postPanel.add(sealLabel, new CellConstraints("4, 2, 1, 1, right, bottom"));
            // The seal caption is 8 point Tahoma off Windows and 9 point on Windows.
            if (!Platform.isWindows()) {
                sealLabel.setFont(new Font("Tahoma", 0, 8));
            } else {
                sealLabel.setFont(new Font("Tahoma", 0, 9));
            }
            sealLabel.setText("Leistungssiegel");
            sealLabel.setVerticalAlignment(SwingConstants.BOTTOM);
            sealLabel.setHorizontalAlignment(SwingConstants.CENTER);
            sealLabel.setIconTextGap(0);
            sealLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            sealLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
            imageLabel = new JLabel();
            imageLabel.setIcon(IconUtil.loadIcon("images/about.jpg"));
            postPanel.add(imageLabel, new CellConstraints("2, 2, 1, 1, default, default"));
            imageLabel.setBorder(new SoftBevelBorder(BevelBorder.LOWERED, null, null, null, null));

            hotlinePanel = new JPanel();
            tabbedPane.addTab("Hotline", null, hotlinePanel, null);

            hotlineLink = new HtmlTextPane();
            // hotlinePanel keeps JPanel's default FlowLayout, so the pane is centered at its
            // preferred size.
            hotlinePanel.add(hotlineLink);
            hotlineLink.addHyperlinkListener(Platform.getHyperlinkHandler());
            hotlineLink.setText(hotlineText());

            agbPanel = new JPanel();
            FormLayout formLayout = new FormLayout("max(p;5dlu), max(p;5dlu):grow, max(p;5dlu)", "max(p;5dlu), max(p;5dlu):grow, max(p;5dlu)");
            agbPanel.setLayout(formLayout);
            tabbedPane.addTab("AGB", null, agbPanel, null);

            agbScroll = new JScrollPane();
            agbScroll.setPreferredSize(new Dimension(485, 229));
            agbScroll.setBackground(new Color(255, 255, 255));
            // Only the middle row and column grow, so the scroll pane takes the space left between
            // the fixed border cells and fills its cell vertically.
            agbPanel.add(agbScroll, new CellConstraints("2, 2, 1, 1, default, fill"));

            agbText = new JTextArea();
            {
                // An IOException from loading the license jumps to the catch at the end, leaving
                // out the OK button, the Escape binding and pack.
                @SuppressWarnings("unused")
                LicenseText dummy = new LicenseText();
                agbText.setText(LicenseText.loadLicense());
            }
            agbText.setEditable(false);
            agbText.setLineWrap(true);
            agbText.setWrapStyleWord(true);
            agbText.setBackground(new Color(255, 255, 255));
            agbScroll.setViewportView(agbText);

            okButton = new JButton();
            okButton.setText("OK");
            okButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    onOk(event);
                }
            });

            ButtonBar buttonBar = new ButtonBar();
            buttonBar.addOkButton(okButton);

            getContentPane().add(buttonBar.getPanel(), new CellConstraints("1, 3, 1, 1, default, default"));
            // Applied only after all children of the three tab panels have been added.
            ComponentUtils.setOpaqueRecursive(postPanel, false);
            ComponentUtils.setOpaqueRecursive(hotlinePanel, false);
            ComponentUtils.setOpaqueRecursive(agbPanel, false);

            final KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
            // Escape closes the dialog from any focused component in it, the same way the OK
            // button does.
            getRootPane().registerKeyboardAction(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    close();
                }

            }, escapeStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
            // Enter triggers the OK button, and pack sizes the dialog only now that every
            // component is in place.
            getRootPane().setDefaultButton(okButton);
            pack();

        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }
    }

    private String hotlineText() {
        // Fills {0} with the web host, used for both the http link and its visible text, and {1}
        // with the support address, used for the mailto link and its text; the template has no
        // apostrophes, which MessageFormat would treat as quoting.
        return MessageFormat
            .format(
                "<html><body style=\"font-family:Dialog;font-size:12\">Bei Fragen und Anregungen erreichen Sie uns unter<p><table><tr><td width=\"10px\"></td><td width=\"80px\" valign=\"top\">Hotline:</td><td width=\"300px\">0123 456-78900<br>Mo. bis Fr. 8-16 Uhr</td></tr><tr><td colspan = \"3\"></td></tr><tr><td></td><td width=\"50px\">Internet:</td><td><a href=\"http://{0}\">{0}</a></td></tr><tr><td></td><td width=\"50px\">E-Mail:</td><td><a href=\"mailto:{1}\">{1}</a></td></tr><tr><td colspan = \"3\"></td></tr><tr><td colspan = \"3\"></td></tr><tr><td colspan = \"3\"></td></tr><tr></table></p></body></html>",
                "www.versandlisten.example", "support@nordwind-logistik.example");
    }

    private String aboutText() {
        return MessageFormat
            .format(
                "<html><body style=\"font-family:Dialog;font-size:12\"><h2>{0}</h2><p>{1}</p><p>Copyright &copy; {2} {3}</p><p><b style=\"font-size:small;font-weight:bolder;\">Herausgeber: {4}</b><br><a href=\"http://{5}\">{5}</a></p><p><b style=\"font-size:small;font-weight:bolder;\">Hersteller: {6}</b><br><a href=\"http://{7}\">{7}</a></p></body></html>",
                "Nordwind Logistik Einlieferungslisten", VersionInfo.getInstance().getBuildInfo(),
                VersionInfo.getInstance().getCopyrightYear(), VersionInfo.getInstance().getCompanyName(),
                VersionInfo.getInstance().getCompanyName(), VersionInfo.getInstance().getInternet(),
                VersionInfo.getInstance().getProducerName(), VersionInfo.getInstance().getProducerInternet());
    }

    private void onOk(ActionEvent event) {
        close();
    }

    private void onTabChanged(ChangeEvent e) {
        if (agbText != null) {
            // Scrolling a 1 by 1 rectangle at the origin into view brings the license text back to
            // its top on every tab switch.
            agbText.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
        }
    }

    private void close() {
        // Both the OK button and Escape end here; dispose releases the window's native resources
        // after it is hidden.
        setVisible(false);
        dispose();
    }

}
