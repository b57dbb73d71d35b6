package de.syrezo.common.i18n;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.strings.StringUtils;

import java.lang.reflect.Proxy;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates proxies for text interfaces whose methods return the texts of the
 * resource bundle loaded for the interface.
 */
public class LocalizedTextFactory {

  /**
   * This interface allows customizing the loading of the resource bundle of a
   * text interface.
   */
  @FunctionalInterface
  public static interface BundleLoader {
    /**
     * Load the bundle for the given locale.
     * 
     * @param locale The locale to load the resources for.
     * @param marker The text interface the bundle is loaded for.
     * @return The loaded resource bundle.
     */
    public ResourceBundle load(Locale locale, Class<?> marker);
  }

  /**
   * A loaded bundle together with its key set, so a key can be tested without catching
   * MissingResourceException.
   */
  private static class BundleEntry {
    private ResourceBundle bundle;
    private Class<?> type;
    private Set<String> keys;
  }

  /**
   * Entries are never removed. After a locale change the reloaded bundle is appended and, being
   * newest, wins in findText.
   */
  private final List<BundleEntry> bundles = new ArrayList<>();
  private final Object lock = new Object();
  private final BundleLoader loader;

  /**
   * Types that already have a bundle for resolvedLocale; cleared when the locale changes.
   */
  private final Map<Class<?>, ResourceBundle> bundlesByClass = new ConcurrentHashMap<>();
  private Locale locale;
  /**
   * Locale the bundles were last loaded for; MessageFormat also formats with it.
   */
  private Locale resolvedLocale;

  public LocalizedTextFactory(BundleLoader loader) {
    Objects.requireNonNull(loader);
    this.loader = loader;
  }

  /**
   * Set to a null value in order to use the default locale ({@link Locale#getDefault()}).
   * 
   * @param locale The locale to use for the texts.
   */
  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  /**
   * Every call on the proxy, including toString, equals and hashCode, is resolved as a text key
   * named after the method.
   */
  public <T> T create(Class<T> type) {
    if (!type.isInterface()) {
      throw new IllegalArgumentException(type.getName() + " is not an interface.");
    }

    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (proxy, method, args) -> {
      // Checked on every call, so a locale set with setLocale applies to the next text requested.
      this.ensureBundle(type);

      String group = "";
      LocalizedTexts t = type.getAnnotation(LocalizedTexts.class);
      if (t != null) {
        group = t.group();
      }

      // With group "person" and method name the key becomes "person.name".
      return this.formatText(type, StringUtils.isEmpty(group) ? method.getName() : StringUtils.joinWithGlue(group, method.getName(), "."), args);
    });
  }

  private void ensureBundle(Class<?> type) {
    // The outer test avoids locking on each call; the inner one repeats it under the lock.
    if (!this.currentLocale().equals(this.resolvedLocale)) {
      synchronized (this.lock) {
        // Another thread was faster
        if (!this.currentLocale().equals(this.resolvedLocale)) {
          // The locale has changed: drop all loaded bundles so they are
          // loaded again with the current locale, then load the bundle of
          // the current type.
          this.bundlesByClass.clear();
          this.loadBundle(type);
        }
      }
    }

    if (this.bundlesByClass.get(type) != null) {
      return;
    }

    // The bundle for this type has not been loaded yet, so load it.
    synchronized(this.lock) {
      this.loadBundle(type);
    }

  }

  /**
   * @return The current locale to use or the default locale if no locale has
   *         been set so far.
   */
  private Locale currentLocale() {
    if (this.locale == null) {
      return Locale.getDefault();
    }
    return this.locale;
  }

  /**
   * Callers must hold lock. The effective locale is recorded as resolved before the bundle is
   * loaded.
   */
  private void loadBundle(Class<?> type) {
    if (this.bundlesByClass.get(type) != null) {
      // Another thread was faster:
      return;
    }
    final Locale effectiveLocale = this.currentLocale();
    this.resolvedLocale = effectiveLocale;
    ResourceBundle bundle = this.loader.load(effectiveLocale, type);
    final BundleEntry entry = new BundleEntry();
    entry.bundle = bundle;
    entry.type = type;
    // The key set of a ResourceBundle also contains the keys of its parent bundles.
    entry.keys = entry.bundle.keySet();
    this.bundles.add(entry);
    this.bundlesByClass.put(type, bundle);
  }

  /**
   * Looks up the text for the given key and formats it with the given
   * arguments, if there are any.
   * 
   * @param interfaceType The type to select the resource bundle by.
   * @param key The key of the text.
   * @param arguments The arguments to format the text with.
   * @return The formatted text.
   */
  private String formatText(Class<?> interfaceType, String key, Object[] arguments) {
    String text = this.findText(interfaceType, key);

    // Without arguments the text is returned unformatted, so apostrophes and braces stay literal.
    if (CollectionUtils.isNullOrEmpty(arguments)) {
      return text;
    }

    // E.g. the pattern "Files: {0}" with argument 3 gives "Files: 3".
    return new MessageFormat(text, this.resolvedLocale).format(arguments);
  }

  /**
   * The search order prioritizes the most recently loaded bundle.
   */
  private String findText(Class<?> interfaceType, String key) {
    synchronized (this.lock) {
      for (int i = this.bundles.size() - 1; i >= 0; --i) {
        final BundleEntry entry = this.bundles.get(i);
        if (!this.sameClass(interfaceType, entry.type)) {
          continue;
        }
        if (entry.keys.contains(key)) {
          return entry.bundle.getString(key);
        }
      }
    }

    final String clazzName = LocalizedTextFactory.class.getName();
    // Thrown when no loaded bundle of the type holds the key; the reported class name is this
    // factory's, not the interface's.
    throw new MissingResourceException(MessageFormat.format("Cannot find resource for {0} bundle.", clazzName), clazzName, key);
  }

  private boolean sameClass(Class<?> c0, Class<?> c1) {
    if (c0 == null) {
      return c1 == null;
    }
    return c0.equals(c1);
  }

}
