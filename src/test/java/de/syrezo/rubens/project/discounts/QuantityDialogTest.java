package de.syrezo.rubens.project.discounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.common.ui.AbstractDialog;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.ordersync.ProjectAmState;
import de.syrezo.rubens.project.validation.QuantityRulesValidator;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.Component;
import java.awt.Container;
import java.util.EnumSet;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The numbers of Dialogpost National items typed into the variant dialog and the
 * part-delivery dialog are shown again when the dialog is opened again, are kept on OK and reach
 * the fee table; Dialogpost International counts reach the variant table and the check;
 * the minimum quantity counts the items of every variant.
 */
class QuantityDialogTest {

    @BeforeAll
    static void startProgram() throws Exception {
        ProgramStart.start("-quantitydialog");
    }

    /** A Dialogpost project of the product as the open project has it, with the step's item. */
    private static ShippingOptionsPanel newProject(ProductType product) {
        MailingProject order = new MailingProject(ProcessType.FIRST);
        order.setAgbVersion(AgbVersion.AGB_2024_2);
        order.getProducts().add(product);
        // as a new project gets them
        order.getFirstPartDeliveryDetails().setPostageType(Franking.FREIMACHUNGSVERMERK);
        order.setOrderManagement(new ProjectAmState());
        // the bus the open project is given
        order.setEventBus(EventBus.getInstance());
        ShippingOptionsPanel item = new ShippingOptionsPanel(order);
        item.setController(new ShippingProject(order));
        return item;
    }

    @Test
    void variantDialogShowsTheStoredCountAndKeepsTheTypedOne() throws Exception {
        ShippingOptionsPanel item = newProject(ProductType.INFOPOST_NATIONAL);
        MailingProject order = item.getContext();
        Insert variant = order.getFirstShipment();
        InfopostNationalMenge stored = (InfopostNationalMenge) order.getQuantities().getMenge(ProductType.INFOPOST_NATIONAL, variant);
        stored.setSendungen(150);

        SwingUtilities.invokeAndWait(() -> {
            PartVariantDialog dialog = new PartVariantDialog(null, item, variant, true);
            dialog.setVisible(true);
            NumberSpinner shipments = spinner(dialog, "Sendungen");
            assertEquals(150, shipments.getValueAsInt());
            shipments.setValueTypesafe(200);
            button(dialog, "OK").doClick();
        });
        assertEquals(200, stored.getSendungen());
        // the stored count still tells the open project's tables and checks of its changes
        assertSame(EventBus.getInstance(), stored.getEventBus());
    }

    @Test
    void partDeliveryDialogKeepsItsCountsAndTheFeeTableAddsThem() throws Exception {
        ShippingOptionsPanel item = newProject(ProductType.INFOPOST_NATIONAL);
        MailingProject order = item.getContext();
        order.getPartDeliveries().setActive(true);
        PartialDelivery added = new PartialDelivery();
        added.getFranking().setPostageType(Franking.FREIMACHUNGSVERMERK);
        order.getPartDeliveries().addDelivery(added);
        int[][] counts = { { 1500, 500, 20 }, { 500, 0, 0 } };
        for (int i = 0; i < counts.length; i++) {
            PartialDelivery delivery = order.getPartDeliveries().getDeliveryAt(i);
            InfopostNationalMenge part = (InfopostNationalMenge) order.getQuantities().getMenge(ProductType.INFOPOST_NATIONAL,
                    order.getFirstShipment(), delivery);
            int[] typed = counts[i];
            SwingUtilities.invokeAndWait(() -> {
                PartDeliveryDialog dialog = new PartDeliveryDialog(null, delivery, null, part, null, item);
                dialog.setVisible(true);
                spinner(dialog, "Sendungen").setValueTypesafe(typed[0]);
                spinner(dialog, "BehLr").setValueTypesafe(typed[1]);
                spinner(dialog, "Aufzahlungen").setValueTypesafe(typed[2]);
                button(dialog, "OK").doClick();
            });
            assertEquals(typed[0], part.getSendungen());
            assertEquals(typed[1], part.getBehLr());
            assertEquals(typed[2], part.getVatCount());
        }
        TableModel fees = new PostageTableModel(order);
        assertEquals("2.000", fees.getValueAt(0, 1));
        assertEquals("20", fees.getValueAt(0, 2));
    }

    @Test
    void internationalCountsReachTheVariantTableAndTheCheck() throws Exception {
        ShippingOptionsPanel item = newProject(ProductType.INFOPOST_INTERNATIONAL);
        MailingProject order = item.getContext();
        SwingUtilities.invokeAndWait(() -> {
            PartVariantDialog dialog = new PartVariantDialog(null, item, order.getFirstShipment(), true);
            dialog.setVisible(true);
            find(dialog, NumberSpinner.class, c -> "MengenSendungenINTERNATIONAL_ECONOMY".equals(c.getName())).setValueTypesafe(2000);
            find(dialog, NumberSpinner.class, c -> "MengenSendungenINTERNATIONAL_PRIORITY".equals(c.getName())).setValueTypesafe(100);
            button(dialog, "OK").doClick();
        });
        // the step's variant table sums the variant's regions; the check finds the shipments
        assertEquals("2.100", new VariantTableModel(order, false).getValueAt(0, 1));
        assertTrue(new QuantityRulesValidator(order).createReport(EnumSet.of(CheckSection.MENGEN)).isValid());
    }

    /**
     * The minimum quantity and the discount threshold of Dialogpost National count the
     * items of every variant, as the variant step adds them: B with 2,000 and A with 5,020 items
     * in containers make 7,020.
     */
    @Test
    void minimumQuantityCountsTheItemsOfEveryVariant() {
        MailingProject order = newProject(ProductType.INFOPOST_NATIONAL).getContext();
        // VarioPlus, as the products step chooses it, standard letters, and a second
        // variant as the variant step adds it
        order.getShipmentList().setVario(true);
        order.setShipmentFormat(ShipmentType.BRIEFSENDUNG);
        order.getFirstShipment().setFormat(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD);
        Insert added = new Insert();
        added.setSize(order.getFirstShipment().getSize());
        added.setShipmentType(order.getShipmentFormat());
        order.getShipmentList().appendVariant(added);
        int[] counts = { 2000, 5020 };
        for (int i = 0; i < counts.length; i++) {
            InfopostNationalMenge part = (InfopostNationalMenge) order.getQuantities().getMenge(ProductType.INFOPOST_NATIONAL,
                    order.getShipmentList().getVariant(i));
            part.setSendungen(counts[i]);
            part.setLetterCount(counts[i]);
        }
        String messages = new QuantityRulesValidator(order).createReport(EnumSet.of(CheckSection.MENGEN)).toString();
        assertFalse(messages.contains("Mindestmenge beträgt 5"), messages);
        assertFalse(messages.contains("Rabatte werden erst ab"), messages);
    }

    /** The number field of the Dialogpost National row whose name ends with the given key. */
    private static NumberSpinner spinner(Container container, String key) {
        NumberSpinner found = find(container, NumberSpinner.class, c -> c.getName() != null && c.getName().endsWith(key)
                && SwingUtilities.getAncestorOfClass(PalletPlanPanel.class, c) != null);
        assertNotNull(found, key);
        return found;
    }

    private static AbstractButton button(AbstractDialog dialog, String text) {
        AbstractButton found = find(dialog, AbstractButton.class, b -> text.equals(b.getText()));
        assertNotNull(found, text);
        return found;
    }

    private static <T extends Component> T find(Component component, Class<T> type, java.util.function.Predicate<T> test) {
        if (type.isInstance(component) && test.test(type.cast(component))) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
