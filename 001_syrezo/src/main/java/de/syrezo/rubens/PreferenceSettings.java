/*
 * Maps the application's settings onto java.util.prefs nodes. Each accessor reads or writes one
 * key, either at the root of the nodes from userPrefs() and systemPrefs() or in child nodes such
 * as "kunden", "lastproject", "kennungen", "abweichungen" and "vorausfuellen". Several getters
 * look in the system node first and fall back to the same key in the user node, while their
 * setters write only the user node, so a stored system value shadows anything the user sets.
 * Recent files occupy five numbered slots that the list methods read, reorder and write back as a
 * whole. A few switches come from a properties file that is read once and then cached for the
 * whole process.
 */
package de.syrezo.rubens;

import de.syrezo.rubens.core.FileUtils;
import de.syrezo.common.logging.Logger2;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.data.AbstractSettings;
import de.syrezo.rubens.core.config.AppConfig;
import de.syrezo.rubens.crypto.LiteralCodec;
import de.syrezo.rubens.customer.AccessMode;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.filters.PartyDirectory;
import de.syrezo.rubens.customer.ListType;
import de.syrezo.rubens.filters.SenderException;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.project.Batch;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProjectKind;
import de.syrezo.rubens.project.delivery.LicenseType;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.prefs.Preferences;

import javax.swing.filechooser.FileSystemView;

/**
 * Stellt die Nutzereinstellungen in einer Java-Preference zur Verfügung.
 */
public class PreferenceSettings extends AbstractSettings implements AppSettings
{
    //~ Instance fields ----------------------------------------------------------------------------

    private boolean dirty;

    //~ Methods ------------------------------------------------------------------------------------

    @Override
    public boolean isCustomerActive()
    {
        // Reads the root of userPrefs() under firstStartKey and returns true until a value has
        // been stored.
        return userPrefs().getBoolean(firstStartKey, true);
    }

    @Override
    public String getCustomerName()
    {
        // Read from the root of systemPrefs() under versionBuildKey; "-" comes back while nothing
        // is stored.
        return systemPrefs().get(versionBuildKey, "-");
    }

    @Override
    public void setCustomerName(final String customerName)
    {
        // Preferences.put throws NullPointerException for a null value, so a null customerName
        // fails here rather than clearing the entry.
        systemPrefs().put(versionBuildKey, customerName);
    }

    @Override
    public void setCustomerActive(final boolean active)
    {
        userPrefs().putBoolean(firstStartKey, active);
    }

    @Override
    public boolean isAutoSave()
    {
        // Held only in this object and never written to a Preferences node, so it starts as false
        // for each new instance and is lost when the program ends.
        return dirty;
    }

    @Override
    public void setAutoSave(final boolean value)
    {
        dirty = value;
    }

    @Override
    public boolean isCompressed()
    {
        // Defaults to true while letterShopKey is unset in the user "kunden" node.
        return userPrefs().node("kunden").getBoolean(letterShopKey, true);
    }

    @Override
    public boolean isSigned()
    {
        // Tests only whether the key is present, not its value. After setCompressed(false),
        // isCompressed returns false but isSigned returns true.
        return userPrefs().node("kunden").get(letterShopKey, null) != null;
    }

    @Override
    public void setCompressed(final boolean compressed)
    {
        userPrefs().node("kunden").putBoolean(letterShopKey, compressed);
    }

    @Override
    public int getPageCount()
    {
        // The user value only serves as the default for the system lookup, and 0 is returned when
        // neither node holds the key. For example, if the system node holds 3 and setPageCount(7)
        // was called, this still returns 3, because the setter writes only the user node.
        return systemPrefs().node("kunden").getInt(customerKey, userPrefs().node("kunden").getInt(customerKey, 0));
    }

    @Override
    public void setPageCount(final int pageCount)
    {
        userPrefs().node("kunden").putInt(customerKey, pageCount);
    }

    @Override
    public int getPageWidth()
    {
        // Same system-then-user lookup as getPageCount, under delivererKey, with 0 when neither
        // node has it.
        return systemPrefs().node("kunden").getInt(delivererKey, userPrefs().node("kunden").getInt(delivererKey, 0));
    }

    @Override
    public void setPageWidth(final int pageWidth)
    {
        userPrefs().node("kunden").putInt(delivererKey, pageWidth);
    }

