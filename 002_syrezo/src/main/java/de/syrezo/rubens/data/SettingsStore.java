package de.syrezo.rubens.data;

import de.syrezo.rubens.filelock.LockException;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

/**
 * This is the settings contract that DefaultSettings fulfils through AbstractSettings.
 * SettingsMarker adds no members.
 */
public interface SettingsStore extends SettingsMarker {

   /**
    * Diese Methode gibt die Preferences Node bei Benutzername und App Name (Registry Key, .. ) zurck.
    */
   public abstract Preferences getAppNode();

   /**
    * Diese Methode gibt die Preferences Node fur die globalen Eintrage zurck.
    */
   public abstract Preferences getGlobalNode();

   /**
    * Diese Methode sperrt als Singleton einmalig die Daten gegen parallelen Zugriff.
    * 
    * @throws LockException falls die Daten gesperrt sind
    */
   public abstract void lockDataDir() throws LockException;

   /**
    * Jetzt das Sperren wieder freigeben.
    * 
    * @throws LockException falls die Daten nicht freigegeben werden konnten
    */
   public abstract void unlockDir() throws LockException;

   /**
    * Diese Methode importiert verbrliche Preferences von einer "settings.dat"-Datei in der App-Data
    * Dir.
    * 
    * @throws IOException falls die Datei nicht gefunden oder nicht gelesen werden konnte
    * @throws InvalidPreferencesFormatException falls das Format von der Declipse Preferences
    *             aufgestellten Konventionen abweicht
    */
   public abstract void importSettingsFromDataDir() throws IOException, InvalidPreferencesFormatException;

   /**
    * Diese Methode exportiert verbrliche Preferences in eine "settings.dat"-Datei in der App-Data
    * Dir, wenn das Verzeichnis exclusiv gesperrt ist.
    * 
    * @throws IOException falls die Datei nicht erzeugt werden konnte
    * @throws BackingStoreException wenn auf den Daten-Store nicht zugegriffen werden konnte
    */
   public abstract void exportSettings() throws IOException, BackingStoreException;

   /**
    * Diese Methode wertet das Datenverzeichnis aus.
    * 
    * @return File das Datenverzeichnis
    */
   public abstract File getDataDir();

   /**
    * Diese Methode gibt das Unterverzeichnis "angebot" des Datenverzeichnisses zurck.
    * 
    * @return File das Verzeichnis mit den Angeboten
    */
   public abstract File getOfferDir();

   /**
    * Diese Methode liest die Datenbankversion aus den Settings
    * 
    * @return die Datenbankversion
    */
   public abstract int getDbVersion();

   /**
    * Diese Methode setzt die Datenbankversion in den Settings
    * 
    * @param dbversion die zu setzende Datenbankversion
    */
   public abstract void setDbVersion(int dbversion);

   /**
    * DefaultSettings keeps this flag as text in the app node.
    */
   public abstract boolean isIgnoreVista();

   public abstract File getSystemDir();

   public abstract File getDefaultDataDir();

   public abstract boolean isDefaultDataDir();

   /**
    * DefaultSettings stores the absolute path under DATASTORE_KEY in the app node.
    */
   public abstract void setDataDir(File dataDir);

   public abstract void setIgnoreVista(boolean selected);

   /**
    * After a reset, getDataDir falls back to the DATA_DIR property or null.
    */
   public abstract void resetDataDir();

   /**
    * Bounds are stored per name, so windows that share a name overwrite each other's geometry.
    */
   public abstract void saveWindowBounds(final Component component, String name);

   public abstract void restoreWindowBounds(final Component component, String name);

   public abstract boolean hasWindowBounds(final Component component, String name);

   public abstract void clearWindowBounds();

   /**
    * In DefaultSettings this is a plain flag, separate from the directory file lock.
    */
   public abstract boolean isLocked();

}
