package de.syrezo.rubens.settings;

import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.UiException;

import javax.swing.JPanel;

/**
 * Default tab: no input checks and nameComponents does nothing; the title stays null unless set.
 */
public class SettingsTab extends JPanel implements MessageHandler {

  private static final long serialVersionUID = 1L;

  private String title;

  public SettingsTab() {
  }

  public SettingsTab(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  protected void setTitle(String title) {
    this.title = title;
  }

  public void save() throws UiException {
  }

  @Override
  public void nameComponents(String... data) {
  }

}
