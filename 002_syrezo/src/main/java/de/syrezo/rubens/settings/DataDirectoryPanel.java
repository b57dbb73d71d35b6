package de.syrezo.rubens.settings;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.swing.SeparatorFactory;
import de.syrezo.rubens.swing.UiException;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ein <code>SettingsTab</code> um das Datenverzeichnis zu verändern.
 */
public class DataDirectoryPanel extends SettingsTab {
	private static final long serialVersionUID = 1L;
	
	private static final Logger LOG = LoggerFactory.getLogger(DataDirectoryPanel.class);

	private JRadioButton alternativeDirectoryRadio;
	private JRadioButton ownDirectoryRadio;
	private ButtonGroup directoryGroup;
	private JButton browseButton;
	private JTextField directoryField;

	/**
	 * Erzeugt ein neues <code>DataDirectoryPanel</code>.
	 */
	public DataDirectoryPanel() {
		super("Datenverzeichnis");
		// loadState is called at the end of buildLayout rather than here because it needs the
		// radio buttons, the field and the browse button to exist.
		buildLayout();
	}
	
	/**
	 * Lädt den aktuellen Zustand.
	 */
	private void loadState() {
		SettingsStore store = Application.getComponent(SettingsStore.class);
		if (store.isDefaultDataDir()) {
			ownDirectoryRadio.setSelected(true);
			setFieldsEnabled(false);
		} else {
			alternativeDirectoryRadio.setSelected(true);
			setFieldsEnabled(true);
			// The field is filled only for a non-default directory. In default mode it keeps its
			// previous text.
			directoryField.setText(store.getDataDir().getAbsolutePath());
		}
	}

	/**
	 * Baut das Layout auf.
	 */
	private void buildLayout() {
		try {
			setLayout(new FormLayout("max(p;10dlu), max(p;10dlu), max(p;5dlu):grow, max(p;5dlu), max(p;10dlu)", //$NON-NLS-2$
					"max(p;5dlu), max(p;2dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu)")); //$NON-NLS-2$

			directoryGroup = new ButtonGroup();

			// --- ownDirectoryRadio ---
			ownDirectoryRadio = new JRadioButton();
			add(ownDirectoryRadio, new CellConstraints("3, 3, 1, 1, default, default")); //$NON-NLS-1$
			ownDirectoryRadio.setText("Verwende eigenes Datenverzeichnis"); //$NON-NLS-1$
			directoryGroup.add(ownDirectoryRadio);
			ownDirectoryRadio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					selectOwnDirectory();
				}
			});

			// --- alternativeDirectoryRadio ---
			alternativeDirectoryRadio = new JRadioButton();
			add(alternativeDirectoryRadio, new CellConstraints("3, 5, 1, 1, default, default")); //$NON-NLS-1$
			alternativeDirectoryRadio.setText("Verwende alternatives Datenverzeichnis"); //$NON-NLS-1$
			directoryGroup.add(alternativeDirectoryRadio);
			alternativeDirectoryRadio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					selectAlternativeDirectory();
				}
			});

			// --- directoryField ---
			directoryField = new JTextField();
			add(directoryField, new CellConstraints(3, 6, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT,
					new Insets(0, 15, 0, 0)));
			// The field is read-only. Its text comes only from loadState or from the browse
			// dialog.
			directoryField.setEditable(false);

			// --- browseButton ---
			browseButton = new JButton();
			add(browseButton, new CellConstraints("4, 6, 1, 1, default, default")); //$NON-NLS-1$
			browseButton.setText("..."); //$NON-NLS-1$
			browseButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					browseDirectory();
				}
			});

			// --- separator ---
			add(SeparatorFactory.createSeparator("Datenverzeichnis"), new CellConstraints("2, 1, 3, 1, default, default")); //$NON-NLS-1$
			
			loadState();
		} catch (Exception e) {
			// Errors are only logged, so the panel may remain partly built and without its loaded
			// state.
			LOG.error(e.getMessage(), e);
		}
	}

	/**
	 * Modus "Benutze eigenes Datenverzeichnis" setzen.
	 */
	private void selectOwnDirectory() {
		// Only enablement is toggled. The field text is kept, so switching back to the alternative
		// mode shows the earlier path again.
		setFieldsEnabled(false);
	}

	/**
	 * Die Felder {@link #directoryField} und {@link #browseButton} aktivieren oder deaktivieren.
	 *
	 * @param enabled
	 *            <code>true</code>, wenn die Felder aktiviert werden sollen - ansonsten <code>false</code>
	 */
	private void setFieldsEnabled(boolean enabled) {
		directoryField.setEnabled(enabled);
		browseButton.setEnabled(enabled);
	}

	/**
	 * Modus "Benutze alternatives Datenverzeichnis" setzen.
	 */
	private void selectAlternativeDirectory() {
		setFieldsEnabled(true);
	}
	
	@Override
	public void save() throws UiException {
		SettingsStore store = Application.getComponent(SettingsStore.class);
		// In own-directory mode, or when no path has been chosen, the store's default directory is
		// saved, not the field text, so a path left over in the field is ignored.
		if (ownDirectoryRadio.isSelected() || directoryField.getText().length() == 0) {
			store.setDataDir(store.getDefaultDataDir());
		} else {
			store.setDataDir(new File(directoryField.getText()));
		}
	}

	/**
	 * Öffnet einen Dialog, in welchem der Benutzer sich sein alternatives Datenverzeichnis auswählen kann.
	 */
	private void browseDirectory() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// The chooser opens at the path currently shown, and only directories can be picked.
		chooser.setSelectedFile(new File(directoryField.getText()));
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			directoryField.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}
}
