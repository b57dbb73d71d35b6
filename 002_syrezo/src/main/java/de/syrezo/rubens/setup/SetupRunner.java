/*
 * Decides at startup whether the setup wizard has to be shown, shows it modally over the main
 * frame, and saves the settings when setup ends. If no step is applicable, the wizard is skipped
 * and the settings are saved at once. If the wizard is closed before its last step, nothing is
 * saved and run returns false.
 */
package de.syrezo.rubens.setup;

import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.swing.AbstractMainFrame;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class SetupRunner {
  private boolean needsSetup;

  public boolean run(AbstractMainFrame mainFrame) {
    // Pages
    SetupStep customerDbPage = new CustomerDbPage();
    SetupStep welcomeStep = new WelcomeStep();
    SetupStep licenseStep = new LicenseStep();
    SetupStep dataDirPage = new DataDirPage();
    SetupStep senderPage = new SenderPage();
    SetupStep customerDbModeStep = new ModeStep();
    SetupStep newsCheckStep = new UpdateCheckStep();
    SetupStep finishPage = new FinishPage();

    // Page order
    SetupStep[] steps = new SetupStep[] { welcomeStep, licenseStep, dataDirPage, customerDbPage, senderPage,
        customerDbModeStep, newsCheckStep, finishPage };

    // Recorded for isNeedsSetup; when the customer database page is applicable, the loop below
    // does not run at all.
    needsSetup = customerDbPage.isApplicable();
    boolean showProgram = needsSetup;

    // Stops at the first applicable step. Visibility alone does not count here, so a step like
    // WelcomeStep never causes the wizard to open.
    for (int i = 0; !showProgram && i < steps.length; i++) {
      if (steps[i] != null) {
        showProgram |= steps[i].isApplicable();
      }
    }

    if (showProgram) {
      // Ask user for settings
      final SetupWizard dialog = new SetupWizard(mainFrame, steps);
      dialog.setModal(true);

      // Show the dialog on the event dispatch thread
      try {
        // setVisible on a modal dialog blocks until the dialog is hidden, so both branches return
        // only after the wizard has closed.
        if (SwingUtilities.isEventDispatchThread()) {
          dialog.setVisible(true);
        } else {
          SwingUtilities.invokeAndWait(() -> dialog.setVisible(true));
        }
      } catch (InterruptedException ex) {
        mainFrame.exceptionThrown(ex);
      } catch (InvocationTargetException ex) {
        mainFrame.exceptionThrown(ex);
      }

      // Check if all steps were completed
      if (dialog.isFinished()) {
        saveSettings();
        return true;
      } else {
        return false;
      }

    } else {
      saveSettings();
      return true;
    }
  }

  public boolean isNeedsSetup() {
    return needsSetup;
  }

  private void saveSettings() {
    CustomerSettings createSettings = Application.getComponent(CustomerSettings.class);
    // Marked inactive before exporting, so steps that test isActive, such as the license and
    // update-check pages, no longer apply. The data directory is locked only for the export and is
    // unlocked even if the export fails.
    createSettings.setActive(false);
    try {
      SettingsStore settingsStore = Application.getComponent(SettingsStore.class);
      settingsStore.lockDataDir();
      try {
        settingsStore.exportSettings();
      } finally {
        settingsStore.unlockDir();
      }
    } catch (Exception ex) {
      Application.getInstance().exceptionThrown(ex);
    }
  }
}
