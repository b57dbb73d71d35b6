package de.syrezo.rubens.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.ui.MainFrame;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.Test;

/**
 * Every form the blank-forms dialog offers is listed under its name, for today's terms
 * period and after the date is moved into an older one (which reselects the chosen form by name).
 */
class BlankFormNamesTest {

    private static final String DESTINATION = "Hamburg";

    @Test
    void everyOfferedFormHasItsName() throws Exception {
        MainFrame frame = ProgramStart.start("-blankformnames");
        JMenuItem entry = ProgramStart.menuItem(frame.getJMenuBar().getComponents(), "Blankoformulare...");
        SwingUtilities.invokeLater(entry::doClick);
        FormDialog dialog = ProgramStart.await(FormDialog.class);
        JTree tree = ProgramStart.find(dialog.getContentPane(), JTree.class);
        JXDatePicker picker = ProgramStart.find(dialog.getContentPane(), JXDatePicker.class);
        assertEquals(List.of(), unnamedForms(tree));

        // A destination entered in the values names no form; 1 September 2023 lies in the terms
        // period 2023_2.
        Container destination = ProgramStart.button(dialog.getContentPane(), "Ziel:").getParent();
        SwingUtilities.invokeAndWait(() -> {
            ProgramStart.button(destination, "Ziel:").doClick();
            ProgramStart.find(destination, JTextField.class).setText(DESTINATION);
            picker.setDate(new java.util.GregorianCalendar(2023, 8, 1).getTime());
            for (ActionListener l : picker.getListeners(ActionListener.class)) {
                l.actionPerformed(new ActionEvent(picker, ActionEvent.ACTION_PERFORMED, "datePickerCommit"));
            }
        });
        assertEquals(List.of(), unnamedForms(tree));
    }

    /** The classes of the forms whose tree entry has no name of its own. */
    private static List<String> unnamedForms(JTree tree) throws Exception {
        AtomicReference<List<String>> unnamed = new AtomicReference<>(new ArrayList<>());
        SwingUtilities.invokeAndWait(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (int i = 0; i < root.getChildCount(); i++) {
                for (int k = 0; k < root.getChildAt(i).getChildCount(); k++) {
                    Object node = root.getChildAt(i).getChildAt(k);
                    String name = node.toString();
                    if (name == null || name.isEmpty() || name.equals(DESTINATION)) {
                        unnamed.get().add(((FormularTreeNode) node).getData().getClass().getSimpleName());
                    }
                }
            }
        });
        return unnamed.get();
    }
}