    /**
     * Holt die Id einer Zahlungspflichtigen Adresse.
     *
     * @return Id der Zahlungspflichtigen Adresse.
     */
    public int getPayerId()
    {
        // Same system-then-user lookup under payerKey. getPageHeight reads this very entry, and
        // setPageHeight overwrites it.
        return systemPrefs().node("kunden").getInt(payerKey, userPrefs().node("kunden").getInt(payerKey, 0));
    }

    /**
     * Setzt die Id einer Zahlungspflichtigen Adresse.
     *
     * @param payerId Id der Zahlungspflichtigen Adresse.
     */
    public void setPayerId(final int payerId)
    {
        userPrefs().node("kunden").putInt(payerKey, payerId);
    }

    @Override
    public Batch getBatch()
    {
        // The depot string is looked up system-then-user. When neither node holds it, Batch.of
        // receives null together with the ELN tier.
        return Batch.of(systemPrefs().node("kunden").get(depotKey, userPrefs().node("kunden").get(depotKey, null)), ServiceTier.ELN);
    }

    @Override
    public void setBatch(final Batch batch)
    {
        if (batch != null) {
            userPrefs().node("kunden").put(depotKey, batch.getValue());
        } else {
            // Removing the user entry lets a system value, or the null fallback, show through
            // again.
            userPrefs().node("kunden").remove(depotKey);
        }
    }

    @Override
    public Batch getDefaultBatch()
    {
        // Same lookup as getBatch, but under slnDepotKey and paired with the SLN tier.
        return Batch.of(systemPrefs().node("kunden").get(slnDepotKey, userPrefs().node("kunden").get(slnDepotKey, null)),
                ServiceTier.SLN);
    }

    @Override
    public void setDefaultBatch(final Batch batch)
    {
        if (batch != null) {
            userPrefs().node("kunden").put(slnDepotKey, batch.getValue());
        } else {
            userPrefs().node("kunden").remove(slnDepotKey);
        }
    }

    @Override
    public List<String> getRecentFiles()
    {
        final List<String> filenames = new LinkedList<String>();
        // Recent files live under the keys "0" to "4" of this node. Empty or missing slots are
        // skipped, so the result can be shorter than maxLastProjects and list positions need not
        // match slot keys. The node is the user's own: the global settings are read back from the
        // settings.dat of the data directory on every start, which would put back an old list.
        final Preferences prefs = userPrefs().node(lastProjectKey);

        // Bounded by maxLastProjects, so only slots "0" to "4" are read, whatever else the node
        // may hold.
        for (int i = 0; i < maxLastProjects; i++) {
            String path = prefs.get(Integer.toString(i), null);

            if (!StringUtils.isEmpty(path)) {
                filenames.add(path);
            }
        }

        return filenames;
    }

    /* Kennungen eines Gruppenlabels laden */
    @Override
    public List<String> getFilesOf(final LicenseType Labelgruppe)
    {
        List<String> Gruppenlabel = new LinkedList<String>();
        // Each group is one semicolon-separated string in the system "kennungen" node, keyed by
        // the group's toString(). A missing key reads as "" and yields an empty list.
        final String temp = systemPrefs().node(identifiersKey).get(Labelgruppe.toString(), "");
        // StringTokenizer drops empty tokens, so the trailing separator written by setFilesOf
        // creates no empty entry: "a;b;" gives [a, b].
        StringTokenizer st = new StringTokenizer(temp, ";");
        while (st.hasMoreTokens()) {
            Gruppenlabel.add(st.nextToken());
        }

        return Gruppenlabel;
    }

    /* Kennungen eines Gruppenlabels abspeichern */
    @Override
    public void setFilesOf(final LicenseType Labelgruppe, final List<String> Projektname)
    {
        Preferences Gruppe = systemPrefs().node(identifiersKey);

        StringBuilder gruppeName = new StringBuilder();
        // Every entry is followed by ";". An entry that itself contains ";" comes back from
        // getFilesOf as several entries, and an empty list stores "".
        for (int i = 0; i < Projektname.size(); i++) {
            gruppeName.append(Projektname.get(i) + ";");
        }

        Gruppe.put(Labelgruppe.toString(), gruppeName.toString());
    }

