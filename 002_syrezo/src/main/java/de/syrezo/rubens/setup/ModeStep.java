/*
 * Wizard page that asks whether the program runs for a single end user or for a service provider
 * with a customer database, and writes the choice into CustomerSettings when confirmed. It never
 * starts the wizard by itself and is shown only while CustomerSettings is unlocked. When the
 * settings are locked the page is neither visible nor applicable, so the wizard skips it without
 * confirming it.
 */
package de.syrezo.rubens.setup;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.swing.UiException;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModeStep extends JPanel implements SetupStep {
  private static final long serialVersionUID = 1L;
  private static final Logger logger = LoggerFactory.getLogger(ModeStep.class);
  private JRadioButton endUserRadio;
  private ButtonGroup buttonGroup;
  private JRadioButton serviceProviderRadio;

  ModeStep() {
    super();
    initComponents();
  }

  @Override
  public boolean confirm() throws UiException {
    // The customer settings become visible only when the service-provider option is chosen; the
    // default end-user choice sets them invisible.
    Application.getComponent(CustomerSettings.class).setVisible(serviceProviderRadio.isSelected());
    return true;
  }

  @Override
  public String getText() {
    return "Hier legen Sie fest, in welchem Modus das Programm arbeiten soll.<br><br>"
        + "Entscheiden Sie sich, ob Sie dieses Programm ausschließlich für sich selbst verwenden"
        + " und daher alle Adressangaben mit Ihren Daten ausgefüllt werden sollen oder aber "
        + "ob Sie als Dienstleister mit einer Kundendatenbank arbeiten und jeweils die "
        + "entsprechenden Kunden pro Projekt auswählen möchten:";
  }

  @Override
  public JPanel getPanel() {
    return this;
  }

  @Override
  public String getTitle() {
    return "Modus wählen";
  }

  @Override
  public boolean isApplicable() {
    // Always false, so this page alone never makes SetupRunner open the wizard.
    return false;
  }

  @Override
  public boolean isVisible() {
    return !Application.getComponent(CustomerSettings.class).isLocked();
  }


  private void initComponents() {
    try {
      FormLayout thisLayout = new FormLayout("max(p;5dlu), max(m;5dlu):grow, max(p;5dlu)",
          "max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu)");
      this.setLayout(thisLayout);
      {
        // The group keeps at most one radio selected, and with the end-user radio preselected
        // below, exactly one.
        buttonGroup = new ButtonGroup();
      }
      {
        serviceProviderRadio = new JRadioButton();
        this.add(serviceProviderRadio, new CellConstraints("2, 4, 1, 1, default, default"));
        serviceProviderRadio.setText("Mit Kundendatenbank als Dienstleister arbeiten");
        buttonGroup.add(serviceProviderRadio);
      }
      {
        endUserRadio = new JRadioButton();
        // Placed in row 2, above the service-provider radio in row 4, even though it is created
        // second.
        this.add(endUserRadio, new CellConstraints("2, 2, 1, 1, default, default"));
        endUserRadio.setText("Programm als Endanwender betreiben");
        buttonGroup.add(endUserRadio);
        // Preselected, so confirming without making a choice means end-user mode.
        endUserRadio.setSelected(true);
      }
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
    }

  }

}
