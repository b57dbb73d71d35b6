/*
 * Drives the customer management window through Swing. Windows are opened on the event thread and
 * awaited with ProgramStart.await. Tool bar buttons are found by their action name, and table
 * state is read on the event thread through onEdt. Both tests start from the single customer
 * "Muster GmbH" created in the setup. The first test adds and deletes "Beispiel AG", which leaves
 * that customer as the only one for the second test.
 */
package de.syrezo.rubens.customer;

import static de.syrezo.rubens.ProgramStart.await;
import static de.syrezo.rubens.ProgramStart.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.fail;

import de.syrezo.rubens.ProgramStart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * In the customer management a new customer is created, found by the search text, deleted
 * after the question without any error shown, and the database keeps what the list shows.
 */
class CustomerFrameTest {

    @BeforeAll
    static void start() throws Exception {
        ProgramStart.start("-customerframe");
    }

    @Test
    void customerIsCreatedFoundAndDeleted() throws Exception {
        // await blocks the test thread until the frame is showing.
        SwingUtilities.invokeLater(() -> CustomerFrame.open(true));
        CustomerFrame frame = await(CustomerFrame.class);
        JTable table = ProgramStart.find(frame.getContentPane(), JTable.class);
        // The consignor created in the setup.
        assertEquals(1, onEdt(table::getRowCount));

        // The button is clicked with invokeLater, so the test thread is not held while the dialog
        // the click opens is showing, and it can await that dialog.
        SwingUtilities.invokeLater(toolButton(frame.getContentPane(), "Neu...")::doClick);
        CustomerDialog dialog = await(CustomerDialog.class);
        // Filling the field and clicking OK run as one task on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            ProgramStart.field(dialog, "Firma 1:").setText("Beispiel AG");
            ProgramStart.button(dialog, "OK").doClick();
        });
        // Closed with OK, the dialog has released its window.
        assertFalse(onEdt(dialog::isDisplayable));
        assertEquals(2, onEdt(table::getRowCount));

        JTextField search = ProgramStart.find(frame.getContentPane(), JTextField.class);
        // The search text filters the list, and "Beisp" leaves only the new customer.
        SwingUtilities.invokeAndWait(() -> search.setText("Beisp"));
        assertEquals(1, onEdt(table::getRowCount));
        assertEquals("Beispiel AG", onEdt(() -> companyAt(table, 0)));

        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
        SwingUtilities.invokeLater(toolButton(frame.getContentPane(), "Löschen")::doClick);
        // await returns the window that holds a JOptionPane. The pane itself is then looked up
        // inside that window.
        JOptionPane question = ProgramStart.find(await(Window.class, JOptionPane.class), JOptionPane.class);
        assertEquals("Möchten sie den Kunden \"Beispiel AG\" unwiderruflich löschen?", question.getMessage());
        // The first option is yes.
        SwingUtilities.invokeAndWait(ProgramStart.find(question, AbstractButton.class)::doClick);
        // Deleting must not bring up any message within two seconds.
        assertNoMessage();
        assertEquals(0, onEdt(table::getRowCount));

        SwingUtilities.invokeAndWait(() -> search.setText(""));
        assertEquals(1, onEdt(table::getRowCount));
        List<String> stored = new ArrayList<>();
        // The customers are read back from the stored data, to show that the database matches the
        // list after the delete.
        for (Address customer : CustomerManager.getInstance().getCustomerList(true)) {
            stored.add(customer.getCompany1());
        }
        assertEquals(List.of("Muster GmbH"), stored);
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** Stored remarks with a line break and a web address with a query are kept when the customer is edited. */
    @Test
    void storedRemarksAndWebsiteAreKeptWhenEdited() throws Exception {
        // The customer is changed directly through CustomerManager before the frame opens, so the
        // dialog loads the stored values.
        Address stored = CustomerManager.getInstance().getCustomerList(true).get(0);
        stored.setInfo("Anlieferung nur vormittags\nRampe 3");
        stored.setWebsite("https://www.muster.example/kontakt?id=42");
        CustomerManager.getInstance().updateCustomer(stored);

        SwingUtilities.invokeLater(() -> CustomerFrame.open(true));
        CustomerFrame frame = await(CustomerFrame.class);
        JTable table = ProgramStart.find(frame.getContentPane(), JTable.class);
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
        SwingUtilities.invokeLater(toolButton(frame.getContentPane(), "Bearbeiten...")::doClick);
        CustomerDialog dialog = await(CustomerDialog.class);
        JTextField company1 = ProgramStart.field(dialog, "Firma 1:");
        // The caret is expected at the end of the loaded company name.
        assertEquals(onEdt(company1::getText).length(), onEdt(company1::getCaretPosition), "caret not after the loaded text");
        SwingUtilities.invokeAndWait(() -> {
            ProgramStart.field(dialog, "Firma 2:").setText("Versand");
            ProgramStart.button(dialog, "OK").doClick();
        });
        assertFalse(onEdt(dialog::isDisplayable));

        // The frame stores the edited customer once the dialog has closed.
        Address read = CustomerManager.getInstance().findCustomer(stored.getDatabaseId());
        // Polls every 100 ms for up to five seconds, since storing happens only after the dialog
        // has closed. Once the loop ends, the exact assertEquals checks whether the value arrived.
        for (long end = System.currentTimeMillis() + 5_000; !"Versand".equalsIgnoreCase(read.getCompany2())
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            read = CustomerManager.getInstance().findCustomer(stored.getDatabaseId());
        }
        assertEquals("Versand", read.getCompany2(), "not stored");
        // The line break in the remark survives loading into the dialog and saving.
        assertEquals("Anlieferung nur vormittags\nRampe 3", read.getInfo());
        assertEquals("https://www.muster.example/kontakt?id=42", read.getWebsite());
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** Fails with its text if a message shows within two seconds (closing it, so nothing waits on it). */
    private static void assertNoMessage() throws Exception {
        // Windows are checked on the event thread every 100 ms for two seconds.
        long end = System.currentTimeMillis() + 2_000;
        while (System.currentTimeMillis() < end) {
            Window message = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof Container && ProgramStart.find((Container) w, JOptionPane.class) != null) {
                        return w;
                    }
                }
                return null;
            });
            if (message != null) {
                Object shown = ProgramStart.find((Container) message, JOptionPane.class).getMessage();
                // The message may be a text component or any other object. String.valueOf also
                // handles a null message.
                String text = shown instanceof JTextComponent ? ((JTextComponent) shown).getText() : String.valueOf(shown);
                // The window is disposed before fail, so no open message is left for the rest of
                // the run to wait on.
                SwingUtilities.invokeAndWait(message::dispose);
                fail("message shown: " + text);
            }
            Thread.sleep(100);
        }
    }

    /** The button of the tool bar that runs the action of the given name. */
    private static AbstractButton toolButton(Container container, String action) {
        // Searches depth first for a button whose action's NAME equals the given text. Returns
        // null when none matches.
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && ((AbstractButton) c).getAction() != null
                    && action.equals(((AbstractButton) c).getAction().getValue(Action.NAME))) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton found = toolButton((Container) c, action);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String companyAt(JTable table, int row) {
        // The column is looked up by its header "Firma 1", so the result does not depend on where
        // the column is placed. JTable's getColumnIndex throws if no such column exists.
        return String.valueOf(table.getValueAt(row, table.getColumnModel().getColumnIndex("Firma 1")));
    }
}