    /**
     * Moves Projektname to the front of the recent-files list, trims the list to maxLastProjects,
     * stores it and returns it. For example, with [a, b, c, d, e], passing c gives [c, a, b, d,
     * e], and passing f gives [f, a, b, c, d].
     */
    @Override
    public List<String> getFilesByName(final String Projektname)
    {
        /* Liste der gespeicherten Dateinamen laden */
        final List<String> filenames = getRecentFiles();

        /*
         * Vorhandenen Eintrag entfernen, damit er nicht doppelt vorkommt
         */
        if (filenames.contains(Projektname)) {
            // remove(Object) drops only the first entry that equals the name.
            filenames.remove(Projektname);
        }

        /* Neuen Dateinamen an erster Stelle hinzufügen */
        filenames.add(0, Projektname);

        /* Liste von 6 Dateinamen auf 5 reduzieren */
        while (filenames.size() > maxLastProjects) {
            // Each pass removes the entry at index five until five remain; here that is the one
            // pushed out by the new first entry.
            filenames.remove(maxLastProjects);
        }

        /* Dateinamen zurückspeichern */
        setRecentFiles(filenames);

        return filenames;
    }

    /**
     * Removes Projektname from the recent-files list and writes the rest back, so later entries
     * move up. For example, removing b from [a, b, c] leaves slot 0 as a and slot 1 as c, and
     * setRecentFiles removes slot 2.
     */
    @Override
    public List<String> getFilesInFolder(final String Projektname)
    {
        /* Liste der gespeicherten Dateinamen laden */
        final List<String> filenames = getRecentFiles();

        /* Dateinamen aus der Liste entfernen */
        if (filenames.contains(Projektname)) {
            filenames.remove(Projektname);
        }

        /* Liste auf 5 Dateinamen reduzieren */
        while (filenames.size() > maxLastProjects) {
            filenames.remove(maxLastProjects);
        }

        /* Dateinamen zurückspeichern */
        setRecentFiles(filenames);

        return filenames;
    }

    @Override
    public void setRecentFiles(final List<String> filenames)
    {
        // Uses the same user-only "lastproject" node that getRecentFiles reads.
        final Preferences prefs = userPrefs().node(lastProjectKey);

        // Every slot from 0 to 4 is either written or removed on each call, so no stale entry from
        // a longer earlier list survives. Entries after the fifth are ignored.
        for (int i = 0; i < maxLastProjects; i++) {
            final String fileName;

            if (i < filenames.size()) {
                fileName = filenames.get(i);
            } else {
                fileName = null;
            }

            // An empty or missing name removes its slot. That leaves a gap which getRecentFiles
            // skips, so positions shift on the next read.
            if (StringUtils.isEmpty(fileName)) {
                prefs.remove(Integer.toString(i));
            } else {
                prefs.put(Integer.toString(i), fileName);
            }
        }
    }

    @Override
    public String getOutputFolder()
    {
        // Stored at the root of systemPrefs() under lastExportPathKey, with "" when unset.
        String suggestion = systemPrefs().get(lastExportPathKey, "");

        if (suggestion == null) {
            suggestion = "";
        }

        final File directory = new File(suggestion);

        // Falls back when nothing is stored or the stored path is not an existing directory, for
        // example one that has since been deleted. The fallback is the default directory reported
        // by FileSystemView.
        if (StringUtils.isEmpty(suggestion) || !directory.isDirectory()) {
            suggestion = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
        }

        return suggestion;
    }

    @Override
    public void setOutputFolder(final String suggestion)
    {
        // A null suggestion makes Preferences.put throw NullPointerException.
        systemPrefs().put(lastExportPathKey, suggestion);
    }

    @Override
    public boolean isOverwrite()
    {
        // Root system key showInfoDialogKey, true until set.
        return systemPrefs().getBoolean(showInfoDialogKey, true);
    }

    @Override
    public void setOverwrite(final boolean showInfo)
    {
        systemPrefs().putBoolean(showInfoDialogKey, showInfo);
    }

    @Override
    public void setExportOptions(final AccessMode options)
    {
        // The choice is stored by ordinal. Reordering or inserting AccessMode constants changes
        // the meaning of saved values.
        userPrefs().node("kunden").putInt(typeKey, options.ordinal());
    }

