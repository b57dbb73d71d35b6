/*
 * Checks the pallets step and the pallet plan checks. The first test fills a Zustellungsauftrag
 * project with two pallets and collects every JTable of the activated panel. It tells the pallet
 * list from the summary by its first column's name. It then validates the destination table built
 * from those pallets. The other tests check an empty plan of a bare PostOrder, and the variant
 * counts a pallet keeps when a variant is removed.
 */
package de.syrezo.rubens.project.delivery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.franking.fee.Insert;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.DestinationTable;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.PostalCode;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.PalletPlanValidator;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragEntry;
import de.syrezo.rubens.validation.MessageCollector;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The pallets step lists the pallets of the project's loading plan with their weights and
 * sums them, also for the pallets the user selects; the pallet plan made from them is checked for
 * pallets above 700 kg.
 */
class PalletsPanelTest {

    @BeforeAll
    static void startProgram() throws Exception {
        // Runs once before the tests, so TestProjects.create finds the program started.
        TestProjects.start();
    }

    /**
     * Collects every JTable depth-first. The search does not look inside a table it has found.
     */
    private static void tables(Container parent, List<JTable> found) {
        for (Component c : parent.getComponents()) {
            if (c instanceof JTable) {
                found.add((JTable) c);
            } else if (c instanceof Container) {
                tables((Container) c, found);
            }
        }
    }

    /**
     * The net weight is 22 kg below the gross weight, for example 300 kg gross gives 278 kg net.
     */
    private static Consignment pallet(int zip, double grossKg) {
        Consignment pallet = new Consignment();
        pallet.setTarget(PostalCode.fromCode(zip));
        pallet.setGrossWeight(Mass.ofKilograms(grossKg));
        pallet.setNetWeight(Mass.ofKilograms(grossKg - 22));
        return pallet;
    }

    @Test
    void palletsOfTheLoadingPlanAreListedAndSummed() throws Exception {
        ProjectPanelController project = TestProjects.create(new ZustellungsauftragEntry());
        PartDelivery delivery = project.getProject().getFirstPartDelivery();
        // createPackaging is called before consignments are added to the delivery's shipments.
        delivery.createPackaging();
        delivery.getShipments().addConsignment(pallet(10115, 300));
        // At 750 kg, the second pallet is above the 700 kg limit checked at the end of the test.
        delivery.getShipments().addConsignment(pallet(80331, 750));

        List<JTable> found = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            PalletsPanel panel = new PalletsPanel(project.getShipmentModel());
            panel.attachProject(project);
            panel.activate(null);
            tables(panel, found);
        });
        // The order of the two tables in the panel is not assumed. The pallet list is the one
        // whose first column is named "Palette".
        JTable pallets = "Palette".equals(found.get(0).getColumnName(0)) ? found.get(0) : found.get(1);
        JTable summary = pallets == found.get(0) ? found.get(1) : found.get(0);
        assertEquals(2, pallets.getRowCount());
        // Row 1 is the 750 kg pallet, and column 2 holds its weight formatted as the panel formats
        // it.
        assertEquals(Formats.formatNumber(750.0), pallets.getValueAt(1, 2));
        // totals over all pallets, then over the selected ones
        assertEquals(Formats.formatNumber(1050.0), summary.getValueAt(1, 1));
        // With no rows selected, summary row 1 holds the totals over all pallets: 300 + 750 = 1050
        // kg and a count of 2.
        assertEquals(Formats.formatInteger(2), summary.getValueAt(1, 3));
        // Selecting only the 750 kg row makes summary row 2 show 750 kg and a count of 1.
        SwingUtilities.invokeAndWait(() -> pallets.setRowSelectionInterval(1, 1));
        assertEquals(Formats.formatNumber(750.0), summary.getValueAt(2, 1));
        assertEquals(Formats.formatInteger(1), summary.getValueAt(2, 3));

        PostOrder handover = delivery.getPostOrder();
        // The pallet plan is built from the shipments and set on the post order, so the validator
        // checks these pallets.
        handover.setContainerPlan(delivery.getShipments().toDestinationTable());
        String messages = new PalletPlanValidator().validateBundlePlan(EnumSet.of(CheckSection.EINLIEFERUNG),
                new MessageCollector("Gebindeplan"), handover).toString();
        assertTrue(messages.contains("Das Gewicht einer einzelnen Palette darf maximal 700 kg betragen."), messages);
    }

    /** A delivery whose shipping network is not chosen yet still gets its pallet plan checked. */
    @Test
    void deliveryWithoutShippingNetworkIsChecked() {
        PostOrder handover = new PostOrder();
        // An empty destination table on a new PostOrder, so the validator reports that the plan
        // has no entries.
        handover.setContainerPlan(new DestinationTable());
        String messages = new PalletPlanValidator().validateBundlePlan(EnumSet.of(CheckSection.EINLIEFERUNG),
                new MessageCollector("Gebindeplan"), handover).toString();
        assertTrue(messages.contains("Der Gebindeplan enthält keine Einträge."), messages);
    }

    /** A deleted third variant, for which the pallet holds no slot yet, leaves the second one's count. */
    @Test
    void deletedVariantLeavesTheCountsOfTheOthers() {
        Consignment pallet = pallet(10115, 300);
        // Slots 0 and 1 hold 3 and 5 shipments. Slot 2 is never set.
        pallet.setShipmentsAt(0, 3);
        pallet.setShipmentsAt(1, 5);
        Insert third = new Insert();
        third.setIndex(2);
        pallet.removeVariant(third);
        assertEquals(5, pallet.getShipmentsAt(1));
    }
}
