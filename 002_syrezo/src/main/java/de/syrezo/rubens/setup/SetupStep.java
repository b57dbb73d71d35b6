package de.syrezo.rubens.setup;

import de.syrezo.rubens.swing.UiException;

import javax.swing.JPanel;

/**
 * Steps neither visible nor applicable are skipped. Hidden applicable ones are confirmed silently.
 */
interface SetupStep {
  public JPanel getPanel();
  public String getTitle();
  public String getText();
  public boolean isApplicable();
  public boolean isVisible();
  public boolean confirm() throws UiException;
}
