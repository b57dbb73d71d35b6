/*
 * Introductory page with only a title and text and no panel. It is always visible but never
 * applicable, so it appears whenever the wizard runs yet never causes the wizard to run by itself.
 */
package de.syrezo.rubens.setup;

import de.syrezo.rubens.swing.UiException;

import javax.swing.JPanel;

class WelcomeStep implements SetupStep {
  WelcomeStep() {
  }

  public boolean confirm() throws UiException {
    return true;
  }

  public String getText() {
    return "Dieser Assistent hilft Ihnen, alle benötigten Informationen zur effektiven "
        + "Nutzung dieser Software einmalig anzugeben.<br><br>Im Folgenden werden "
        + "Schritt für Schritt alle relevanten Daten abgefragt.<br><br>Der ganze "
        + "Vorgang dauert etwa 2-3 Minuten und ermöglicht Ihnen, direkt im Anschluss "
        + "mit Deutsche Post Einlieferungslisten arbeiten zu können.";
  }

  public JPanel getPanel() {
    // No panel, so SetupWizard shows only the text for this step.
    return null;
  }

  public String getTitle() {
    return "Herzlich Willkommen";
  }

  public boolean isApplicable() {
    return false;
  }

  public boolean isVisible() {
    return true;
  }

}
