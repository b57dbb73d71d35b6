/*
 * Wizard page that explains the news and update check and offers a button that opens
 * InternetSettingsDialog over the window containing the page. It applies, and is shown, only while
 * CustomerSettings is active and SettingsStore is not locked. Confirming always succeeds, so the
 * page only informs the user and gives access to the settings dialog. Its components are built in
 * getPanel rather than in a constructor.
 */
package de.syrezo.rubens.setup;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.updates.InternetSettingsDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateCheckStep extends JPanel implements SetupStep {
  private static final long serialVersionUID = 1L;
  private static final Logger logger = LoggerFactory.getLogger(UpdateCheckStep.class);

  private JButton settingsButton;

  private final boolean skipped = false;

  public boolean confirm() throws UiException {
    // Any change the user wants is made in the separate settings dialog, so there is nothing to
    // check here.
    return true;
  }

  public String getText() {
    return "Um bei Änderungen von Postprodukten, Formularen oder Programmverbesserungen "
        + "möglichst schnell auf entsprechende Aktualisierungen hingewiesen zu werden, "
        + "unterstützt das Programm eine Abfrage nach Neuigkeiten und Updates."
        + "<br><br>Dieser News- und Update-Check setzt eine funktionierende Internet-Verbindung "
        + "voraus.<br><br>Meistens funktioniert die Internet-Abfrage auf Anhieb, Sie können "
        + "jedoch die Einstellungen explizit überprüfen bzw. auch die Häufigkeit dieser "
        + "Nachfragen einstellen oder die Abfrage ganz unterbinden.";
  }


  public JPanel getPanel() {
    // Builds the layout and button on each call; SetupWizard calls it when it shows this step.
    initComponents();
    return this;
  }

  public String getTitle() {
    return "News-/Update-Check";
  }

  public boolean isApplicable() {
    // False once the settings store is locked, so from then on the page neither starts the wizard
    // nor appears in it.
    return Application.getComponent(CustomerSettings.class).isActive()
        && !Application.getComponent(SettingsStore.class).isLocked();
  }

  public boolean isVisible() {
    return isApplicable();
  }

  private void initComponents() {
    try {
      FormLayout thisLayout =
          new FormLayout("max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu)",
              "max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu)");
      this.setLayout(thisLayout);
      {
        settingsButton = new JButton();
        this.add(settingsButton, new CellConstraints("2, 2, 1, 1, default, default"));
        settingsButton.setText("Einstellungen anpassen...");
        settingsButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            InternetSettingsDialog dialog = null;
            // The settings dialog is owned by the page's window. Only JFrame and JDialog owners
            // are handled, and with any other window, or none, nothing opens.
            Window windowAncestor = SwingUtilities.getWindowAncestor(UpdateCheckStep.this);
            if (windowAncestor instanceof JFrame) {
              dialog = new InternetSettingsDialog((JFrame) windowAncestor);
            }
            if (windowAncestor instanceof JDialog) {
              dialog = new InternetSettingsDialog((JDialog) windowAncestor);
            }
            if (dialog != null) {
              // Modal, so setVisible blocks until the settings dialog is closed.
              dialog.setModal(true);
              dialog.setVisible(true);
            }
          }
        });
      }
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
    }
  }

}