    /**
     * With useDefault, an unset value (-1) or an ordinal at or beyond the number of AccessMode
     * constants gives null. Without it, an unset value falls back to EXKLUSIV, and the stored
     * ordinal is used directly as an array index. For example, with three constants and a stored
     * 4, the first branch returns null while the second throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public AccessMode createExportOptions(final boolean useDefault)
    {
        if (useDefault) {
            int type = userPrefs().node("kunden").getInt(typeKey, -1);

            if (type == -1) {
                return null;
            } else {
                if (AccessMode.values().length > type) {
                    return AccessMode.values()[type];
                } else {
                    return null;
                }
            }
        } else {
            return AccessMode.values()[userPrefs().node("kunden").getInt(typeKey, AccessMode.EXKLUSIV.ordinal())];
        }
    }

    @Override
    public AccessMode getExportOptions()
    {
        // Always takes the non-default branch, so an unset option reads as EXKLUSIV rather than
        // null.
        return createExportOptions(false);
    }

    @Override
    public boolean isTemplateLocked()
    {
        // A plain string prefix test on absolute paths. Because getTemplatePath falls back to the
        // default directory, an unset template path counts as locked.
        return getTemplatePath().startsWith(getDefaultDir().getAbsolutePath());
    }

    @Override
    public void setPrintOptions(final ListType options)
    {
        // Removing the key makes getPrintOptions return null again.
        if (options == null) {
            userPrefs().node("kunden").remove(suggestionKey);
        } else {
            userPrefs().node("kunden").putInt(suggestionKey, options.ordinal());
        }
    }

    @Override
    public ListType getPrintOptions()
    {
        try {
            // Stored by ordinal like the export options, so reordering ListType constants changes
            // the meaning of saved values.
            int option = userPrefs().node("kunden").getInt(suggestionKey, -1);

            if (option == -1) {
                return null;
            } else {
                return ListType.values()[option];
            }
        } catch (Exception ex) {
            // Any failure, including an ordinal outside the range of ListType, is turned into
            // null.
            return null;
        }
    }

    @Override
    public void setTemplatePath(final String templatePath)
    {
        userPrefs().node("kunden").put(sharedPathKey, templatePath);
    }

    @Override
    public String getTemplatePath()
    {
        // Falls back to the absolute path of getDefaultDir() when no shared path is stored in the
        // user "kunden" node.
        return userPrefs().node("kunden").get(sharedPathKey, getDefaultDir().getAbsolutePath());
    }

    @Override
    public void setSignature(final String signature)
    {
        userPrefs().node("kunden").put(connectionKey, signature);
    }

    @Override
    public String getSignature()
    {
        // This getter and the other string getters on this node default to a single space, not to
        // null or "", until a value is stored.
        return userPrefs().node("kunden").get(connectionKey, " ");
    }

    @Override
    public void setLanguage(final String language)
    {
        userPrefs().node("kunden").put(userKey, language);
    }

    @Override
    public String getLanguage()
    {
        return userPrefs().node("kunden").get(userKey, " ");
    }

    @Override
    public void setTheme(final String theme)
    {
        // The key is computed at run time by LiteralCodec.decode from a fixed literal. setTheme
        // and getTheme must pass the same literal so that both address the same entry.
        userPrefs().node("kunden").put(LiteralCodec.decode("b8IKs7?y\u00c7nGE"), theme);
    }

    @Override
    public String getTheme()
    {
        return userPrefs().node("kunden").get(LiteralCodec.decode("b8IKs7?y\u00c7nGE"), " ");
    }

    @Override
    public void setFontName(final String theme)
    {
        userPrefs().node("kunden").put(tableKey, theme);
    }

    @Override
    public String getFontName()
    {
        return userPrefs().node("kunden").get(tableKey, " ");
    }

    @Override
    public void setShowGrid(final boolean showGrid)
    {
        // The grid flag is stored under readOnlyKey and defaults to false in isShowGrid.
        userPrefs().node("kunden").putBoolean(readOnlyKey, showGrid);
    }

    @Override
    public boolean isShowGrid()
    {
        return userPrefs().node("kunden").getBoolean(readOnlyKey, false);
    }

    @Override
    public void setWorkDir(final File workDir)
    {
        if (workDir != null) {
            userPrefs().node("kunden").put(driverFileKey, workDir.getAbsolutePath());
        } else {
            // A null directory stores "" instead of removing the key, so the stored value differs
            // from the " " default that getWorkDir uses for an absent key.
            userPrefs().node("kunden").put(driverFileKey, "");
        }
    }

    @Override
    public File getWorkDir()
    {
        final String s = userPrefs().node("kunden").get(driverFileKey, " ");

        // Whether " " or "" maps to null is up to StringUtils.isEmpty. Any other string becomes a
        // File without a check that it exists.
        if (StringUtils.isEmpty(s)) {
            return null;
        } else {
            return new File(s);
        }
    }

    @Override
    public void setServerUrl(final String serverUrl)
    {
        // Stored as given, without any check of its form.
        userPrefs().node("kunden").put(driverClassKey, serverUrl);
    }

    @Override
    public String getServerUrl()
    {
        return userPrefs().node("kunden").get(driverClassKey, " ");
    }

    //~ Data Members -------------------------------------------------------------------------------

    private static final String lastProjectKey = "lastproject"; //$NON-NLS-1$
    /**
     * Names of child nodes under systemPrefs(): form prefill data, label-group identifiers and the
     * integer deviation values.
     */
    private static final String prefillKey = "vorausfuellen"; //$NON-NLS-1$
    private static final String identifiersKey = "kennungen"; //$NON-NLS-1$
    private static final String deviationKey = "abweichungen"; //$NON-NLS-1$

