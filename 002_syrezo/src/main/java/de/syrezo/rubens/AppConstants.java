/*
 * Holds fixed application identity values and shared sentinel numbers, all as compile-time
 * constants; the class has no state and cannot be instantiated.
 */
package de.syrezo.rubens;

/**
 * Constants applying to the application
 */
public final class AppConstants {

    public static final String APP_NAME = "Beispielversand Einlieferungslisten";
    public static final String APP_NAME_PREVIEW = "Beispielversand Einlieferungslisten (Preview)";
    public static final String SHORT_NAME = "DPEL";
    public static final String APP_ID = "dpel";
    /**
     * Derived from APP_ID, so it reads dpelcmd and changes whenever APP_ID does.
     */
    public static final String COMMAND_NAME = APP_ID + "cmd";
    public static final String VENDOR_NAME = "Beispielversand AG";
    public static final String DEVELOPER_NAME = "Musterentwickler KG";
    public static final int COPYRIGHT_YEAR = 2006;

    /** File name of the version properties. */
    public static final String VERSION_FILE_NAME = APP_ID + "version.properties";

    public static final String WEBSITE_URL = "www.versandlisten.example";
    public static final String SUPPORT_EMAIL = "support@versandlisten.example";

    /**
     * NOT_SET and NONE both equal -1, so code comparing against one also matches the other.
     */
    public static final int NOT_SET = -1;

    public static final int NONE = -1;

    public static final String PREF_KEY_SUFFIX = "prefKeySuffix";

    /**
     * Private so that no instances can be created.
     */
    private AppConstants() {
    }
}
