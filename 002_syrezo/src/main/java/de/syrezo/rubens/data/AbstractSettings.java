package de.syrezo.rubens.data;

import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.filelock.FileLocker;
import de.syrezo.rubens.filelock.LockException;
import de.syrezo.rubens.links.LocalHost;
import de.syrezo.rubens.version.VersionInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

import javax.swing.filechooser.FileSystemView;

/**
 * Diese Klasse stellt die Grundlage der Einstellungen bereit.
 */
public abstract class AbstractSettings {
   /** Der Schlssel, unter dem die installierte Version gefunden wird */
   private static final String VERSION_KEY = "version";

   /** Der Schlssel, unter dem das Datum der installierten Version gefunden wird */
   private static final String VERSION_DATE_KEY = "versiondate";

   /** Der Schlssel, unter dem der Benutzer der installierten Version gefunden wird */
   private static final String VERSION_USER_KEY = "versionuser";

   /** Der Schlssel, unter dem der Rechner der installierten Version gefunden wird */
   private static final String VERSION_HOST_KEY = "versionhost";

   /** Der Schlssel fr die Version der Datenbank */
   private static final String DB_VERSION_KEY = "dbversion";

   /** Der Dateiname fr die exportierten Windows Registry Eintrge */
   private static final String SETTINGS_FILE = "settings.dat";

   /** Die Datei, mit der der Zugriff auf die Daten gsperrt wird */
   private static final String LOCK_FILE = ".settings.lck";

   /** Der Name des globalen Knotens */
   private static final String GLOBAL_NODE_NAME = "global";

   /** Der Schlssel, unter dem das Datenverzeichnis gefunden wird */
   protected static final String DATASTORE_KEY = "datadir";

   /** Die Sperrdatei f√ºr das Datenverzeichnis */
   private static FileLocker lockFile;

   /** Die App Node unterhalb der Benutzer-Root der Preferences */
   private static Preferences appNode;

   /** Der Knoten fr globale Einstellungen unterhalb der appNode */
   private static Preferences globalNode;

   /**
    * Oeffnet die Settings bei Benutzername und App Name (Registry Key, .. )
    */
   public void open(String appName) {
      // The nodes are static, so every instance shares them and the last call to open decides the
      // nodes for all of them. Preferences.node creates any node that does not exist yet.
      appNode = Preferences.userRoot().node(appName);
      globalNode = appNode.node(GLOBAL_NODE_NAME);
   }

   /**
    * Diese Methode gibt die Preferences Node bei Benutzername und App Name (Registry Key, .. ) zurck.
    */
   public Preferences getAppNode() {
      // Returns null until open has been called.
      return appNode;
   }

   /**
    * Diese Methode gibt die Preferences Node fur die globalen Eintrage zurck.
    */
   public Preferences getGlobalNode() {
      return globalNode;
   }

   /**
    * The settings of this user alone (the app node).
    */
   protected Preferences userPrefs() {
      return getAppNode();
   }

   /**
    * The global settings that go with the settings.dat into the data directory; where both hold a
    * value, it wins over the user's.
    */
   protected Preferences systemPrefs() {
      return getGlobalNode();
   }

   /**
    * The user's documents folder, where templates and exports go unless a folder is set.
    */
   protected File getDefaultDir() {
      return FileSystemView.getFileSystemView().getDefaultDirectory();
   }

   /**
    * Diese Methode sperrt als Singleton einmalig die Daten gegen parallelen Zugriff.
    * 
    * @throws LockException falls die Daten gesperrt sind
    */
   public void lockDataDir() throws LockException {
      // If getDataDir returns null, new File(null, name) resolves the lock file against the
      // working directory.
      lockDir(getDataDir());
   }

   /**
    * Diese Methode sperrt als Singleton die Daten gegen parallelen Zugriff.
    * In dem Verzeichnis wird die Sperrdatei angelegt.
    * 
    * @param life das Sperrverzeichnis
    * @throws LockException falls das Verzeichnis nicht verwendet werden kann
    */
   public void lockDir(File life) throws LockException {
      // The locker is created once and then reused. A later call with another directory still
      // locks the first file until unlockDir clears the field.
      if (lockFile == null) {
         lockFile = new FileLocker(new File(life, LOCK_FILE));
      }
      // The current OS user name is passed to the locker.
      lockFile.acquire(System.getProperty("user.name"));
   }

   /**
    * Jetzt das Sperren wieder freigeben.
    * 
    * @throws LockException falls die Daten nicht freigegeben werden konnten
    */
   public void unlockDir() throws LockException {
      // Does nothing when no locker exists. Clearing the field lets the next lockDir build a
      // locker for a possibly different directory.
      if (lockFile != null) {
         if (lockFile.isLocked()) {
            lockFile.release();
         }
         lockFile = null;
      }
   }

   /**
    * Diese Methode importiert verbrliche Preferences von einer "settings.dat"-Datei in der App-Data
    * Dir.
    * 
    * @throws FileNotFoundException falls die Datei nicht gefuden wurde
    * @throws IOException falls die Datei nicht gelesen werden konnte
    * @throws InvalidPreferencesFormatException falls das Format von der Declipse Preferences
    *             aufgestellten Konventionen abweicht
    */
   public void importSettingsFromDataDir() throws FileNotFoundException, IOException, InvalidPreferencesFormatException {
      importSettings(getDataDir());
   }

