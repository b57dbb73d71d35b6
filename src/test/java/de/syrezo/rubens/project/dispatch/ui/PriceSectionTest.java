/*
 * Builds a press project dated 2 September 2024 with one EU position of 10 pieces weighing 3.5 kg,
 * opens its prices section over an order step on the Swing event thread, then finds that region's
 * row by column 0 and checks the pieces, the fees and the sum, as well as the closing total row.
 */
package de.syrezo.rubens.project.dispatch.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.syrezo.common.date.DateUtils;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.TestProjects;

import java.util.Date;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The prices step of a press project shows, for each region of the international press
 * books, the pieces, the fee by piece, the weight, the fee by kilogram and their sum, and the sum of
 * all regions last (terms of 2 September 2024).
 */
class PriceSectionTest {

    @BeforeAll
    static void startProgram() throws Exception {
        TestProjects.start();
    }

    @Test
    void pricesStepShowsTheFeesOfEachRegionAndTheirTotal() throws Exception {
        Date date = DateUtils.createDate(2024, 9, 2);
        MailingProject project = new MailingProject(ProcessType.FOURTH);
        project.getFirstPartDelivery().getDelivery().setDate(date);
        // The terms come from the same date as the delivery, so the 2024 rates apply.
        project.setAgbVersion(AgbVersion.forDate(date));
        project.getFirstPartDeliveryDetails().setPostageType(Franking.FREIMACHUNGSVERMERK);
        project.getProducts().add(ProductType.PRESSESENDUNG);
        project.getProducts().add(ProductType.PRESSE_BUCH_INTERNATIONAL);
        ShipmentPosition eu = new ShipmentPosition().setQuantity(10).setTransportService(Region.INTERNATIONAL_PRIORITY_EU);
        eu.setTotalWeight(Mass.ofKilograms(3.5));
        project.getShipments().add(eu);

        PriceSection prices = new PriceSection(new OrderStep(project));
        prices.setActive(true);
        // invokeAndWait runs activate on the event dispatch thread and waits for it, so the table
        // is filled before it is read.
        SwingUtilities.invokeAndWait(prices::activate);

        TableModel table = prices.getView().table;
        // Row stays -1 when no row shows the region.
        int row = -1;
        for (int r = 0; r < table.getRowCount(); r++) {
            // If several rows match, the last one is kept.
            if (Region.INTERNATIONAL_PRIORITY_EU.equals(table.getValueAt(r, 0))) {
                row = r;
            }
        }
        // 1.15 a piece and 8.20 a kilogram within the EU
        assertEquals(10, table.getValueAt(row, 1));
        // Column 2 holds the fee by piece: 10 × 1.15 = 11.50.
        assertEquals(Money.ofCents(1150), table.getValueAt(row, 2));
        // Column 4 holds the fee by kilogram: 3.5 × 8.20 = 28.70.
        assertEquals(Money.ofCents(2870), table.getValueAt(row, 4));
        // Column 5 is their sum: 11.50 + 28.70 = 40.20.
        assertEquals(Money.ofCents(4020), table.getValueAt(row, 5));
        assertEquals("Gesamt", table.getValueAt(table.getRowCount() - 1, 0));
        // With a single region, the total equals that region's sum.
        assertEquals(Money.ofCents(4020), table.getValueAt(table.getRowCount() - 1, 5));
    }
}
