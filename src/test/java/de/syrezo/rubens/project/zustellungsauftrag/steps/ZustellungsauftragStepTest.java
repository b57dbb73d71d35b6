/*
 * Builds a test project with one fee entry and sets its shipment model's first product variant to
 * 120 items. On the Swing event thread it then attaches the fee step to the project, activates it,
 * clicks the copy button and calls perform. Afterwards the test thread reads the system clipboard.
 * The clipboard must hold a tab-separated table with a header and a row whose amounts follow from
 * the quantity.
 */
package de.syrezo.rubens.project.zustellungsauftrag.steps;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.SelectableItemBase;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragEntry;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The fee step of the project shows the fees of its items, the number of items times
 * the fee per item, and copies them to the clipboard.
 */
class ZustellungsauftragStepTest {

    @BeforeAll
    static void startProgram() throws Exception {
        TestProjects.start();
    }

    /**
     * Searches depth-first in component order and returns the first component whose name equals
     * the given one, or null. A component with no name never matches, since equals is called on
     * the argument.
     */
    private static Component find(Container parent, String name) {
        for (Component c : parent.getComponents()) {
            if (name.equals(c.getName())) {
                return c;
            }
            if (c instanceof Container && find((Container) c, name) != null) {
                return find((Container) c, name);
            }
        }
        return null;
    }

    @Test
    void feesAreCopiedToTheClipboard() throws Exception {
        ProjectPanelController project = TestProjects.create(new ZustellungsauftragEntry());
        SelectableItemBase item = (SelectableItemBase) project.getShipmentModel();
        ProductVariant variant = item.getStockEntry().getVariants().iterator().next();
        item.setQuantity(variant, 120);

        // All step work runs inside invokeAndWait, so the clipboard is read only after the click
        // and perform have finished.
        SwingUtilities.invokeAndWait(() -> {
            ZustellungsauftragStep fees = new ZustellungsauftragStep(item);
            fees.attachProject(project);
            fees.activate(null);
            ((AbstractButton) find(fees, "EntgelteInZwischenablage")).doClick();
            fees.perform();
        });
        String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        // a header line, then per product its items, the fee per item and their fee
        assertTrue(copied.startsWith("Produkt\tSendungen\t"), copied);
        // 120 items at 2,32 € each give 278,40 €. Amounts use a decimal comma and a non-breaking
        // space before the euro sign, and the row ends with a tab before the newline.
        assertTrue(copied.contains("\t120\t2,32\u00a0€\t278,40\u00a0€\t\n"), copied);
    }
}
