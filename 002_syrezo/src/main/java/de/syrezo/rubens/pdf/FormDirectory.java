package de.syrezo.rubens.pdf;

import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.SettingsStore;

import java.io.File;

/**
 * Pfad für das Forms-Verzeichnis (Singleton).
 */

public final class FormDirectory {

  private final static String folderName = "forms";

  private static FormDirectory _instance = null;

  private File directory = null;

  /**
   * @return Instanz dieser Klasse
   */
  public static FormDirectory getInstance() {
    // The instance is created on first use and then shared.
    if (_instance == null) {
      _instance = new FormDirectory();
    }
    return _instance;
  }


  /**
   * Path setzen.
   */
  private FormDirectory() {
    resolveDirectory();
  }


  /**
   * Pfadinstanz retournieren.
   *
   * @return File mit dem Verzeichnis für die Forms
   */
  public File getDirectory() {
    return directory;
  }


  /**
   * Reads the offer directory again, so calling this after that setting changes updates
   * getDirectory. No folder is created.
   */
  public void resolveDirectory() {
    SettingsStore settingsStore = Application.getComponent(SettingsStore.class);
    directory = new File(settingsStore.getOfferDir(), folderName);
  }
}
