/*
 * Checks that the quantity step writes an entered item count into the project. The MENGEN check
 * report is taken as text before and after the editor sets 250 items for the first variant, and
 * the mention of "Sendungen" must disappear once the count is stored.
 */
package de.syrezo.rubens.project.delivery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.project.SelectableItemBase;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragEntry;

import java.util.EnumSet;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The quantity step writes the number of items the user enters per variant into the
 * project; the project's checks report a project without items.
 */
class QuantityEditorTest {

    @BeforeAll
    static void startProgram() throws Exception {
        // Runs once before the tests, so TestProjects.create finds the program started.
        TestProjects.start();
    }

    @Test
    void enteredQuantityGoesIntoTheProject() throws Exception {
        ProjectPanelController project = TestProjects.create(new ZustellungsauftragEntry());
        SelectableItemBase item = (SelectableItemBase) project.getShipmentModel();
        // The first variant of the stock entry is the one whose spinner is set.
        ProductVariant variant = item.getStockEntry().getVariants().iterator().next();
        // Only the MENGEN section is checked. Before any entry, the report must mention
        // "Sendungen".
        String before = project.getShipmentModel().getValidator().validate(EnumSet.of(CheckSection.MENGEN)).toString();

        QuantityEditor editor = new QuantityEditor(item);
        SwingUtilities.invokeAndWait(() -> {
            // activate is called before the spinner is looked up and set.
            editor.activate(null);
            editor.getValue().spinnerFor(variant).setValue(250);
            editor.perform();
        });
        // After perform, the item holds the count set in the spinner for that variant.
        assertEquals(250, item.getQuantity(variant));

        String after = project.getShipmentModel().getValidator().validate(EnumSet.of(CheckSection.MENGEN)).toString();
        assertTrue(before.contains("Sendungen"), before);
        assertFalse(after.contains("Sendungen"), after);
    }
}
