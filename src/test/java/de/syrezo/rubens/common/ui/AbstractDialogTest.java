/*
 * A small dialog whose check fails while its name is empty shows that OK keeps the dialog open and
 * unconfirmed until the check passes, and that Cancel closes without confirming. A wizard-like
 * dialog proves that showing it adds no button row to a content pane laid out by hand, and an
 * OkCancelDialog proves its OK runs validateInput. All steps run in one invokeAndWait on the event
 * thread, and every window is disposed at the end.
 */
package de.syrezo.rubens.common.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.swing.OkCancelDialog;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The program's dialogs close on OK only when their check passes; a failed check is reported and
 * keeps the dialog open with the entries. A dialog that lays out its window itself (the setup
 * wizard) keeps its layout.
 */
class AbstractDialogTest {

    /**
     * Records the message of a failed check instead of showing it, so the test can read what was
     * reported.
     */
    static class PalletDialog extends AbstractDialog {
        private static final long serialVersionUID = 1L;
        final List<String> reported = new ArrayList<>();
        String name = "";

        PalletDialog(JFrame owner) {
            super(owner);
            contentPanel.add(new JLabel("Palette"));
        }

        @Override
        protected boolean save() throws ValidationException {
            // The name starts empty, so the first OK always fails here.
            if (name.isEmpty()) {
                throw new ValidationException("Die Palette muss eine eindeutige Bezeichnung aufweisen.");
            }
            return true;
        }

        @Override
        public void exceptionThrown(Exception x) {
            reported.add(x.getMessage());
        }
    }

    @Test
    void okClosesOnlyWhenTheCheckPassesAndOwnLayoutsStay() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JFrame owner = new JFrame();
            PalletDialog dialog = new PalletDialog(owner);
            dialog.setVisible(true);

            // With the empty name, save throws: the dialog stays visible, is not confirmed and
            // reports the message exactly once.
            dialog.getOkButton().doClick();
            assertTrue(dialog.isVisible());
            assertFalse(dialog.isConfirmed());
            assertEquals(List.of("Die Palette muss eine eindeutige Bezeichnung aufweisen."), dialog.reported);

            // Once a name is set, the same OK passes the check, closes the dialog and confirms it.
            dialog.name = "Palette 1";
            dialog.getOkButton().doClick();
            assertFalse(dialog.isVisible());
            assertTrue(dialog.isConfirmed());

            // A fresh dialog, so cancelling is not mixed with the confirmed one above.
            PalletDialog cancelled = new PalletDialog(owner);
            cancelled.setVisible(true);
            cancelled.getCancelButton().doClick();
            assertFalse(cancelled.isVisible());
            assertFalse(cancelled.isConfirmed());

            // A wizard fills its window itself; no OK/Cancel row is added to it.
            AbstractDialog wizard = new AbstractDialog(owner) {
                private static final long serialVersionUID = 1L;
            };
            JButton next = new JButton("Weiter");
            wizard.getContentPane().setLayout(new BorderLayout());
            wizard.getContentPane().add(next, BorderLayout.SOUTH);
            wizard.setVisible(true);
            // Only the "Weiter" button is in the pane; a count of one shows showing the dialog
            // added no OK/Cancel row.
            assertEquals(1, wizard.getContentPane().getComponentCount());
            wizard.dispose();

            // The dialogs of the other part name their check validateInput.
            List<String> checked = new ArrayList<>();
            OkCancelDialog chooser = new OkCancelDialog(owner) {
                private static final long serialVersionUID = 1L;

                @Override
                protected boolean validateInput() {
                    checked.add("validateInput");
                    // Returning false makes OK fail: the list shows the check ran once, and the
                    // dialog stays open and unconfirmed.
                    return false;
                }
            };
            chooser.setVisible(true);
            chooser.getOkButton().doClick();
            assertEquals(List.of("validateInput"), checked);
            assertTrue(chooser.isVisible());
            assertFalse(chooser.isConfirmed());
            chooser.dispose();
            // The owner is disposed last, after all dialogs that belong to it.
            owner.dispose();
        });
    }
}