    private static final String lastExportPathKey = "lastexportpath"; //$NON-NLS-1$
    private static final String showInfoDialogKey = "showinfodialog"; //$NON-NLS-1$
    /**
     * Public, so other code can address the same keys.
     */
    public static final String customerAdminKey = "kundenverwaltung";
    public static final String infoDialogKey    = "infodialog";
    public static final String projectAdminKey  = "projektverwaltung";
    public static final String wizardKey        = "wizard";

    public static final String letterShopKey = "lettershop";
    public static final String firstStartKey = "ersterstart";
    public static final String versionBuildKey = "versionbuild";

    /**
     * Keys inside the "kunden" child node.
     */
    private static final String customerKey  = "kunde";
    private static final String delivererKey = "einlieferer";
    private static final String payerKey     = "zahlungspflichtiger";
    private static final String depotKey     = "depot";
    private static final String slnDepotKey  = "slndepot";
    private static final String readOnlyKey  = "nurlesen";
    private static final String typeKey      = "typ";

    private static final String suggestionKey = "vorschlag";
    private static final String sharedPathKey = "gemeinsam";
    private static final String connectionKey = "verbindung";
    private static final String userKey       = "benutzer";
    private static final String obfuscatedKey = "b8IKs7?y\u00c7nGE";
    private static final String tableKey  = "tabelle";

    private static final String driverFileKey  = "treiberdatei";
    private static final String driverClassKey = "treiberklasse";
    private static final String lastExportDirKey = "lastexportdir";

    private static final String areasKey = "bereiche";
    private static final String editDataDirKey = "editdatadir";
    
    /**
     * In the deviation getters, keys ending in "rel" default to 0 and keys ending in "abs" default
     * to 10000.
     */
    private static final String shipmentsRelKey  = "sendungenrel";
    private static final String shipmentsAbsKey  = "sendungenabs";
    private static final String surchargeRelKey  = "aufzahlungenrel";
    private static final String surchargeAbsKey  = "aufzahlungenabs";
    private static final String bundleRelKey     = "gebindelrrel";
    private static final String bundleAbsKey     = "gebindelrabs";
    private static final String bundlePlzRelKey  = "gebindeplzrel";
    private static final String bundlePlzAbsKey  = "gebindeplzabs";

    private static final String palletLzRelKey = "palettenlzrel";
    private static final String palletLzAbsKey = "palettenlzabs";
    private static final String palletLrRelKey = "palettenlrrel";
    private static final String palletLrAbsKey = "palettenlrabs";

    private static final String descriptionKey = "bezeichnung";
    private static final String orderIdKey     = "orderid";
    private static final String senderKey      = "absender";
    /**
     * These carry the same strings as delivererKey and payerKey. They do not collide because they
     * live in the system "vorausfuellen" node, not in "kunden".
     */
    private static final String delivererPrefillKey = "einlieferer";
    private static final String payerPrefillKey = "zahlungspflichtiger";
    private static final String dateKey             = "datum";
    private static final String deliveryDateKey     = "einlieferung";
    private static final String titleKey            = "titel";
    private static final String destinationKey      = "ziel";
    private static final String zkzKey              = "zkz";
    private static final String shippingServiceKey  = "versandservice";
    private static final String deliveryWishKey     = "zustellwunsch";
    private static final String shipmentTypeKey     = "sendungsart";

    private static final boolean enabledDefault = true;
    /**
     * Fixes the number of recent-file slots. If it is lowered, slots above the new bound are
     * neither read nor removed by setRecentFiles.
     */
    private static final int     maxLastProjects = 5;

    /**
     * A relative path, which FileInputStream resolves against the process's working directory.
     */
    private static final String hiddenFeaturesFile = "hidden-features.properties";
    /**
     * Static, so one cache is shared by every instance. It stays null until the first
     * loadHiddenFeatures call.
     */
    private static Properties hiddenFeatures;

