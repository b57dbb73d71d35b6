/*
 * Checks that customer settings persist: the CustomerSettings component registered at start is
 * backed by stored preferences, so a freshly built InstallationSettings reads what the registered
 * one wrote, and values exported to the data directory return when imported after being
 * overwritten. All three tests share one TestApplication and its settings store.
 */
package de.syrezo.rubens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.customer.AccessMode;
import de.syrezo.rubens.customer.ListType;
import de.syrezo.rubens.data.DefaultSettings;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.project.delivery.LicenseType;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The customer settings that 63 places fetch from the application: stored in the Preferences and
 * read back, and carried to the data directory with the exported settings.
 */
class InstallationSettingsTest {
    /**
     * Set once before all tests; the tests change the settings it holds, so each reads what
     * earlier runs stored.
     */
    private static TestApplication app;

    @BeforeAll
    static void startProgram() throws Exception {
        app = TestApplication.get();
    }

    @Test
    void startRegistersTheSettingsUnderTheirInterfaces() {
        // The object the application returns is the same instance that getSettings hands out.
        assertSame(app.getSettings(), Application.getComponent(CustomerSettings.class));
        // InstallationSettings adds no second settings store.
        assertSame(app.getStore(), Application.getComponent(SettingsStore.class));
        // A second settings set (prefKeySuffix) leaves the data directory alone.
        assertFalse(app.getSettings().isDataDirEnabled());
    }

    @Test
    void settingsAreStoredAndReadBackAfterARestart() {
        CustomerSettings settings = Application.getComponent(CustomerSettings.class);
        settings.setConfig(AccessMode.SQL);
        settings.setFooter("jdbc:postgresql://localhost/kunden");
        settings.setHeader("kunde");
        settings.setSent(true);
        settings.setOptions(ListType.IPM);
        settings.setNamesFor(LicenseType.values()[0], Arrays.asList("4711", "0815"));
        settings.setSeparator("/tmp/export");

        // Read by a new object, as after the next start.
        CustomerSettings restarted = new InstallationSettings();
        // Each getter here must return what the registered object wrote, since this object was
        // only just constructed.
        assertEquals(AccessMode.SQL, restarted.getConfig());
        assertEquals("jdbc:postgresql://localhost/kunden", restarted.getFooter());
        assertEquals("kunde", restarted.getHeader());
        assertTrue(restarted.isSent());
        assertEquals(ListType.IPM, restarted.getOptions());
        assertEquals(Arrays.asList("4711", "0815"), restarted.getNamesFor(LicenseType.values()[0]));
        assertEquals("/tmp/export", restarted.getSeparator());

        // Changes made after the second object was built still reach it, so it reads the stored
        // values on each get rather than holding a copy; a null list type reads back as null.
        settings.setOptions(null);
        settings.setSent(false);
        assertNull(restarted.getOptions());
        assertFalse(restarted.isSent());
    }

    @Test
    void settingsTravelWithTheDataDirectory() throws Exception {
        CustomerSettings settings = Application.getComponent(CustomerSettings.class);
        DefaultSettings store = app.getStore();
        settings.setConfig(AccessMode.GEMEINSAM);
        settings.setLabel("/srv/kunden");
        settings.setActive(false);

        // The data directory is locked before export and import and unlocked in finally, so a
        // failing export does not leave it locked.
        store.lockDataDir();
        try {
            store.exportSettings();
            // Overwriting between export and import makes the following assertions prove the
            // values came back from the exported copy.
            settings.setConfig(AccessMode.EXKLUSIV);
            settings.setLabel("");
            settings.setActive(true);
            store.importSettingsFromDataDir();
        } finally {
            store.unlockDir();
        }
        assertEquals(AccessMode.GEMEINSAM, settings.getConfig());
        assertEquals("/srv/kunden", settings.getLabel());
        assertFalse(settings.isActive());
    }
}
