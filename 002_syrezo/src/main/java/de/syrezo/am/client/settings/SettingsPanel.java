/*
 * Settings tab for technical order management values: a one-letter ID prefix, the last message and
 * system sequence numbers, a debug directory with logging on or off, and whether the certification
 * or production system is used. The constructor lays out the components with a JGoodies FormLayout
 * and then binds them. Binding adds the browse action and loads the current AmSettings values.
 * save writes the fields back to AmSettings, and its certified flag is what
 * OrderManagementClientFactory reads to pick a client implementation.
 */
package de.syrezo.am.client.settings;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.am.client.AmSettings;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.core.Application;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.settings.SettingsTab;
import de.syrezo.rubens.swing.SeparatorFactory;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.swing.UpperCaseLimitDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsPanel extends SettingsTab {
    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(SettingsPanel.class);

    private JLabel prefixLabel;

    private JLabel loggingLabel;
	private JLabel debugDirLabel;
	private JLabel msgIdLabel;
	private JLabel systemIdLabel;

    private ButtonGroup systemGroup;
    private JRadioButton productionRadio;
    private JRadioButton certificationRadio;

    private ButtonGroup loggingGroup;
    private JRadioButton noLoggingRadio;
    private JRadioButton logToDebugDirRadio;

    private JTextField prefixField;
    private JTextField debugDirField;
    private JComponent systemHeader;
    private JButton browseButton;
    private NumberSpinner msgIdSpinner;
    private NumberSpinner systemIdSpinner;

    public SettingsPanel() {
        super("Datenaustausch");
        buildLayout();
        // bindValues uses the components buildLayout creates, so these two calls cannot be
        // swapped.
        bindValues();
    }

	private void bindValues() {
        browseButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chooseDebugDirectory();
            }
        });

        AmSettings as = Application.getComponent(AmSettings.class);
        // String concatenation turns the stored prefix into text for the one-character field.
        prefixField.setText("" + as.getOrderIdInstance());
		msgIdSpinner.setValueTypesafe(as.getLastMsgId());
		// The System-ID spinner is bound to getLastOrderId here and to setLastOrderId in save.
		systemIdSpinner.setValueTypesafe(as.getLastOrderId());
        certificationRadio.setSelected(as.isCertified());
        productionRadio.setSelected(!as.isCertified());
		int iDebugLevel = as.getDebugLevel();
        // Any nonzero level selects the debug-directory radio. Because save writes back only 0 or
        // 1, a stored level of 3 becomes 1 after saving.
        noLoggingRadio.setSelected(iDebugLevel == 0);
        logToDebugDirRadio.setSelected(iDebugLevel != 0);

        String sDebugDirectory = as.getDebugDirectory();
        // An empty stored directory leaves the field at the empty text that buildLayout sets.
        if (sDebugDirectory != null && !StringUtils.isEmpty(sDebugDirectory))
            debugDirField.setText(sDebugDirectory);
	}

    protected void chooseDebugDirectory() {
        JFileChooser fileChooser = null;
        String debugDir = debugDirField.getText();
        // The chooser opens in the field's directory when one is set, and otherwise at
        // JFileChooser's default location.
        if (debugDir != null && !StringUtils.isEmpty(debugDir))
            fileChooser = new JFileChooser(debugDir);
        if (fileChooser == null)
            fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File f) {
                return f.isDirectory();
            }

            @Override
            public String getDescription() {
                return "Verzeichnis";
            }
        });
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            debugDirField.setText(fileChooser.getSelectedFile().getAbsolutePath());
    }

    private void buildLayout() {
		try {
            // Twelve columns, with column 11 the only one that grows. Each CellConstraints string
            // reads column, row, column span, row span, then alignments, so "2, 2, 10, 1" places
            // the separator across columns 2 to 11 of row 2.
            FormLayout thisLayout = new FormLayout(
                    "max(p;10dlu), max(p;10dlu), max(p;60dlu), 5dlu, max(p;70dlu), 5dlu, max(p;60dlu), 5dlu, max(p;50dlu), max(p;10dlu), max(p;5dlu):grow, max(p;10dlu)",
                    "max(p;10px), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;10dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu)");
			this.setLayout(thisLayout);
            this.add(SeparatorFactory.createSeparator("Einstellungen"), new CellConstraints("2, 2, 10, 1, default, default"));
			// prefix
			{
				prefixLabel = new JLabel();
				this.add(prefixLabel, new CellConstraints("3, 3, 1, 1, default, default"));
				prefixLabel.setText("Pr\u00e4fix f\u00fcr IDs:");
			}
			{
				prefixField = new JTextField();
				// UpperCaseLimitDocument(1) is the field's document; save keeps only the first
				// character in any case.
				prefixField.setDocument(new UpperCaseLimitDocument(1));
				this.add(prefixField, new CellConstraints("5, 3, 1, 1, default, default"));
			}

			// system
            {
                systemHeader = SeparatorFactory.createSeparator("System");
                this.add(systemHeader, new CellConstraints("2, 13, 10, 1, default, default"));
				{
                    systemGroup = new ButtonGroup();

					certificationRadio = new JRadioButton();
					// Certification is created first but placed in row 17, below production in row
					// 15.
					this.add(certificationRadio, new CellConstraints("3, 17, 3, 1, default, default"));
                    certificationRadio.setText("Zertifizierungssystem nutzen");
					systemGroup.add(certificationRadio);
				}
				{
					productionRadio = new JRadioButton();
					this.add(productionRadio, new CellConstraints("3, 15, 3, 1, default, default"));
					productionRadio.setText("Produktionssystem nutzen");
					systemGroup.add(productionRadio);
				}
			}
			{
				msgIdLabel = new JLabel();
				this.add(msgIdLabel, new CellConstraints("3, 5, 1, 1, default, default"));
				msgIdLabel.setText("Lfd. Nummer (Msg-ID):");
			}
			{
				msgIdSpinner = new NumberSpinner(1d, 0d, 99999999d, 0);
				this.add(msgIdSpinner, new CellConstraints("5, 5, 1, 1, default, default"));
			}
			{
				systemIdLabel = new JLabel();
				this.add(systemIdLabel, new CellConstraints("7, 5, 1, 1, default, default"));
				systemIdLabel.setText("Lfd. Nummer (System-ID):");
			}
			{
				systemIdSpinner = new NumberSpinner(1d, 0d, 99999999d, 0);
				this.add(systemIdSpinner, new CellConstraints("9, 5, 2, 1, default, default"));
			}
			{
				debugDirLabel = new JLabel();
				this.add(debugDirLabel, new CellConstraints("3, 7, 1, 1, default, default"));
				debugDirLabel.setText("Debug-Verzeichnis:");
            }
            {
                loggingLabel = new JLabel();
                this.add(loggingLabel, new CellConstraints("3, 9, 1, 1, default, default"));
                loggingLabel.setText("Logging:");
            }
			{
                loggingGroup = new ButtonGroup();
				noLoggingRadio = new JRadioButton();
                this.add(noLoggingRadio, new CellConstraints("5, 9, 1, 1, default, default"));
                noLoggingRadio.setText("kein Logging");
				loggingGroup.add(noLoggingRadio);
			}
			{
				logToDebugDirRadio = new JRadioButton();
                this.add(logToDebugDirRadio, new CellConstraints("5, 11, 6, 1, default, default"));
                logToDebugDirRadio.setText("Webservice-Daten im Debugverzeichnis ablegen");
				loggingGroup.add(logToDebugDirRadio);
			}
			{
				debugDirField = new JTextField();
				this.add(debugDirField, new CellConstraints("5, 7, 5, 1, default, default"));
				debugDirField.setText("");
				debugDirField.setEditable(false);
			}
			{
				browseButton = new JButton();
				this.add(browseButton, new CellConstraints("10, 7, 1, 1, default, default"));
				browseButton.setText("...");
			}
		} catch (Exception e) {
			// Any exception during layout is logged with its stack trace and not rethrown, so
			// construction goes on to bindValues.
			log.error(e.getMessage(), e);
		}

	}

	@Override
	public void save() throws UiException {
        String sPrefix = prefixField.getText();
		AmSettings settings = Application.getComponent(AmSettings.class);
        // An empty prefix field keeps the stored prefix; otherwise only the first character is
        // saved.
        if (sPrefix != null && !StringUtils.isEmpty(sPrefix))
            settings.setOrderIdInstance(sPrefix.charAt(0));

		settings.setLastMsgId(msgIdSpinner.getValueAsInt());
		settings.setLastOrderId(systemIdSpinner.getValueAsInt());
        String sDebugDirectory = debugDirField.getText();
        // An empty directory field leaves the stored directory as it was.
        if (sDebugDirectory != null && !StringUtils.isEmpty(sDebugDirectory))
            settings.setDebugDirectory(sDebugDirectory);
        // Writes only 0 or 1, matching the two logging radios.
        settings.setDebugLevel(noLoggingRadio.isSelected() ? 0 : 1);
		settings.setCertified(certificationRadio.isSelected());
	}
}