    private synchronized Properties loadHiddenFeatures()
    {
        // Only the first call builds and loads the Properties. Later calls return the cached
        // object, so edits to the file take effect only after a restart.
        if (hiddenFeatures == null) {
            hiddenFeatures = new Properties();
            if (FileUtils.exists(hiddenFeaturesFile)) {
                try (final InputStream is = new FileInputStream(hiddenFeaturesFile)) {
                    hiddenFeatures.load(is);
                } catch (Exception e) {
                    // A failed load is logged, and whatever was read up to then, possibly nothing,
                    // stays cached. It is never retried, because the field is no longer null.
                    Logger2.getInstance().log(getClass(), e);
                }
            }
        }
        return hiddenFeatures;
    }

    private static final String showSqlKey = "showsql";

    @Override
    public boolean isProxyEnabled()
    {
        Properties properties = loadHiddenFeatures();
        final String value = properties.getProperty(showSqlKey);
        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing key or any
        // other text reads as false.
        return Boolean.parseBoolean(value);
    }

    @Override
    public boolean isDebugMode()
    {
        Properties properties = loadHiddenFeatures();
        // Reads editDataDirKey from the hidden-features file, not from a Preferences node.
        final String value = properties.getProperty(editDataDirKey);
        return Boolean.parseBoolean(value);
    }

    private static final String maintenanceKey = "wartung";

    @Override
    public boolean isMaintenanceMode()
    {
        Properties properties = loadHiddenFeatures();
        // False unless the file sets "wartung" to true.
        return Boolean.parseBoolean(properties.getProperty(maintenanceKey));
    }

    private static final String postOrderKey = "postauftrag";

    /**
     * Reads true until a value has been stored, like the other enabled settings.
     */
    @Override
    public boolean isPostOrderEnabled()
    {
        // Read from the root of userPrefs(), not from the "kunden" node.
        return userPrefs().getBoolean(postOrderKey, enabledDefault);
    }

    /**
     * Each getter and setter pair below shares one key in the system "abweichungen" node. These
     * integers have no range check.
     */
    @Override
    public int getMarginTop()
    {
        return systemPrefs().node(deviationKey).getInt(shipmentsRelKey, 0);
    }

    @Override
    public void setMarginTop(final int marginTop)
    {
        systemPrefs().node(deviationKey).putInt(shipmentsRelKey, marginTop);
    }

    @Override
    public int getMarginBottom()
    {
        // Unlike the "rel" keys, the "abs" keys default to 10000 when unset.
        return systemPrefs().node(deviationKey).getInt(shipmentsAbsKey, 10000);
    }

    @Override
    public void setMarginBottom(final int marginBottom)
    {
        systemPrefs().node(deviationKey).putInt(shipmentsAbsKey, marginBottom);
    }

    @Override
    public int getMarginLeft()
    {
        return systemPrefs().node(deviationKey).getInt(surchargeRelKey, 0);
    }

    @Override
    public void setMarginLeft(final int marginLeft)
    {
        systemPrefs().node(deviationKey).putInt(surchargeRelKey, marginLeft);
    }

    @Override
    public int getMarginRight()
    {
        return systemPrefs().node(deviationKey).getInt(surchargeAbsKey, 10000);
    }

    @Override
    public void setMarginRight(final int marginRight)
    {
        systemPrefs().node(deviationKey).putInt(surchargeAbsKey, marginRight);
    }

    @Override
    public int getColumnCount()
    {
        // Same pattern: bundleRelKey defaults to 0, and its partner bundleAbsKey defaults to
        // 10000.
        return systemPrefs().node(deviationKey).getInt(bundleRelKey, 0);
    }

    @Override
    public void setColumnCount(final int columnCount)
    {
        systemPrefs().node(deviationKey).putInt(bundleRelKey, columnCount);
    }

    @Override
    public int getRowHeight()
    {
        return systemPrefs().node(deviationKey).getInt(bundleAbsKey, 10000);
    }

    @Override
    public void setRowHeight(final int rowHeight)
    {
        systemPrefs().node(deviationKey).putInt(bundleAbsKey, rowHeight);
    }

    @Override
    public int getTimeout()
    {
        return systemPrefs().node(deviationKey).getInt(bundlePlzRelKey, 0);
    }

    @Override
    public void setTimeout(final int timeout)
    {
        systemPrefs().node(deviationKey).putInt(bundlePlzRelKey, timeout);
    }

    @Override
    public int getRetryCount()
    {
        // The default of 10000 applies only while the key is absent; a stored 0 is returned as 0.
        return systemPrefs().node(deviationKey).getInt(bundlePlzAbsKey, 10000);
    }

    @Override
    public void setRetryCount(final int retryCount)
    {
        systemPrefs().node(deviationKey).putInt(bundlePlzAbsKey, retryCount);
    }

