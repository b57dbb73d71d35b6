/*
 * Data-directory choice, a boolean flag and per-window bounds, all kept in the preferences app
 * node that AbstractSettings opens. Each window's bounds live in their own child node, named by
 * the caller, under a "windows" child, so they can be checked, restored or cleared as a group. The
 * locked field is a plain flag that callers set; it is separate from the file lock held by
 * AbstractSettings.
 */
package de.syrezo.rubens.data;

import de.syrezo.rubens.core.config.AppConfig;

import java.awt.Component;
import java.io.File;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class DefaultSettings extends AbstractSettings implements SettingsStore, AppConfig {
   private static final String WINDOWS_NODE = "windows";

   private static final String X_KEY = "x";

   private static final String Y_KEY = "y";

   private static final String WIDTH_KEY = "width";

   private static final String HEIGHT_KEY = "height";

   private static final String IGNORE_VISTA_KEY = "ignorevista";

   private static final String DATA_KEY = "data";

   private boolean locked;

   @Override
   public boolean isIgnoreVista() {
      // The default "" parses to false, so an absent key reads as false, as does any stored text
      // other than "true" in any letter case.
      return Boolean.parseBoolean(getAppNode().get(IGNORE_VISTA_KEY, ""));
   }

   @Override
   public File getSystemDir() {
      // Relative path, resolved against the process working directory.
      return new File("system");
   }

   @Override
   public File getDefaultDataDir() {
      return new File(DATA_KEY);
   }

   @Override
   public boolean isDefaultDataDir() {
      // Only an absent key or the literal text "data" counts as default; setDataDir always stores
      // an absolute path.
      return getAppNode().get(DATASTORE_KEY, DATA_KEY).equals(DATA_KEY);
   }

   @Override
   public void setDataDir(final File dataDir) {
      // AbstractSettings.getDataDir reads this key unless the DATA_DIR system property is set,
      // which takes precedence.
      getAppNode().put(DATASTORE_KEY, dataDir.getAbsolutePath());
   }

   @Override
   public void setIgnoreVista(final boolean selected) {
      getAppNode().put(IGNORE_VISTA_KEY, String.valueOf(selected));
   }

   @Override
   public void resetDataDir() {
      // Afterwards getDataDir returns null, unless DATA_DIR is set, and isDefaultDataDir returns
      // true.
      getAppNode().remove(DATASTORE_KEY);
   }

   @Override
   public void saveWindowBounds(final Component component, final String name) {
      // node() creates missing nodes, so the first save of a name adds its node.
      final Preferences node = getAppNode().node(WINDOWS_NODE).node(name);
      node.putInt(X_KEY, component.getX());
      node.putInt(Y_KEY, component.getY());
      node.putInt(WIDTH_KEY, component.getWidth());
      node.putInt(HEIGHT_KEY, component.getHeight());
   }

   @Override
   public void restoreWindowBounds(final Component component, final String name) {
      final Preferences windows = getAppNode().node(WINDOWS_NODE);
      try {
         // Checking first avoids creating an empty node just by reading; a store error counts as
         // no saved bounds.
         if (!windows.nodeExists(name))
            return;
      } catch (final BackingStoreException e) {
         return;
      }
      final Preferences node = windows.node(name);
      // The -1 defaults make any missing key fail the check below; for example, a stored width of
      // 15 is below 20 and is ignored.
      final int x = node.getInt(X_KEY, -1);
      final int y = node.getInt(Y_KEY, -1);
      final int w = node.getInt(WIDTH_KEY, -1);
      final int h = node.getInt(HEIGHT_KEY, -1);
      // fehlende oder zu kleine gespeicherte Grenzen werden ignoriert
      if (x < 0 || y < 0 || w < 20 || h < 20)
         return;
      component.setBounds(x, y, w, h);
   }

   @Override
   public boolean hasWindowBounds(@SuppressWarnings("unused") final Component component, final String name) {
      try {
         // This checks only that the node exists, not its keys. Store errors count
         // as absent.
         return getAppNode().node(WINDOWS_NODE).nodeExists(name);
      } catch (final BackingStoreException e) {
         return false;
      }
   }

   @Override
   public void clearWindowBounds() {
      try {
         // Removes every window's node at once; the next saveWindowBounds recreates the parent
         // node.
         getAppNode().node(WINDOWS_NODE).removeNode();
      } catch (final BackingStoreException e) {
         // The checked store error is rethrown unchecked, with the original kept as its cause.
         final UnsupportedOperationException uoe = new UnsupportedOperationException(e.getMessage());
         uoe.initCause(e);
         throw uoe;
      }

   }

   @Override
   public File getOfferDir() {
      // Null when no data directory is known.
      return getDataDir() != null ? new File(getDataDir(), "angebot") : null;
   }

   @Override
   public boolean isLocked() {
      return locked;
   }

   public void setLocked(final boolean locked) {
      this.locked = locked;
   }
}
