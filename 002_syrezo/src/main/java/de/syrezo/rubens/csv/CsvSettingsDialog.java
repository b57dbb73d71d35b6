/*
 * Modal dialog in which the user chooses the file, charset, separator and quoting for a CSV import
 * or export; the choices are written into a CsvSettings object supplied by the caller. Both
 * constructors build the same widgets, and initGlassPane then lays them out and sets the defaults.
 * validateInput, invoked through the OkCancelDialog base, copies the widget state into the
 * settings, and callers read the result after checking isConfirmed. The exporting flag switches
 * the title, the button label and the file chooser mode, and it prefills the file field.
 */
package de.syrezo.rubens.csv;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.OkCancelDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.Charset;
import java.text.MessageFormat;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class CsvSettingsDialog extends OkCancelDialog implements MessageHandler {
	/**
	 * Pairs the text shown in the charset combo box, returned by toString, with the Java charset
	 * name that is stored in the settings.
	 */
	private class CharsetOption {
		private final String label;
		private final String charsetName;
		
		public CharsetOption(String label, String charsetName) {
			this.label = label;
			this.charsetName = charsetName;
		}
		
		public String getCharsetName() {
			return charsetName;
		}
		
		@Override
		public String toString() {
			return label;
		}
	}
	
	private final CharsetOption asciiOption = new CharsetOption("US-ASCII", "ASCII");
	private final CharsetOption oemOption = new CharsetOption("Windows OEM (MS-DOS Latin-1)", "Cp850");
	private final CharsetOption ansiOption = new CharsetOption("Windows ANSI", "Cp1252");
	private final CharsetOption latin1Option = new CharsetOption("ISO-LATIN1", "ISO-8859-1");
	private final CharsetOption utf8Option = new CharsetOption("UTF-8", "UTF-8");
	/**
	 * The order of this array is the order in the combo box.
	 */
	private final CharsetOption[] charsetOptions = new CharsetOption[] { asciiOption, oemOption, ansiOption, latin1Option, utf8Option };
	
	private final boolean exporting;
	private static final long serialVersionUID = 1L;
	private final CsvSettings settings;
	private final JComboBox<CharsetOption> charsetCombo = new JComboBox<>();
	private final JRadioButton singleQuoteButton = new JRadioButton("einfaches Anf\u00FChrungszeichen");
	private final JCheckBox quoteEntriesCheck;
	private final JRadioButton tabButton;
	private final JRadioButton commaButton;
	private final JRadioButton semicolonButton;
	private final ButtonGroup separatorGroup;
	private final JCheckBox firstRowHeaderCheck;
	private final JButton fileButton;
	private final JTextField fileField;
	private final JRadioButton doubleQuoteButton = new JRadioButton("doppeltes Anf\u00FChrungszeichen");
	private final ButtonGroup quoteButtonGroup = new ButtonGroup();
	
	/**
	 * Builds the widgets for a frame owner; the JDialog constructor below repeats the same steps,
	 * so a change to one needs the same change in the other.
	 */
	public CsvSettingsDialog(JFrame owner, CsvSettings settings, boolean exporting) {
		super(owner);
		quoteButtonGroup.add(singleQuoteButton);
		quoteButtonGroup.add(doubleQuoteButton);
		quoteEntriesCheck = new JCheckBox("Eintr\u00e4ge umschlossen"); 
		tabButton = new JRadioButton("Tabulator \">|\"");
		commaButton = new JRadioButton("Komma \",\"");
		semicolonButton = new JRadioButton("Semikolon \";\"");
		separatorGroup = new ButtonGroup();
		separatorGroup.add(tabButton);
		separatorGroup.add(commaButton);
		separatorGroup.add(semicolonButton);
		firstRowHeaderCheck = new JCheckBox("Erste Zeile enth\u00e4lt Feldbezeichner");
		fileButton = new JButton();
		fileField = new JTextField();
		this.settings = settings;
		this.exporting = exporting;
		
		initGlassPane();
	}

	public CsvSettingsDialog(JDialog owner, CsvSettings settings, boolean exporting) {
		super(owner);
		quoteButtonGroup.add(singleQuoteButton);
		quoteButtonGroup.add(doubleQuoteButton);
		quoteEntriesCheck = new JCheckBox("Eintr\u00e4ge umschlossen"); 
		tabButton = new JRadioButton("Tabulator \">|\"");
		commaButton = new JRadioButton("Komma \",\"");
		semicolonButton = new JRadioButton("Semikolon \";\"");
		separatorGroup = new ButtonGroup();
		separatorGroup.add(tabButton);
		separatorGroup.add(commaButton);
		separatorGroup.add(semicolonButton);
		firstRowHeaderCheck = new JCheckBox("Erste Zeile enth\u00e4lt Feldbezeichner");
		fileButton = new JButton();
		fileField = new JTextField();

		this.settings = settings;
		this.exporting = exporting;
		
		initGlassPane();
	}
	
	private void initGlassPane() {
		// The title is also the source of the component name prefix set in accept, so it must be
		// set before accept runs at the end of this method.
		setTitle((exporting ? "Export" : "Import") + " " + MessageFormat.format("CSV-{0}", "Datei"));
		
		DefaultComboBoxModel<CharsetOption> model =  new DefaultComboBoxModel<>();
		for (CharsetOption o : charsetOptions) {
			// Charset.isSupported keeps names this JVM cannot encode out of the list, so only
			// charsets available at run time can be chosen.
			if (Charset.isSupported(o.charsetName)) {
				model.addElement(o);
			}
		}
		charsetCombo.setModel(model);
		charsetCombo.setSelectedItem(ansiOption);
		// The quote character buttons start disabled with double quote selected;
		// updateQuoteButtons enables them only while the quoting box is ticked.
		singleQuoteButton.setEnabled(false);
		doubleQuoteButton.setSelected(true);
		doubleQuoteButton.setEnabled(false);
		quoteEntriesCheck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateQuoteButtons(e);
			}
		});
		// Preselected buttons give each radio group a selection from the start, so validateInput
		// sets a separator and a quote character every time.
		tabButton.setSelected(true);
		// The header check box is selected and hidden, so the user cannot change it here and
		// validateInput stores true for the header row.
		firstRowHeaderCheck.setSelected(true);
		firstRowHeaderCheck.setVisible(false);
		fileButton.setText(MessageFormat.format("{0} ausw\u00E4hlen...", exporting ? "Verzeichnis" : "Datei"));
		fileButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				browseFile(e);
			}
		});
				
		if (exporting) {
			// When exporting, the settings must already hold a file, whose absolute path prefills
			// the field.
			fileField.setText(settings.getFile().getAbsolutePath());
		}
	
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		// The file field spans three grid columns, and the browse button sits under its right end
		// after two skipped cells.
		builder.add("Datei:").
			add(fileField, 3, 1, 
					HorizontalAlignment.FILL, VerticalAlignment.FILL).
				nextRow();
		builder.skip().skip()
			.add(fileButton, HorizontalAlignment.RIGHT, VerticalAlignment.FILL).nextRow();
		builder.add("Zeichensatz:").
			add(charsetCombo).nextRow();
		
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new  BoxLayout(jPanel, BoxLayout.Y_AXIS));
		jPanel.add(semicolonButton);
		jPanel.add(commaButton);
		jPanel.add(tabButton);
		jPanel.setAlignmentY(0.0f);
		builder.add(new JLabel("Trennzeichen:"), HorizontalAlignment.FILL, VerticalAlignment.TOP)
			.add(jPanel, HorizontalAlignment.FILL, VerticalAlignment.TOP)
			.nextRow();
		
		builder.add(quoteEntriesCheck).nextRow();
		JPanel quoteButtonPanel = new JPanel();
		quoteButtonPanel.setLayout(new BoxLayout(quoteButtonPanel, BoxLayout.Y_AXIS));
		quoteButtonPanel.add(doubleQuoteButton);
		quoteButtonPanel.add(singleQuoteButton);
		builder.skip().add(quoteButtonPanel);
		
		builder.setRowSize(9, 0);
		builder.setColumnGrow(3, true);

		builder.layout(super.getContentPanel());
		
		setSize(500, 343);
		accept();
	}
		
	private void updateQuoteButtons(ActionEvent e) {
		// Enables or disables both quote buttons together with the check box; their selection is
		// kept while they are disabled.
		if (quoteEntriesCheck.isSelected()) {
			doubleQuoteButton.setEnabled(true);
			singleQuoteButton.setEnabled(true);
		}
		else {
			doubleQuoteButton.setEnabled(false);
			singleQuoteButton.setEnabled(false);
		}		
	}

	@Override
	protected boolean validateInput() {
		// The path is taken as typed without checking; a missing or unwritable file shows up only
		// when CsvReader or CsvWriter opens it.
		settings.setFile(new File(fileField.getText()));
		// Stores the Java charset name, not the label shown in the combo box.
		settings.setEncoding(((CharsetOption) charsetCombo.getModel().getSelectedItem()).getCharsetName());
		settings.setHeaderRow(firstRowHeaderCheck.isSelected());
		if (semicolonButton.isSelected()) {
			settings.setSeparator(";");
		}
		else if (commaButton.isSelected()) {
			settings.setSeparator(",");
		}
		else if (tabButton.isSelected()) {
			settings.setSeparator("\t");
		}
		// The quote character is stored even when quoting is off, because CsvWriter still uses it
		// to wrap values that contain the separator.
		settings.setQuoteEntries(quoteEntriesCheck.isSelected());
		if (singleQuoteButton.isSelected()) {
			settings.setQuoteChar('\'');
		}
		else if (doubleQuoteButton.isSelected()) {
			settings.setQuoteChar('"');
		}
		
		// Never rejects input; the file is first opened by the reader or writer.
		return true;
	}
	
	private void browseFile(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		
		// Export uses a save chooser and import an open chooser; cancelling leaves the field
		// unchanged.
		if (exporting) {
			if (fc.showSaveDialog(CsvSettingsDialog.this) == JFileChooser.APPROVE_OPTION) {
				fileField.setText(fc.getSelectedFile().getAbsolutePath());
			}
		}
		else {
			if (fc.showOpenDialog(CsvSettingsDialog.this) == JFileChooser.APPROVE_OPTION) {
				fileField.setText(fc.getSelectedFile().getAbsolutePath());
			}
		}
	}

	@Override
	public void accept(String... messages) {
		// Each widget gets a fixed name prefixed by the camel-cased dialog title, so import and
		// export dialogs get different names.
		String prefix = TextUtil.toCamelCase(getTitle());
		super.setComponentNames(prefix);
		ComponentUtils.setComponentName(charsetCombo, "Zeichensatz", prefix);
		ComponentUtils.setComponentName(singleQuoteButton, "EinfachesAnfuehrungszeichen", prefix);
		ComponentUtils.setComponentName(doubleQuoteButton, "DoppeltesAnfuehrungszeichen", prefix);
		ComponentUtils.setComponentName(quoteEntriesCheck, "EintraegeUmschlossen", prefix);
		ComponentUtils.setComponentName(tabButton, "Tabulator", prefix);
		ComponentUtils.setComponentName(commaButton, "Komma", prefix);
		ComponentUtils.setComponentName(semicolonButton, "Semikolon", prefix);
		ComponentUtils.setComponentName(fileButton, "DateiAuswaehlen", prefix);
		ComponentUtils.setComponentName(fileField, "Datei", prefix);
	}
}