    @Override
    public int getFontSize()
    {
        return systemPrefs().node(deviationKey).getInt(palletLzRelKey, 0);
    }

    @Override
    public void setFontSize(final int fontSize)
    {
        systemPrefs().node(deviationKey).putInt(palletLzRelKey, fontSize);
    }

    @Override
    public int getZoom()
    {
        return systemPrefs().node(deviationKey).getInt(palletLzAbsKey, 10000);
    }

    @Override
    public void setZoom(final int zoom)
    {
        systemPrefs().node(deviationKey).putInt(palletLzAbsKey, zoom);
    }

    @Override
    public int getPort()
    {
        return systemPrefs().node(deviationKey).getInt(palletLrRelKey, 0);
    }

    @Override
    public void setPort(final int port)
    {
        systemPrefs().node(deviationKey).putInt(palletLrRelKey, port);
    }

    @Override
    public int getThreadCount()
    {
        // Last pair of the deviation node: palletLrAbsKey, with a default of 10000.
        return systemPrefs().node(deviationKey).getInt(palletLrAbsKey, 10000);
    }

    @Override
    public void setThreadCount(final int threadCount)
    {
        systemPrefs().node(deviationKey).putInt(palletLrAbsKey, threadCount);
    }

    @Override
    public String getUserName()
    {
        // Null while no name is stored.
        return systemPrefs().get(lastExportDirKey, null);
    }

    @Override
    public void setUserName(final String username)
    {
        // An empty or null name removes the key, so getUserName returns null again rather than "".
        if (StringUtils.isEmpty(username)) {
            systemPrefs().remove(lastExportDirKey);
        } else {
            systemPrefs().put(lastExportDirKey, username);
        }
    }

    @Override
    public List<ProjectKind> getShipments()
    {
        List<ProjectKind> data;
        String string = systemPrefs().get(areasKey, null);

        // An absent key means every default kind. Once the key is set, ProjectKind.findKinds
        // resolves the stored codes and CollectionFilters.intersect combines them with the
        // defaults.
        if (string == null) {
            data = ProjectKinds.getDefaults();
        } else {
            data = CollectionFilters.intersect(ProjectKinds.getDefaults(),
                        ProjectKind.findKinds(StringUtils.split(string, ';')));
        }

        return data;
    }

    @Override
    public List<ProjectKind> getSelectedShipments()
    {
        List<ProjectKind> data;
        String string = systemPrefs().get(areasKey, null);

        if (string == null) {
            // While nothing is stored, this returns the immutable list from Collections.emptyList,
            // and callers must not add to it. At the same time getShipments returns all defaults.
            data = Collections.emptyList();
        } else {
            // The stored codes are split on ';', resolved, and passed together with the defaults
            // to CollectionFilters.difference.
            data = CollectionFilters.difference(ProjectKinds.getDefaults(),
                        ProjectKind.findKinds(StringUtils.split(string, ';')));
        }

        return data;
    }

    @Override
    public void setSelectedShipments(final List<ProjectKind> shipments)
    {
        // The given kinds are combined with the defaults by intersect, and their codes are joined
        // with ";" to match the split in the getters. After any call the key exists, so neither
        // getter takes its unset branch again.
        String kinds = StringUtils.join(ProjectKind.codesOf(CollectionFilters.intersect(ProjectKinds.getDefaults(), shipments)), ";");
        systemPrefs().put(areasKey, kinds);
    }

    @Override
    public ConsignmentForm getFormModel()
    {
        // Every prefill field is kept in the one system "vorausfuellen" node.
        Preferences prefs = systemPrefs().node(prefillKey);
        ConsignmentForm data = new ConsignmentForm();
        data.setConsignorName(prefs.get(descriptionKey, null));
        data.setReference(prefs.get(orderIdKey, null));
        // A missing party id reads as -1 and is passed on to lookupParty. Only a stored 0, which
        // toPartyId writes for a null party, skips the lookup.
        data.setOriginAddress(lookupParty(prefs.getInt(senderKey, -1)));
        data.setDestinationAddress(lookupParty(prefs.getInt(delivererPrefillKey, -1)));
        data.setReturnAddress(lookupParty(prefs.getInt(payerPrefillKey, -1)));
        data.setStartDate(getDate(prefs, dateKey, (Date) null));
        data.setStartDateValue(getDate(prefs, deliveryDateKey, (Date) null));
        data.setConsigneeName(prefs.get(titleKey, null));
        data.setRemark(prefs.get(destinationKey, null));
        data.setDepositor(prefs.get(zkzKey, null));

        try {
            // A missing key yields valueOf(""), which throws IllegalArgumentException. That
            // exception is mapped to null, as is an unknown or renamed constant name.
            data.setProductCode(ServiceTier.valueOf(prefs.get(shippingServiceKey, "")));
        } catch (IllegalArgumentException ex) {
            data.setProductCode((ServiceTier) null);
        }

        data.setEndDate(getDate(prefs, deliveryWishKey, (Date) null));

        try {
            // Same handling as the product code: a missing or unknown ShipmentType name gives
            // null.
            data.setStatus(ShipmentType.valueOf(prefs.get(shipmentTypeKey, "")));
        } catch (IllegalArgumentException ex) {
            data.setStatus((ShipmentType) null);
        }

        return data;
    }

