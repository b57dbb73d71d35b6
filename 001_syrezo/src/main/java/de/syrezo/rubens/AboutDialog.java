/*
 * Builds an information dialog with three tabs: an HTML product text with images, an HTML hotline
 * text whose links go to Browser's hyperlink listener, and a read-only licence text. The
 * constructor runs buildLayout, then fillModulesTable, then registerMaintenanceShortcut. The later
 * steps depend on earlier state: tabbedPane is assigned by buildLayout, and the module fields at
 * the end of the class are set by their initializers. The OK button, Enter (as the default button)
 * and Escape all end in closeDialog. Ctrl+Alt+W anywhere in the dialog runs MaintenanceAction,
 * which opens another dialog through AppContext's dialog manager.
 */
package de.syrezo.rubens;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.gui.ButtonBar;
import de.syrezo.rubens.common.info.ProductInfo;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.swing.BaseDialog;
import de.syrezo.rubens.common.ui.HtmlPane;
import de.syrezo.rubens.common.system.Browser;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AboutDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(AboutDialog.class);

    /**
     * Created in registerMaintenanceShortcut; its NAME value is also the key used in both the
     * input map and the action map.
     */
    private MaintenanceAction maintenanceAction;

    private JButton okButton;

    private JTabbedPane tabbedPane;

    private JPanel postPanel;

    private JPanel hotlinePanel;

    private JPanel agbPanel;

    private JTextArea agbText;

    private JScrollPane agbScrollPane;

    private HtmlPane hotlineLink;

    private HtmlPane postLink;

    private JLabel sealLabel;

    private JLabel aboutImageLabel;

    /**
     * AboutDialog constructor.
     * 
     * @param owner
     *            the Frame from which the dialog is displayed
     */
    public AboutDialog(JFrame owner) {

        super(owner);
        // Order matters here: registerMaintenanceShortcut reads tabbedPane, which only buildLayout
        // assigns. The module fields declared at the end of the class are already set, because
        // field initializers run right after super returns.
        buildLayout();
        fillModulesTable();
        registerMaintenanceShortcut();
    }

    /**
     * Copies each map entry into one row, with the key in column 0 and the value in column 1,
     * following HashMap iteration order, so row order is unspecified. The model's row count was
     * fixed from modules.size() when the field was initialized, so every entry needs an existing
     * row. packAll then sizes the columns to their contents.
     */
    private void fillModulesTable() {

        int i = 0;
        for (String key : modules.keySet()) {

            modulesModel.setValueAt(key, i, 0);
            modulesModel.setValueAt(modules.get(key), i, 1);
            i++;
        }

        modulesTable.packAll();
    }

    private void registerMaintenanceShortcut() {

        maintenanceAction = new MaintenanceAction();

        // Ctrl+Alt+W: adding the two masks gives the same value as OR-ing them, because they are
        // distinct bits. WHEN_IN_FOCUSED_WINDOW makes the key fire wherever focus is inside the
        // dialog.
        tabbedPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.ALT_DOWN_MASK + KeyEvent.CTRL_DOWN_MASK),
                maintenanceAction.getValue(Action.NAME));
        tabbedPane.getActionMap().put(maintenanceAction.getValue(Action.NAME), maintenanceAction);
    }

    private void buildLayout() {

        try {

            setTitle("Info über");
            // Two columns and four rows; the tab pane spans both columns of row 1, the only
            // growing row, and the button bar sits in row 3.
            FormLayout thisLayout = new FormLayout("max(p;5dlu):grow, max(p;5dlu)", "max(p;5dlu):grow, max(p;5dlu), max(p;5dlu), max(p;5dlu)");
            getContentPane().setLayout(thisLayout);
            setResizable(false);
            {
                tabbedPane = new JTabbedPane();
                getContentPane().add(tabbedPane, new CellConstraints("1, 1, 2, 1, default, default"));
                // The listener is attached before any tab is added, so it also fires when the
                // first tab becomes selected, while agbText is still null; onTabChange checks for
                // that.
                tabbedPane.addChangeListener(new ChangeListener() {

                    public void stateChanged(ChangeEvent evt) {

                        onTabChange(evt);
                    }
                });

                {
                    postPanel = new JPanel();
                    FormLayout postPanelLayout = new FormLayout("max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu):grow, max(p;5dlu)", "max(p;5dlu), max(p;5dlu), max(p;5dlu)");
                    tabbedPane.addTab("Beispiel Versandlisten", null, postPanel, null);
                    postPanel.setLayout(postPanelLayout);

                    {
                        postLink = new HtmlPane();
                        postPanel.add(postLink, new CellConstraints("4, 2, 1, 1, default, default"));
                        postLink.addHyperlinkListener(Browser.getHyperlinkListener());
                        postLink.setText(getAboutText());
                    }
                    {
                        sealLabel = new JLabel();
                        sealLabel.setIcon(IconLoader.loadIcon("images/ddv.gif"));

                        // Shares cell 4,2 with postLink but is anchored right and bottom, so the
                        // seal sits in the lower right corner of that cell.
                        postPanel.add(sealLabel, new CellConstraints("4, 2, 1, 1, right, bottom"));
                        // Font size 9 when Browser reports large fonts, otherwise 8.
                        if (Browser.usesLargeFont()) {

                            sealLabel.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 9));
                        }
                        else {

                            sealLabel.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 8));
                        }

                        sealLabel.setText("Leistungssiegel");
                        sealLabel.setVerticalAlignment(SwingConstants.BOTTOM);
                        sealLabel.setHorizontalAlignment(SwingConstants.CENTER);
                        // Together with the following two calls, this centres the caption directly
                        // below the icon with no gap.
                        sealLabel.setIconTextGap(0);
                        sealLabel.setHorizontalTextPosition(SwingConstants.CENTER);
                        sealLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
                    }
                    {
                        aboutImageLabel = new JLabel();
                        aboutImageLabel.setIcon(IconLoader.loadIcon("images/about.jpg"));
                        postPanel.add(aboutImageLabel, new CellConstraints("2, 2, 1, 1, default, default"));
                        aboutImageLabel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
                    }
                }
                {
                    hotlinePanel = new JPanel();
                    tabbedPane.addTab("Hotline", null, hotlinePanel, null);

                    // hotlinePanel keeps JPanel's default flow layout, so the HTML pane is shown
                    // at its preferred size.
                    hotlineLink = new HtmlPane();
                    hotlinePanel.add(hotlineLink);
                    hotlineLink.addHyperlinkListener(Browser.getHyperlinkListener());
                    hotlineLink.setText(getHotlineText());
                }
                {
                    agbPanel = new JPanel();
                    FormLayout agbPanelLayout = new FormLayout("max(p;5dlu), max(p;5dlu):grow, max(p;5dlu)", "max(p;5dlu), max(p;5dlu):grow, max(p;5dlu)");
                    agbPanel.setLayout(agbPanelLayout);
                    tabbedPane.addTab("AGB", null, agbPanel, null);
                    {
                        agbScrollPane = new JScrollPane();
                        // This fixed preferred size sets the licence tab's size when pack runs;
                        // the cell fills vertically within its growing row.
                        agbScrollPane.setPreferredSize(new java.awt.Dimension(485, 229));
                        agbScrollPane.setBackground(new java.awt.Color(255, 255, 255));
                        agbPanel.add(agbScrollPane, new CellConstraints("2, 2, 1, 1, default, fill"));
                        {
                            agbText = new JTextArea();
                            LicenseText licenseText = new LicenseText();
                            agbText.setText(licenseText.getText());
                            agbText.setEditable(false);
                            // Wraps at word boundaries, so long lines need no horizontal
                            // scrolling.
                            agbText.setLineWrap(true);
                            agbText.setWrapStyleWord(true);
                            agbText.setBackground(new java.awt.Color(255, 255, 255));
                            agbScrollPane.setViewportView(agbText);
                        }
                    }
                }
            }
            {
                okButton = new JButton();
                okButton.setText("OK");
                okButton.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {

                        onOkAction(evt);
                    }
                });

                ButtonBar buttonBar = new ButtonBar();
                buttonBar.addOkButton(okButton);
                getContentPane().add(buttonBar.getPanel(), new CellConstraints("1, 3, 1, 1, default, default"));
            }

            // Non-opaque, so the tab background shows through the panels.
            UiUtils.setOpaque(postPanel, false);
            UiUtils.setOpaque(hotlinePanel, false);
            UiUtils.setOpaque(agbPanel, false);

            // Escape closes the dialog the same way as OK.
            KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
            getRootPane().registerKeyboardAction(new ActionListener() {

                public void actionPerformed(ActionEvent actionEvent) {

                    closeDialog();
                }
            }, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

            // Enter anywhere in the dialog triggers OK.
            getRootPane().setDefaultButton(okButton);

            // Runs after all children are added, so the size comes from their preferred sizes;
            // setResizable(false) then keeps that size.
            this.pack();
        }
        catch (Exception ex) {

            // Any exception while building is logged and not rethrown, so the constructor goes on
            // with its remaining steps.
            LOGGER.error(ex.getMessage(), ex);
        }
    }

    private String getHotlineText() {

        String title = "Bei Fragen und Anregungen erreichen Sie uns unter";
        String url = "www.versandlisten.example";
        String email = "hotline@versandlisten.example";
        // MessageFormat template: {0} is the title, {1} is used as both the link target and the
        // link text, and {2} as both the mailto target and its text. A single quote added here
        // would start a quoted section in MessageFormat and stop placeholders from being replaced.
        String text = "<html><body style=\"font-family:Dialog;font-size:12\">{0}<p>" + "<table>" + "<tr>"
                + "<td width=\"10px\"></td><td width=\"80px\" valign=\"top\">Hotline:</td><td width=\"300px\">01234 567-89000<br>Mo. bis Fr. 8-16 Uhr</td>" + "</tr>" + "<tr><td colspan = \"3\"></td></tr>"
                + "<tr>" + "<td></td><td width=\"50px\">Internet:</td><td><a href=\"http://{1}\">{1}</a></td>" + "</tr>" + "<tr>" + "<td></td><td width=\"50px\">E-Mail:</td>"
                + "<td><a href=\"mailto:{2}\">{2}</a></td>" + "</tr>" + "<tr><td colspan = \"3\"></td></tr>" + "<tr><td colspan = \"3\"></td></tr>" + "<tr><td colspan = \"3\"></td></tr>" + "<tr>"
                + "</table>" + "</p></body></html>";
        String formatted = MessageFormat.format(text, title, url, email);
        return formatted;
    }

    private String getAboutText() {

        String title = "Beispiel Versandlisten";
        String text = "<html><body style=\"font-family:Dialog;font-size:12\">" + "<h2>{0}</h2>" + "<p>{1}</p>"
                + "<p>Copyright &copy; {2} {3}</p>" + "<p>"
                + "<b style=\"font-size:small;font-weight:bolder;\">Herausgeber: {4}</b><br>"
                + "<a href=\"http://{5}\">{5}</a>" + "</p>" + "<p>"
                + "<b style=\"font-size:small;font-weight:bolder;\">Entwicklungspartner: {6}</b><br>"
                + "<a href=\"http://{7}\">{7}</a>" + "</p>"
                + "</body></html>";

        String url = ProductInfo.getInstance().getUrl();
        String version = ProductInfo.getInstance().getVersion();
        String company = ProductInfo.getInstance().getCompany();
        String companyUrl = ProductInfo.getInstance().getCompanyUrl();
        String developer = ProductInfo.getInstance().getDeveloper();
        String developerUrl = ProductInfo.getInstance().getDeveloperUrl();

        // Arguments map by position: {0} title, {1} url, {2} version, {3} and {4} both company,
        // {5} companyUrl, {6} developer, {7} developerUrl.
        String formatted = MessageFormat.format(text, title, url, version, company, company, companyUrl, developer, developerUrl);
        return formatted;
    }

    private void onOkAction(ActionEvent evt) {

        closeDialog();
    }

    private void onTabChange(ChangeEvent evt) {

        if (agbText != null) {
            // Scrolls the licence text back to its top-left corner on every tab change, so that
            // tab always opens at the start.
            agbText.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
        }
    }

    private void closeDialog() {

        // Hides the window first, then dispose releases its native resources.
        setVisible(false);
        dispose();
    }

    /**
     * Its NAME, "Wartungsdialog", links the keystroke entry in the input map to this action in the
     * action map.
     */
    private class MaintenanceAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        private MaintenanceAction() {

            super("Wartungsdialog", null);
        }

        public void actionPerformed(ActionEvent e) {

            // Delegates to the shared dialog manager from AppContext.
            AppContext.getInstance().getDialogManager().showDialog(0, true);
        }
    }

    private final Map<String, String> modules = new HashMap<String, String>();

    /**
     * Column headers are Modul and Version; the row count is read from modules.size() when this
     * initializer runs, just after modules is created above.
     */
    private final TableModel modulesModel = new DefaultTableModel(new String[] { "Modul", "Version" }, modules.size()) {

        // Every cell is read-only.
        @Override
        public boolean isCellEditable(int row, int column) {

            return false;
        };
    };

    /**
     * fillModulesTable calls packAll on this table after writing the rows.
     */
    private final JXTable modulesTable = new JXTable(modulesModel);

}
