package de.syrezo.rubens.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.prefs.Preferences;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The customer tables keep the columns the user chose, their order and widths across starts; with
 * nothing stored they fall back to their default columns.
 */
class PreferencesColumnModelTest {

    private final Preferences node = Preferences.userRoot().node("syrezo-columns-test-" + ProcessHandle.current().pid());
    private final TableModel customers = new DefaultTableModel(new Object[] { "Name", "Strasse", "PLZ", "Ort" }, 0);

    @AfterEach
    void tearDown() throws Exception {
        node.removeNode();
    }

    @Test
    void chosenColumnsOrderAndWidthsAreRestored() {
        assertEquals(0, new PreferencesColumnModel(node, customers).getColumnCount());

        PreferencesColumnModel shown = new PreferencesColumnModel(
                new TableColumn[] { new TableColumn(0), new TableColumn(1), new TableColumn(3) }, customers);
        assertEquals("Strasse", shown.getColumn(1).getHeaderValue());
        shown.moveColumn(2, 0); // Ort first
        shown.removeColumn(shown.getColumn(2)); // Strasse hidden
        shown.getColumn(0).setWidth(140);
        shown.saveColumns(node);

        PreferencesColumnModel restored = new PreferencesColumnModel(node, customers);
        assertEquals(2, restored.getColumnCount());
        assertEquals(3, restored.getColumn(0).getModelIndex());
        assertEquals("Ort", restored.getColumn(0).getHeaderValue());
        assertEquals(140, restored.getColumn(0).getPreferredWidth());
        assertEquals(0, restored.getColumn(1).getModelIndex());

        // A column the table no longer has is left out.
        PreferencesColumnModel fewer = new PreferencesColumnModel(node, new DefaultTableModel(new Object[] { "Name" }, 0));
        assertEquals(1, fewer.getColumnCount());
        assertEquals(0, fewer.getColumn(0).getModelIndex());
    }
}
