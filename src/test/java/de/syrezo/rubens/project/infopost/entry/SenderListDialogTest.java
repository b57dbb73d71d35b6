package de.syrezo.rubens.project.infopost.entry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.booking.BookingItem;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.TestProjects;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The sender list of the DV-franked letters shows the senders of the project; the
 * settlement number and the letters per size the user enters go to the project's items, and a
 * sender entered twice with the same settlement number is refused.
 */
class SenderListDialogTest {

    private static final EnumSet<ShipmentFormat> SIZES = EnumSet.of(ShipmentFormat.STANDARD, ShipmentFormat.KOMPAKT);

    @BeforeAll
    static void startProgram() throws Exception {
        TestProjects.start();
    }

    /** A sender of the list as the project keeps it: one franked item per size. */
    private static void addSender(PostageStore store, String customerNumber, String settlementNumber) {
        Address sender = new Address();
        sender.setCustomerNumber(customerNumber);
        for (ShipmentFormat size : SIZES) {
            BookingItem item = new BookingItem(ProductType.BRIEF_NATIONAL, size);
            item.setFranking(Franking.DV_FREIMACHUNG);
            item.setSender(sender);
            item.setSettlementNumber(settlementNumber);
            store.addItem(ProductType.BRIEF_NATIONAL, size, Franking.DV_FREIMACHUNG, item);
        }
    }

    private static JTable table(Container parent) {
        for (Component c : parent.getComponents()) {
            if (c instanceof JTable) {
                return (JTable) c;
            }
            if (c instanceof Container && table((Container) c) != null) {
                return table((Container) c);
            }
        }
        return null;
    }

    @Test
    void enteredNumbersGoToTheSendersItems() throws Exception {
        PostageStore store = (PostageStore) TestProjects.create(new PartialServiceStep()).getShipmentModel();
        addSender(store, "5012345678", "4711");
        addSender(store, "5012345678", "4711");

        MeterDialog handler = new MeterDialog(store, SIZES);
        // the same sender with the same settlement number twice
        assertFalse(handler.hasUniqueSenders());

        CompletableFuture<Void> shown = CompletableFuture.runAsync(handler::show);
        SenderListDialog[] dialog = new SenderListDialog[1];
        long end = System.currentTimeMillis() + 10_000;
        while (dialog[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof SenderListDialog && w.isShowing()) {
                        dialog[0] = (SenderListDialog) w;
                    }
                }
            });
        }
        SwingUtilities.invokeAndWait(() -> {
            JTable senders = table(dialog[0].getContentPane());
            assertEquals(2, senders.getRowCount());
            assertEquals("4711", senders.getValueAt(1, 1));
            senders.setValueAt("4712", 1, 1);
            // a settlement number takes digits only
            senders.setValueAt("47A3", 0, 1);
            senders.setValueAt(150, 1, 2);
            dialog[0].getOkButton().doClick();
        });
        shown.get(10, TimeUnit.SECONDS);

        assertTrue(handler.hasUniqueSenders());
        // the senders' items are the franked ones, in the order of the list
        List<BookingItem> items = new ArrayList<>();
        for (BookingItem item : store.getItems(ProductType.BRIEF_NATIONAL, ShipmentFormat.STANDARD, Franking.DV_FREIMACHUNG)) {
            if (item.getFranking() != null) {
                items.add(item);
            }
        }
        BookingItem first = items.get(0);
        BookingItem second = items.get(1);
        assertEquals("4712", second.getSettlementNumber());
        assertEquals("4711", first.getSettlementNumber());
        assertEquals(150, second.getCount());
    }
}
