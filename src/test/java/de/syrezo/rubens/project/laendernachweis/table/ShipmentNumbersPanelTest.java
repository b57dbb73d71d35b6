/*
 * Builds a country proof project from LaendernachweisPlugin and activates its step named "Mengen".
 * It drives that step's form through named components on the event thread. A recording
 * MessageDialog replaces the real one, so each info, warning or error text lands in a list for the
 * assertions instead of a window. The stored Destinations are then compared against the table
 * after a single add, a refused duplicate, a two-line clipboard paste and a deletion of the first
 * row.
 */
package de.syrezo.rubens.project.laendernachweis.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.common.dialogs.MessageDialog;
import de.syrezo.booking.Destinations;
import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.brochure.Entry;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.project.laendernachweis.LaendernachweisPlugin;
import de.syrezo.rubens.project.laendernachweis.LaendernachweisProject;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * On the quantities step ("Mengen") of a new country proof list an item number is added
 * with its country, the same number again is refused, numbers pasted from another program are added
 * per country, and the selected rows are deleted.
 */
class ShipmentNumbersPanelTest {

    @BeforeAll
    static void startProgram() throws Exception {
        TestProjects.start();
    }

    @Test
    void numbersAreAddedPastedAndDeletedAndADuplicateIsRefused() throws Exception {
        ProjectPanelController project = TestProjects.create(new LaendernachweisPlugin());
        LaendernachweisProject proofs = (LaendernachweisProject) project.getShipmentModel();
        // The loop keeps the last entry named "Mengen". If there is none, step stays null and
        // activating it fails.
        Entry step = null;
        for (Entry entry : proofs.getEntries()) {
            if ("Mengen".equals(entry.getName())) {
                step = entry;
            }
        }
        Entry quantities = step;
        List<String> messages = new ArrayList<>();
        // Each of the three message kinds only appends its text, so no dialog blocks the event
        // thread and the last message can be asserted.
        DefaultMessageDialog.setInstance(new MessageDialog() {
            public void showInfo(String msg) {
                messages.add(msg);
            }

            public void showError(String msg) {
                messages.add(msg);
            }

            public void showWarning(String msg) {
                messages.add(msg);
            }
        });
        // Activating the step on the event thread builds the form that getComponent returns next.
        SwingUtilities.invokeAndWait(() -> quantities.activate(null));
        Container view = quantities.getComponent();
        // Components are found by their names, and the helper fails at once with the name of any
        // component that is missing.
        JTextField id = (JTextField) named(view, "SendungsnummernsingleSendungsnummerIdField");
        @SuppressWarnings("unchecked")
        JComboBox<LocalizedItem> country = (JComboBox<LocalizedItem>) named(view, "SendungsnummernsingleSendungsnummerLandSelectionBox");
        // The grid is a scroll pane whose viewport view is the table.
        JTable table = (JTable) ((JScrollPane) named(view, "Sendungsnummerngrid")).getViewport().getView();

        // The country is chosen by its German label. If no item matches, the selection stays as it
        // was.
        SwingUtilities.invokeAndWait(() -> {
            id.setText("RR473124829DE");
            for (int i = 0; i < country.getItemCount(); i++) {
                if ("Deutschland".equals(country.getItemAt(i).getGermanLabel())) {
                    country.setSelectedIndex(i);
                }
            }
            ProgramStart.button(view, "Hinzufügen").doClick();
        });
        Destinations stored = proofs.getOrCreateProofs();
        // The collected messages serve as the failure text, so a refused add shows why.
        assertEquals(1, stored.size(), messages.toString());
        assertEquals("RR473124829DE", stored.getCodeAt(0));
        // A successful add empties the id field.
        assertEquals("", id.getText());

        SwingUtilities.invokeAndWait(() -> {
            id.setText("RR473124829DE");
            ProgramStart.button(view, "Hinzufügen").doClick();
        });
        // Entering the same code again leaves the store at one entry, and the last message must
        // say the code is already in the project.
        assertEquals(1, stored.size());
        assertTrue(messages.get(messages.size() - 1).contains("bereits im Projekt enthalten"), messages.toString());

        // Text copied in another program comes as plain text.
        String copied = "RR473124832DE;DE\nRR473124846DE;DE\n";
        ProgramStart.copyPlainText(copied);
        SwingUtilities.invokeAndWait(() -> ProgramStart.button(view, "Einfügen aus Zwischenablage").doClick());
        assertEquals("Es wurden 2 Sendungs-IDs hinzugefügt.", messages.get(messages.size() - 1));
        assertEquals(3, stored.size());
        // The store holds three codes while the grid shows four rows, one row more than the stored
        // entries.
        assertEquals(4, table.getRowCount());

        SwingUtilities.invokeAndWait(() -> {
            // Selecting row 0 and deleting removes the first code that was added, which leaves two
            // stored codes and three rows.
            table.setRowSelectionInterval(0, 0);
            ProgramStart.button(view, "Ausgewählte löschen").doClick();
        });
        assertEquals(2, stored.size());
        assertEquals(-1, stored.indexOf("RR473124829DE"));
        assertEquals(3, table.getRowCount());
    }

    /**
     * Wraps ProgramStart.named with a not-null assertion that carries the name of the missing
     * component.
     */
    private static Component named(Container container, String name) {
        Component found = ProgramStart.named(container, name);
        assertNotNull(found, name);
        return found;
    }
}