   /**
    * Diese Methode importiert verbrliche Preferences von einer "settings.dat"-Datei im
    * vorgegebenen Verzeichnis nur dann, wenn die Software gesperrt ist.
    * 
    * @param dir das Verzeichnis, in dem die Daten gespeichert sind
    * @throws FileNotFoundException falls die Datei nicht gefuden wurde
    * @throws IOException falls die Datei nicht gelesen werden konnte
    * @throws InvalidPreferencesFormatException falls das Format von der Declipse Preferences
    *             aufgestellten Konventionen abweicht
    */
   public void importSettings(File dir) throws FileNotFoundException, IOException, InvalidPreferencesFormatException {
      // Without a held lock this returns quietly: no file is read and no exception is thrown.
      if (lockFile != null && lockFile.isLocked()) {
         // Preferences.importPreferences writes every entry in the file into the node paths the
         // file names. A file written by exportSettings restores the global subtree.
         try (FileInputStream in = new FileInputStream(new File(dir, SETTINGS_FILE))) {
            Preferences.importPreferences(in);
         }
      }
   }

   /**
    * Diese Methode exportiert verbrliche Preferences in eine "settings.dat"-Datei in der App-Data
    * Dir, wenn das Verzeichnis exclusiv gesperrt ist.
    * 
    * @throws FileNotFoundException falls die Datei nicht erzeugt werden konnte
    * @throws BackingStoreException wenn die Preference-Node auf den Daten-Store nicht zugegriffen
    *             werden konnte
    * @throws IOException falls die Datei nicht erzeugt werden konnte
    */
   public void exportSettings() throws FileNotFoundException, IOException, BackingStoreException {
      // Like import, this does nothing unless the lock is held.
      if (lockFile != null && lockFile.isLocked()) {
         // Speichere jetzt die Version in den globalNode
         String oldversion = globalNode.get(VERSION_KEY, VersionInfo.getInstance().getBaseVersion());
         if (oldversion.compareTo(VersionInfo.getInstance().getBaseVersion()) <= 0) {
            globalNode.put(VERSION_KEY, VersionInfo.getInstance().getBaseVersion());
            globalNode.put(VERSION_DATE_KEY, Formats.formatDate(new Date()));
            globalNode.put(VERSION_HOST_KEY, LocalHost.getLocalHostName());
            globalNode.put(VERSION_USER_KEY, System.getProperty("user.name"));
         }

         // Export auch die Preferences, die im globalNode Pfad liegen.
         try (FileOutputStream out = new FileOutputStream(new File(getDataDir(), SETTINGS_FILE))) {
            // exportSubtree writes globalNode with all its children, but not the other entries of
            // the app node.
            globalNode.exportSubtree(out);
         }
      }
   }

   /**
    * Diese Methode wertet das Datenverzeichnis aus.
    * 
    * @return File das Datenverzeichnis
    */
   public File getDataDir() {
      // The DATA_DIR system property takes precedence over the stored path. The result is null
      // when neither is set.
      if (System.getProperty("DATA_DIR") != null)
         return new File(System.getProperty("DATA_DIR"));
      String d = getAppNode().get(DATASTORE_KEY, null);
      if (d != null)
         return new File(d);
      return null;
   }

   /**
    * Diese Methode liest die Datenbankversion aus den Settings
    * 
    * @return die Datenbankversion
    */
   public int getDbVersion() {
      // Returns 1 when no version is stored, or when the stored text is not an int.
      return getGlobalNode().getInt(DB_VERSION_KEY, 1);
   }

   /**
    * Diese Methode setzt die Datenbankversion in den Settings
    * 
    * @param version die zu setzende Datenbankversion
    */
   public void setDbVersion(int version) {
      // Kept under the global node, so it becomes part of the exported settings.dat.
      getGlobalNode().putInt(DB_VERSION_KEY, version);
   }

   /**
    * Diese Methode liest aus den Preferences ein Datum und interpretiert den long-Wert.
    * 
    * @param prefs die Preferences
    * @param key der Schlssel
    * @param nullDate das Datum, das fr eine "leere" Position zurck gegeben wird
    * @return das ausgelesene Datum
    */
   protected Date getDate(Preferences prefs, String key, Date nullDate) {
      // -1 marks "no date". A stored Date of exactly -1 ms therefore also reads back as nullDate.
      long msec = prefs.getLong(key, -1);
      if (msec == -1)
         return nullDate;
      else
         return new Date(msec);
   }

   /**
    * Diese Methode schreibt ein Datum in die Preferences
    * 
    * @param prefs die Preferences
    * @param key der Schlssel
    * @param date das Datum
    */
   protected void putDate(Preferences prefs, String key, Date date) {
      // A null date is written as -1, which getDate maps back to its nullDate argument.
      long msec = -1;
      if (date != null)
         msec = date.getTime();
      prefs.putLong(key, msec);
   }

   /**
    * Diese Methode schreibt (oder lscht) einen String in die Preferences. Dabei
    * wird ein leerer oder <code>null</code>-String nicht geschrieben, sondern (falls vorhanden) geloescht.
    * 
    * @param prefs die Preferences
    * @param key der Schlssel
    * @param value der zu setzende Wert
    */
   protected void putString(Preferences prefs, String key, String value) {
      // A key that TextUtil.isEmpty rejects is ignored entirely, so nothing is written or removed.
      if (!TextUtil.isEmpty(key)) {
         if (TextUtil.isEmpty(value)) {
            prefs.remove(key);
         } else {
            prefs.put(key, value);
         }
      }
   }
}
