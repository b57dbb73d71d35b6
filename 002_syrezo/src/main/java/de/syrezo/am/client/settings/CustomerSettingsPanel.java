/*
 * Settings tab where the user enters the customer number, the stored login credentials and the
 * communication mode for order management. The constructor builds the components, then copies the
 * current AmSettings values into them. save checks the customer number and writes each value back
 * to the same AmSettings component. The three radio buttons share one group, so at most one of
 * webservice, file-only and no order management is chosen, and save derives two flags from that
 * choice.
 */
package de.syrezo.am.client.settings;

import de.syrezo.am.client.AmSettings;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.validation.id.IdValidator;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.settings.SettingsTab;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.swing.UpperCaseLimitDocument;
import de.syrezo.rubens.core.swing.ValueButtonField;
import de.syrezo.rubens.swing.ValueResolver;

import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class CustomerSettingsPanel extends SettingsTab implements MessageHandler {

    private JLabel customerNumberLabel = new JLabel("Post-Kundennummer f\u00fcr die zu \u00fcbermittelnde Auftrags-ID:");
    private ValueButtonField credentialsField;
    private JRadioButton webserviceRadio = new JRadioButton("Webservice und dateibasiert");
    private JRadioButton fileOnlyRadio = new JRadioButton("Nur dateibasiert");
    private JLabel credentialsLabel = new JLabel("Benutzer und Passwort:");
    /**
     * Uses UpperCaseLimitDocument(10) as its document; save validates the text with IdValidator.
     */
    private JTextField customerNumberField = new JTextField(new UpperCaseLimitDocument(10), "", 0);

    private ButtonGroup communicationGroup = new ButtonGroup();

    private JRadioButton noOrderManagementRadio = new JRadioButton("Kein Auftragsmanagement verwenden");

    private final JCheckBox activateOrderMgmtCheckBox = new JCheckBox("Auftragsmanagement in neuen Projekten aktivieren");

	public CustomerSettingsPanel() {
        super("Datenaustausch");
		// buildLayout must run first, because it creates credentialsField and fills the button
		// group that loadValues relies on.
		buildLayout();
		loadValues();
	}

	private void loadValues() {
		AmSettings settings = Application.getComponent(AmSettings.class);
        customerNumberField.setText(settings.getCustomerEkp());
        credentialsField.setValue(settings.getCredentials());
        // Order matters here. Webservice or file-only is selected first, and then no order
        // management is selected when order management is off. Because all three share one group,
        // that last selection replaces the earlier one.
        webserviceRadio.setSelected(settings.isWebserviceEnabled());
        fileOnlyRadio.setSelected(!settings.isWebserviceEnabled());
        noOrderManagementRadio.setSelected(!settings.isAmEnabled());
        activateOrderMgmtCheckBox.setSelected(settings.isAmEnabledInProjectsByDefault());
	}

	private void buildLayout() {
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.addSeparator("Post-Kunde", 13).nextRow();
        builder.skip().add(customerNumberLabel, 10, 1).nextRow();
        builder.skip().skip().add(customerNumberField, 9, 1).nextRow();
		builder.skip().add(credentialsLabel, 10, 1).nextRow();
		credentialsField = new ValueButtonField();
		// the reset button clears stored credentials
		credentialsField.setValueResolver(new ValueResolver() {
			@Override
			public Object getValue(Object value) {
				// Clears the existing PostCredentials object in place and returns the same object.
				// save therefore still finds a PostCredentials instance, now with null user and
				// password.
				if (value instanceof PostCredentials)
					((PostCredentials) value).clear();
				return value;
			}
		});
        credentialsField.getButton().setText("Zur\u00fccksetzen");
        builder.skip().skip().add(credentialsField, 9, 1).nextRow();
        builder.addSeparator("Kommunikation", 13).nextRow();
		communicationGroup.add(webserviceRadio);
        builder.skip().add(webserviceRadio, 10, 1).nextRow();
		communicationGroup.add(fileOnlyRadio);
        builder.skip().add(fileOnlyRadio, 10, 1).nextRow();
		communicationGroup.add(noOrderManagementRadio);
        builder.skip().add(noOrderManagementRadio, 10, 1).nextRow();
        builder.addSeparator("Vorbelegung", 13).nextRow();
        builder.skip().add(activateOrderMgmtCheckBox, 10, 1);

		builder.setColumnGrow(6, true);
		builder.layout(this);
	}

	@Override
	public void save() throws UiException {
        String customerNumber = customerNumberField.getText();
        // The customer number is checked only when order management is on. A failed check throws
        // before any setting is written, so AmSettings stays unchanged.
        if (!noOrderManagementRadio.isSelected()) {
            if (!IdValidator.isValidId(customerNumber))
                throw new UiException(MessageFormat.format("Die Post-Kundennummer \"{0}\" f\u00fcr die Auftrags-ID ist ung\u00fcltig.", customerNumber));
        }
		AmSettings settings = Application.getComponent(AmSettings.class);
        settings.setCustomerEkp(customerNumber);
		PostCredentials credentials = null;
		// Any value that is not a PostCredentials, null included, leads to null credentials being
		// stored.
		if (credentialsField.getValue() instanceof PostCredentials)
			credentials = (PostCredentials) credentialsField.getValue();
        settings.setCredentials(credentials);
        // Webservice is enabled only by its own radio, so file-only and no order management both
        // store false. Order management counts as enabled for webservice and file-only.
        settings.setWebserviceEnabled(webserviceRadio.isSelected());
        settings.setAmEnabled(!noOrderManagementRadio.isSelected());
        settings.setAmEnabledInProjectsByDefault(activateOrderMgmtCheckBox.isSelected());
    }

	@Override
    public void setComponentNames(String... prefixes) {
        ComponentUtils.setComponentName(noOrderManagementRadio, "KeinAuftragsmanagementVerwenden", prefixes);
        ComponentUtils.setComponentName(fileOnlyRadio, "NurDateibasiert", prefixes);
        ComponentUtils.setComponentName(webserviceRadio, "WebserviceUndDateibasiert", prefixes);
        ComponentUtils.setComponentName(customerNumberField, "Kundennummer", prefixes);
        ComponentUtils.setComponentName(credentialsField, "BenutzerUndPasswort", prefixes);
        ComponentUtils.setComponentName(credentialsField.getButton(), "Zuruecksetzen", prefixes);
        ComponentUtils.setComponentName(noOrderManagementRadio, "KeinAuftragsmanagementVerwenden", prefixes);
        ComponentUtils.setComponentName(activateOrderMgmtCheckBox, "AuftragsmanagementInNeuenProjektenAktivieren", prefixes);
    }

}