    private Party lookupParty(final int partyId)
    {
        Party party = null;

        // 0 stands for no party and skips the directory.
        if (partyId != 0) {
            try {
                PartyDirectory senderList = PartyDirectory.getInstance();

                if (senderList != null) {
                    party = senderList.findParty(partyId);
                }
            }
            catch (SenderException ex) {
                // A SenderException is logged and the result stays null, so the form still loads
                // with that address empty.
                Logger2.getInstance().log(getClass(), ex);
            }
        }

        return party;
    }

    private int toPartyId(final Party party)
    {
        if (party != null) {
            // Pairs with lookupParty: the database id is stored, and a null party becomes 0.
            return party.getDatabaseId();
        } else {
            return 0;
        }
    }

    @Override
    public void setFormModel(final ConsignmentForm model)
    {
        // A null model leaves the stored prefill values untouched.
        if (model != null) {
            Preferences prefs = systemPrefs().node(prefillKey);
            putString(prefs, descriptionKey, model.getConsignorName());
            putString(prefs, orderIdKey, model.getReference());
            // Parties are stored only by database id and are looked up again in the directory on
            // the next getFormModel.
            prefs.putInt(senderKey, toPartyId(model.getOriginAddress()));
            prefs.putInt(delivererPrefillKey, toPartyId(model.getDestinationAddress()));
            prefs.putInt(payerPrefillKey, toPartyId(model.getReturnAddress()));
            putDate(prefs, dateKey, model.getStartDate());
            putDate(prefs, deliveryDateKey, model.getStartDateValue());
            putString(prefs, titleKey, model.getConsigneeName());
            putString(prefs, destinationKey, model.getRemark());
            putString(prefs, zkzKey, model.getDepositor());
            // Enums are stored by name(), not ordinal. Reordering ServiceTier or ShipmentType
            // constants keeps saved values readable, while renaming one makes getFormModel read
            // null.
            putString(prefs, shippingServiceKey,
                      (model.getProductCode() != null) ?model.getProductCode().name() : null);
            putDate(prefs, deliveryWishKey, model.getEndDate());
            putString(prefs, shipmentTypeKey,
                      (model.getStatus() != null) ?model.getStatus().name() : null);
        }
    }

    @Override
    public int getPageHeight()
    {
        // Uses the same key and lookup order as getPayerId. setPageHeight and setPayerId write the
        // same user entry, so each changes what the other getter returns.
        return systemPrefs().node("kunden").getInt(PreferenceSettings.payerKey, userPrefs().node("kunden").getInt(PreferenceSettings.payerKey, 0));
    }

    @Override
    public void setPageHeight(int value)
    {
        userPrefs().node("kunden").putInt(PreferenceSettings.payerKey, value);
    }

    @Override
    public boolean isDirty()
    {
        // True only when the AppConfig from ServiceLocator has a template file, that file exists
        // on disk, and isCompressed is true. The && order keeps exists() from being called on
        // null.
        final AppConfig config = ServiceLocator.get(AppConfig.class);
        return config.getTemplateFile() != null
            && config.getTemplateFile().exists()
            && isCompressed();
    }

    @Override
    public boolean isValid()
    {
        // Literal key "valid" at the root of systemPrefs(), true until set.
        return systemPrefs().getBoolean("valid", true);
    }

    @Override
    public boolean hasForms()
    {
        // The local dirty hides the field behind isAutoSave and is not that field. The "forms-ag"
        // check under the data directory runs only when isDirty returns false.
        boolean dirty = isDirty();
        if (!dirty) {
            final AppConfig config = ServiceLocator.get(AppConfig.class);
            dirty = new File(config.getDataDir(), "forms-ag").exists();
        }

        return dirty;
    }
}
