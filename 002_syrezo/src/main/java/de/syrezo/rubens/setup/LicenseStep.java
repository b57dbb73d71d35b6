/*
 * Wizard page that shows the license text read-only in a scrolling, word-wrapped area and lets the
 * user accept it by moving on. It takes part only off Windows and while CustomerSettings is
 * active. The same test decides both whether the page can start the wizard and whether it is
 * shown.
 */
package de.syrezo.rubens.setup;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.LicenseText;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.desktop.Platform;
import de.syrezo.rubens.swing.UiException;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LicenseStep extends JPanel implements SetupStep {
  private static final long serialVersionUID = 1L;
  private static final Logger logger = LoggerFactory.getLogger(LicenseStep.class);
  private JScrollPane scrollPane;
  private JTextArea licenseText;

  LicenseStep() {
    super();
    initComponents();
  }

  @Override
  public boolean confirm() throws UiException {
    return true;
  }

  @Override
  public String getText() {
    return "Bitte nehmen Sie die unten angegebene Lizenz durch Betätigen des Buttons \"Weiter\" "
        + "an. Sollten Sie nicht mit der Lizenz einverstanden sein, so betätigen Sie den"
        + " Button \"Schließen\".";
  }

  @Override
  public JPanel getPanel() {
    return this;
  }

  @Override
  public String getTitle() {
    return "Lizenz";
  }

  @Override
  public boolean isApplicable() {
    // Both conditions must hold, so on Windows the page is never shown, whatever the customer
    // settings say.
    return !Platform.isWindows() && Application.getComponent(CustomerSettings.class).isActive();
  }

  @Override
  public boolean isVisible() {
    return isApplicable();
  }

  private void initComponents() {
    try {
      // Column 1 and row 2 grow, so the scroll pane placed at cell 1,2 with vertical fill takes
      // all the spare space.
      FormLayout thisLayout = new FormLayout("max(m;5dlu):grow, max(p;5dlu)",
          "max(p;5dlu), min(p;5dlu):grow, max(p;5dlu)");
      this.setLayout(thisLayout);
      this.setPreferredSize(new Dimension(368, 187));
      {
        scrollPane = new JScrollPane();
        this.add(scrollPane, new CellConstraints("1, 2, 1, 1, default, fill"));
        {
          licenseText = new JTextArea();
          licenseText.setText(LicenseText.loadLicense());
          licenseText.setEditable(false);
          licenseText.setLineWrap(true);
          licenseText.setWrapStyleWord(true);
          licenseText.setBackground(new Color(255, 255, 255));
          scrollPane.setViewportView(licenseText);
        }
      }
    } catch (Exception e) {
      // A failure while building, for example while loading the license, is only logged, and the
      // page then stays partly built.
      logger.error(e.getMessage(), e);
    }
  }

}
