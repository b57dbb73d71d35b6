package de.syrezo.gtc;

import de.syrezo.common.i18n.LocalizedTextFactory;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Helper class for accessing text resources.
 */
public class GtcResources
{
    /**
     * A class whose package yields a code gets the code-specific bundle. Any other class falls
     * back to the common bundle. If a bundle is missing, ResourceBundle.getBundle throws
     * MissingResourceException.
     */
    public static final LocalizedTextFactory.BundleLoader RESOLVER = (locale, origin) ->
    {
        String code = GtcRegistry.codeForClass(origin);
        if (code == null)
        {
            return ResourceBundle.getBundle("de.syrezo.dpdhl.mailopt.common.MailoptTexts", locale);
        }
        return ResourceBundle.getBundle("de.syrezo.dpdhl.mailopt.gtc" + code + ".MailoptTextsGtc", locale);
    };

    /**
     * One factory per thread, so a locale set with setLocale affects only the calling thread.
     */
    private static final ThreadLocal<LocalizedTextFactory> bundles = ThreadLocal.withInitial(() -> new LocalizedTextFactory(RESOLVER));

    /**
     * Hide utility class constructor.
     */
    private GtcResources()
    {
        // Nothing to do here
    }

    /**
     * Loads the corresponding GT&C-specific bundle.
     *
     * @param source the source reference class
     * @return the text access interface
     */
    public static <T> T get(Class<T> source)
    {
        return bundles.get().create(source);
    }

    /**
     * Sets the current locale.
     *
     * @param locale the locale to be set
     */
    public static void setLocale(Locale locale)
    {
        // Changes only the calling thread's factory. Other threads keep their own locale.
        bundles.get().setLocale(locale);
    }
}
