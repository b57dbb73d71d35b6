package de.syrezo.rubens.project.discounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.FrankierserviceMenge;
import de.syrezo.franking.fee.InfobriefNationalMenge;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.brochures.ProjectStep;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The fee step ("Entgelte") of a Dialogpost project shows the project's fee page,
 * whose first table lists each product with its shipments, surcharges and gross fee, and a sum row.
 */
class FeeStepTest {

    @BeforeAll
    static void startProgram() throws Exception {
        ProgramStart.start("-feestep");
    }

    /** A Dialogpost project of 10,000 standard letters of 20 g with 200 extra payments, under the terms of 2014. */
    private static MailingProject newProject() {
        MailingProject order = new MailingProject(ProcessType.FIRST);
        order.setAgbVersion(AgbVersion.AGB_2014);
        order.getProducts().add(ProductType.INFOPOST_NATIONAL);
        // as the franking step sets it
        order.getFirstPartDeliveryDetails().setPostageType(Franking.FREIMACHUNGSVERMERK);
        // a standard letter of 20 g, as the dimensions step enters it and the price updater formats it
        order.getFirstShipment().setShipmentType(ShipmentType.BRIEFSENDUNG);
        order.getFirstShipment().setSize(ItemDimensions.of(220, 110, 3, 20));
        order.getFirstShipment().setFormat(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD);
        InfopostNationalMenge quantity = (InfopostNationalMenge) order.getQuantities().getMenge(ProductType.INFOPOST_NATIONAL);
        quantity.setSendungen(10000);
        quantity.setVatCount(200);
        return order;
    }

    /** The gross fee table of the fee step of the project, as the step list shows the step. */
    private static TableModel grossFees(MailingProject order) throws Exception {
        return feeTable(order, "BruttoEntgeltTabelle");
    }

    /** The named table of the fee step of the project, as the step list shows the step. */
    private static TableModel feeTable(MailingProject order, String name) throws Exception {
        ShippingProject project = new ShippingProject(order);
        ProjectStep fees = null;
        for (ProjectStep step : project.getModel().getSteps()) {
            if ("Entgelte".equals(step.getTitle())) {
                fees = step;
            }
        }
        assertNotNull(fees);
        ProjectStep step = fees;
        SwingUtilities.invokeAndWait(() -> step.attach(null));
        JTable table = findTable(step.getView(), name);
        assertNotNull(table);
        return table.getModel();
    }

    @Test
    void feeStepListsTheGrossFeeOfEachProductAndTheirSum() throws Exception {
        TableModel model = grossFees(newProject());
        // one row for the project's product, then the sum
        assertEquals(2, model.getRowCount());
        // the product with the short name of its format
        assertTrue(((String) model.getValueAt(0, 0)).startsWith("Infopost-S"), (String) model.getValueAt(0, 0));
        assertEquals("10.000", model.getValueAt(0, 1));
        assertEquals("200", model.getValueAt(0, 2));
        // the net price of a standard item of 20 g under the terms of 2014 (rates "zzgl. Umsatzsteuer")
        assertEquals("0,25", model.getValueAt(0, 3));
        assertEquals("2.500,00", model.getValueAt(0, 4));
        assertTrue(((String) model.getValueAt(1, 0)).contains("Summe"));
        assertTrue(((String) model.getValueAt(1, 1)).contains("10.000"));
        assertTrue(((String) model.getValueAt(1, 2)).contains("200"));
        assertTrue(((String) model.getValueAt(1, 4)).contains("2.500,00"));
    }

    @Test
    void sumRowAddsTheShipmentsAndFeesOfAllProducts() throws Exception {
        MailingProject order = newProject();
        order.getProducts().add(ProductType.INFOBRIEF_NATIONAL);
        order.getFirstShipment().setFormat(ProductType.INFOBRIEF_NATIONAL, ShipmentFormat.STANDARD);
        ((InfobriefNationalMenge) order.getQuantities().getMenge(ProductType.INFOBRIEF_NATIONAL)).setSendungen(3000);

        TableModel model = grossFees(order);
        assertEquals(3, model.getRowCount());
        assertTrue(((String) model.getValueAt(1, 0)).startsWith("Infobrief"), (String) model.getValueAt(1, 0));
        // 3,000 Infobriefe at 0.35, the standard rate of the fee table of these terms
        assertEquals("1.050,00", model.getValueAt(1, 4));
        assertTrue(((String) model.getValueAt(2, 1)).contains("13.000"));
        assertTrue(((String) model.getValueAt(2, 4)).contains("3.550,00"));
    }

    /**
     * 1,200 national letters of the Kompakt format at 0.90 under the terms of July 2024
     * cost 1,080.00, in the product's row, the sum and the net and gross totals (letters bear no
     * VAT).
     */
    @Test
    void letterFeeIsItsCountTimesItsRate() throws Exception {
        MailingProject order = new MailingProject(ProcessType.FIRST);
        order.setAgbVersion(AgbVersion.AGB_2024_2);
        order.getProducts().add(ProductType.BRIEF_NATIONAL);
        order.getFirstPartDeliveryDetails().setPostageType(Franking.FREIMACHUNGSVERMERK);
        order.getFirstShipment().setShipmentType(ShipmentType.BRIEFSENDUNG);
        order.getFirstShipment().setSize(ItemDimensions.of(220, 110, 10, 40));
        order.getFirstShipment().setFormat(ProductType.BRIEF_NATIONAL, ShipmentFormat.KOMPAKT);
        ((FrankierserviceMenge) order.getQuantities().getMenge(ProductType.BRIEF_NATIONAL)).setSendungen(1200);

        TableModel fees = grossFees(order);
        assertEquals("1.200", fees.getValueAt(0, 1));
        assertEquals("0,90", fees.getValueAt(0, 3));
        assertEquals("1.080,00", fees.getValueAt(0, 4));
        assertTrue(((String) fees.getValueAt(1, 4)).contains("1.080,00"));
        TableModel totals = feeTable(order, "Kostentabelle");
        assertEquals("Netto", totals.getValueAt(0, 0));
        assertTrue(((String) totals.getValueAt(0, 1)).startsWith("1.080,00"), (String) totals.getValueAt(0, 1));
        assertTrue(((String) totals.getValueAt(1, 1)).startsWith("0,00"), (String) totals.getValueAt(1, 1));
        assertTrue(((String) totals.getValueAt(2, 1)).contains("1.080,00"), (String) totals.getValueAt(2, 1));
    }

    private static JTable findTable(Component component, String name) {
        if (component instanceof JTable && component.getName() != null && component.getName().contains(name)) {
            return (JTable) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                JTable found = findTable(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
