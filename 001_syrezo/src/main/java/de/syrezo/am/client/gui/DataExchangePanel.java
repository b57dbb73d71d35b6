/*
 * Builds a Swing settings page for order-management data exchange: customer number, stored login,
 * communication mode, and a default for new projects. The constructor lays out the widgets first
 * and then fills them from AmSettings. save validates the entered values and writes them back into
 * the same AmSettings instance. translate binds the visible texts to resource keys.
 */
package de.syrezo.am.client.gui;

import de.syrezo.am.client.AmSettings;
import de.syrezo.am.client.settings.PostCredentials;
import de.syrezo.mailopt.validation.StringChecks;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.core.panel.BasePanel;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.MaxLengthDocument;
import de.syrezo.rubens.core.swing.ValueButtonField;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.common.ui.ValidationException;
import de.syrezo.rubens.swing.ValueResolver;

import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class DataExchangePanel extends BasePanel implements Configurable {

    private JLabel customerNumberLabel = new JLabel("Post-Kundennummer für die zu übermittelnde Auftrags-ID:");
    private ValueButtonField credentialsField;
    private JRadioButton webserviceAndFileRadio = new JRadioButton("Webservice und dateibasiert");
    private JRadioButton fileOnlyRadio = new JRadioButton("Nur dateibasiert");
    private JLabel credentialsLabel = new JLabel("Benutzer und Passwort:");
    private JTextField customerNumberField = new JTextField(new MaxLengthDocument(10), "", 0);
    /**
     * Groups the three mode radios, so selecting one deselects the other two.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JRadioButton noOrderManagementRadio = new JRadioButton("Kein Auftragsmanagement verwenden");
    private final JCheckBox activateInNewProjectsCheckBox = new JCheckBox("Auftragsmanagement in neuen Projekten aktivieren");

    public DataExchangePanel() {
        super("Datenaustausch");
        // Must run before loadSettings, because credentialsField is only created during layout and
        // loading earlier would throw NullPointerException.
        buildLayout();
        loadSettings();
    }

    private void loadSettings() {
        AmSettings settings = ServiceLocator.locate(AmSettings.class);

        customerNumberField.setText(settings.getCustomerEkp());
        credentialsField.setValue(settings.getCredentials());
        webserviceAndFileRadio.setSelected(settings.isWebserviceEnabled());
        fileOnlyRadio.setSelected(!settings.isWebserviceEnabled());
        // When order management is disabled, this later call selects the no-management radio, and
        // the group then deselects whichever mode radio the lines above picked.
        noOrderManagementRadio.setSelected(!settings.isAmEnabled());
        activateInNewProjectsCheckBox.setSelected(settings.isAmEnabledInProjectsByDefault());
    }

    private void buildLayout() {
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();

        // Kunde
        
        builder.addSeparator("Post-Kunde", 13).nextRow();

        builder.skip().add(customerNumberLabel, 10, 1).nextRow();
        builder.skip().skip().add(customerNumberField, 9, 1).nextRow();

        builder.skip().add(credentialsLabel, 10, 1).nextRow();

        credentialsField = new ValueButtonField();
        // Any Credentials value passed through the resolver is discarded without being changed,
        // and null is returned instead.
        credentialsField.setValueResolver(new ValueResolver() {
            @Override
            public Object getValue(Object value) {

                if (value instanceof PostCredentials) {
                    return null;
                }

                return value;
            }
        });
        
        credentialsField.getButton().setText("Zurücksetzen");

        builder.skip().skip().add(credentialsField, 9, 1).nextRow();
        
        // Kommunikation

        builder.addSeparator("Kommunikation", 13).nextRow();

        buttonGroup.add(webserviceAndFileRadio);
        builder.skip().add(webserviceAndFileRadio, 10, 1).nextRow();

        buttonGroup.add(fileOnlyRadio);
        builder.skip().add(fileOnlyRadio, 10, 1).nextRow();

        buttonGroup.add(noOrderManagementRadio);
        builder.skip().add(noOrderManagementRadio, 10, 1).nextRow();
        
        // Vorbelegung

        builder.addSeparator("Vorbelegung", 13).nextRow();

        builder.skip().add(activateInNewProjectsCheckBox, 10, 1);

        // Lets the sixth column take up any extra width when the panel grows.
        builder.setColumnGrow(6, true);
        
        builder.layout(this);
    }
    
    @Override
    public void save() throws ValidationException {
        String orderId = customerNumberField.getText();

        // The customer number is checked only while order management is in use. With "no order
        // management" selected, any text, even an invalid one, is saved.
        if (!noOrderManagementRadio.isSelected() && !StringChecks.isValid(orderId)) {
            throw new ValidationException(MessageFormat.format("Die Post-Kundennummer \"{0}\" für die Auftrags-ID ist ungültig.", orderId));
        }
        
        AmSettings settings = ServiceLocator.locate(AmSettings.class);
        settings.setCustomerEkp(orderId);

        PostCredentials credentials = null;

        // Any value that is not a PostCredentials, including null, stores null, so saving without
        // credentials clears the stored ones.
        if (credentialsField.getValue() instanceof PostCredentials) {
            credentials = (PostCredentials) credentialsField.getValue();
        }

        settings.setCredentials(credentials);
        // Webservice use is enabled only by the first radio, so both "file only" and "no order
        // management" save it as disabled.
        settings.setWebserviceEnabled(webserviceAndFileRadio.isSelected());
        settings.setAmEnabled(!noOrderManagementRadio.isSelected());
        settings.setAmEnabledInProjectsByDefault(activateInNewProjectsCheckBox.isSelected());
    }

    @Override
    public void translate(String... resourceNames) {
        // Each call ties a widget's text to a resource key looked up in the given resource names.
        UiUtils.register(noOrderManagementRadio, "KeinAuftragsmanagementVerwenden", resourceNames);
        UiUtils.register(fileOnlyRadio, "NurDateibasiert", resourceNames);
        UiUtils.register(webserviceAndFileRadio, "WebserviceUndDateibasiert", resourceNames);
        UiUtils.register(customerNumberLabel, "Kundennummer", resourceNames);
        UiUtils.register(credentialsLabel, "BenutzerUndPasswort", resourceNames);
        UiUtils.register(credentialsField.getButton(), "Zuruecksetzen", resourceNames);
        UiUtils.register(noOrderManagementRadio, "KeinAuftragsmanagementVerwenden", resourceNames);
        UiUtils.register(activateInNewProjectsCheckBox, "AuftragsmanagementInNeuenProjektenAktivieren", resourceNames);
    }

}
