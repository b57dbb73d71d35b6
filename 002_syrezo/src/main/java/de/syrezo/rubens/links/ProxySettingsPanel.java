/*
 * Swing settings tab in which the user picks one of three proxy modes, direct, system, or manual
 * with host and port, plus optional proxy credentials, all kept in the registered ProxySettings
 * component. load() copies stored values into the widgets and derives which fields are enabled;
 * the radio and checkbox listeners keep that enabled state in step while the user edits. save()
 * first compares the widgets with the stored values to decide on a restart notice, then writes the
 * chosen mode and credentials. assignComponentNames gives the inputs names through ComponentUtils.
 */
package de.syrezo.rubens.links;

import de.syrezo.common.system.OperatingSystem;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.settings.SettingsTab;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.NumberRangeDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ProxySettingsPanel extends SettingsTab implements MessageHandler {

    private static final long serialVersionUID = 1L;

    private JRadioButton directRadio = new JRadioButton(
            "Direkte Verbindung zum Internet");

    private JRadioButton systemRadio = new JRadioButton(
            "System-Einstellungen für Proxy-Server verwenden");

    private JRadioButton manualRadio = new JRadioButton(
            "Eigene Proxy-Einstellungen verwenden");
    
    /**
     * Groups the three mode buttons so that selecting one deselects the others.
     */
    private ButtonGroup modeGroup = new ButtonGroup();

    private JCheckBox authCheckBox = new JCheckBox(
            "Proxy-Authentifizierung benutzen");
    private JLabel userLabel = new JLabel("Benutzer:");

    private JTextField userField = new JTextField();

    private JLabel passwordLabel = new JLabel("Passwort:");

    private JPasswordField passwordField = new JPasswordField();

    private JLabel proxyHostLabel = new JLabel("Proxy-Server:");

    private JTextField proxyHostField = new JTextField();

    private JLabel portLabel = new JLabel("Port:");

    private JTextField portField = new JTextField();

    /**
     * Konstruktor.
     */
    public ProxySettingsPanel(boolean miniMode) {
        buildLayout(miniMode);
    }

    private void buildLayout(boolean miniMode) {
        authCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateAuthFields(e);
            }

        });

        // Installs a NumberRangeDocument built with 65535, the highest TCP port number.
        portField.setDocument(new NumberRangeDocument(65535L));

        modeGroup.add(manualRadio);
        manualRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onManualSelected(e);
            }
        });
        
        modeGroup.add(systemRadio);
        systemRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onSystemSelected(e);
            }
        });
        
        modeGroup.add(directRadio);
        directRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onDirectSelected(e);
            }
        });

        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.addSeparator("Internet-Einstellungen", 12)
                .letCurrentColumnGrow().nextRow();
        builder.skip().add(systemRadio, 10).nextRow();
        builder.skip().add(directRadio, 10).nextRow();
        builder.skip().add(manualRadio, 10).nextRow();
        builder.skip().skip().add(proxyHostLabel).add(proxyHostField)
                .add(portLabel).add(portField).nextRow();
        builder.skip().add(authCheckBox, 10).nextRow();
        builder.skip().skip().add(userLabel).add(userField).add(passwordLabel)
                .add(passwordField).nextRow();
        builder.setColumnSize(6, 80);
        builder.setColumnSize(10, 80);
        // In mini mode the left, top and right margins become zero; the bottom margin stays as the
        // builder sets it.
        if (miniMode) {
            builder.setLeftMargin(0);
            builder.setTopMargin(0);
            builder.setRightMargin(0);
        }
        builder.layout(this);
        load();

        // The direct option is hidden only after load(), which may already have selected it from
        // stored settings.
        if (OperatingSystem.isMac()) {
            directRadio.setVisible(false);
        }
    }
    
    /**
     * Acts only when the button ends up selected; direct mode disables the host and port fields
     * and the auth checkbox, which in turn disables the credential fields.
     */
    private void onDirectSelected(ActionEvent e) {
        if (directRadio.isSelected()) {
            setManualFieldsEnabled(false);
            setAuthCheckBoxEnabled(false);
        }
    }
    
    /**
     * System mode keeps host and port disabled but allows proxy authentication.
     */
    private void onSystemSelected(ActionEvent e) {
        setAuthCheckBoxEnabled(true);
        setManualFieldsEnabled(false);
    }

    private void onManualSelected(ActionEvent e) {
        setAuthCheckBoxEnabled(true);
        setManualFieldsEnabled(true);
    }

    // Ein leeres Port-Feld gilt als 0, wie ein nie gespeicherter Port.
    private int portValue() {
        return portField.getText().isEmpty() ? 0 : Integer.parseInt(portField.getText());
    }

    /**
     * Change detection runs before anything is written, because it compares the widgets with the
     * values still stored to decide on the restart notice.
     */
    public void save() {
        ProxySettings settings = Application.getComponent(ProxySettings.class);
        boolean changed = false;
        changed |= directRadio.isSelected() != !settings.isUseProxy() && !settings.isUseSystemProxy();
        changed |= systemRadio.isSelected() != settings.isUseSystemProxy();
        changed |= manualRadio.isSelected() != settings.isUseProxy();
        changed |= manualRadio.isSelected() && !settings.getHost().equals(proxyHostField.getText());
        changed |= manualRadio.isSelected() && settings.getPort() != portValue();
        changed |= authCheckBox.isSelected() != settings.isUseAuth();
        changed |= !userField.getText().equals(settings.getUser());
        changed |= !new String(passwordField.getPassword()).equals(settings.getPassword());
        if (changed) {
            Dialogs.showMessage(this, "Beachten Sie bitte, dass Änderungen an den Interneteinstellungen erst nach einem Neustart wirksam werden.",
                    "Information", JOptionPane.INFORMATION_MESSAGE);
        }
        // Direct mode turns off both flags and authentication and removes the stored user and
        // password; the stored host and port are left as they are.
        if (directRadio.isSelected()) {
            settings.setUseProxy(false);
            settings.setUseSystemProxy(false);
            settings.setUseAuth(false);
            settings.setUser(null);
            settings.setPassword(null);
        }
        
        if (!directRadio.isSelected()) {
            // System mode writes only the flags; host and port from the fields are stored only in
            // manual mode.
            if (systemRadio.isSelected()) {
                settings.setUseSystemProxy(true);
                settings.setUseProxy(false);
            } else {
                settings.setUseSystemProxy(false);
                settings.setUseProxy(true);
                settings.setHost(proxyHostField.getText());
                settings.setPort(portValue());
            }
            // Credentials are stored only with the checkbox selected; otherwise null removes them
            // from storage.
            if (authCheckBox.isSelected()) {
                settings.setUseAuth(true);
                settings.setUser(userField.getText());
                settings.setPassword(new String(passwordField.getPassword()));
            } else {
                settings.setUseAuth(false);
                settings.setUser(null);
                settings.setPassword(null);
            }
        }
    }

    /**
     * Overwrites every widget with the stored values.
     */
    public void load() {
        ProxySettings settings = Application.getComponent(ProxySettings.class);
        // In a ButtonGroup setSelected(false) does not deselect, so the last true call decides:
        // with both flags stored true, manual is selected first and then replaced by system.
        directRadio.setSelected(!settings.isUseProxy() && !settings.isUseSystemProxy());
        manualRadio.setSelected(settings.isUseProxy());
        systemRadio.setSelected(settings.isUseSystemProxy());
        // setSelected fires no ActionEvent, so the mode listeners do not run here and the enabled
        // states are derived directly from the stored flags.
        setAuthCheckBoxEnabled(settings.isUseProxy() || settings.isUseSystemProxy());
        setManualFieldsEnabled(settings.isUseProxy());
        proxyHostField.setText(settings.getHost());
        // A stored port of 0, the default, shows as "0" rather than an empty field.
        portField.setText(Integer.toString(settings.getPort()));
        authCheckBox.setSelected(settings.isUseAuth());
        // Needed because setAuthCheckBoxEnabled above ran before the checkbox selection was
        // restored, so the credential fields are recomputed with the loaded value.
        updateAuthFields(null);
        userField.setText(settings.getUser());
        passwordField.setText(settings.getPassword());
        // Selects system mode as a fallback if none of the three buttons is selected after
        // loading.
        if (!directRadio.isSelected() && !systemRadio.isSelected() && !manualRadio.isSelected()) {
            systemRadio.setSelected(true);
        }
    }

    private void setManualFieldsEnabled(boolean enabled) {
        proxyHostLabel.setEnabled(enabled);
        proxyHostField.setEnabled(enabled);
        portLabel.setEnabled(enabled);
        portField.setEnabled(enabled);
    }

    /**
     * The credential fields depend on this enabled state, so they are refreshed right after it
     * changes.
     */
    private void setAuthCheckBoxEnabled(boolean enabled) {
        authCheckBox.setEnabled(enabled);
        updateAuthFields(null);
    }

    /**
     * Credential fields are usable only when the checkbox is both enabled and selected; the event
     * argument is unused, so callers pass null.
     */
    private void updateAuthFields(ActionEvent e) {
        boolean enabled = authCheckBox.isEnabled() && authCheckBox.isSelected();
        userLabel.setEnabled(enabled);
        passwordLabel.setEnabled(enabled);
        userField.setEnabled(enabled);
        passwordField.setEnabled(enabled);
    }

    /**
     * Names each input through ComponentUtils from the fixed base names below and the caller's
     * keys.
     */
    @Override
    public void assignComponentNames(String... keys) {
        ComponentUtils.setComponentName(directRadio,
                "DirekteVerbindungZumInternet", keys);
        ComponentUtils.setComponentName(manualRadio,
                "EigeneProxyEinstellungenVerwenden", keys);
        ComponentUtils.setComponentName(authCheckBox,
                "ProxyAuthentifizierungBenutzen", keys);
        ComponentUtils.setComponentName(userField, "Benutzer", keys);
        ComponentUtils.setComponentName(passwordField, "Passwort", keys);
        ComponentUtils.setComponentName(proxyHostField, "ProxyServer", keys);
        ComponentUtils.setComponentName(portField, "Port", keys);
        ComponentUtils.setComponentName(systemRadio,
                "SystemEinstellungenFuerProxyServerVerwenden", keys);
    }
}
