/*
 * Saving the page with the alternative mode chosen but no path entered must leave the stored
 * directory at the default one, in absolute form.
 */
package de.syrezo.rubens.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.TestApplication;
import de.syrezo.rubens.data.DefaultSettings;

import org.junit.jupiter.api.Test;

/** Einstellungen ▸ Datenverzeichnis: the data directory the page stores. */
class DataDirectoryPanelTest {

    @Test
    void alternativeModeSavedWithoutAPathKeepsTheDefaultDirectory() throws Exception {
        TestApplication app = TestApplication.get();
        DefaultSettings store = app.getStore();
        // Starts from the default directory. The finally block puts back the test application's
        // own directory so later tests are not affected.
        store.resetDataDir();
        try {
            DataDirectoryPanel panel = new DataDirectoryPanel();
            ProgramStart.button(panel, "Verwende alternatives Datenverzeichnis").doClick();
            panel.save();
            assertEquals(store.getDefaultDataDir().getAbsoluteFile(), store.getDataDir());
        } finally {
            store.setDataDir(app.getDataDir());
        }
    }
}
