/*
 * Shows option dialogs with a "don't show again" check box and stores the chosen answer per dialog
 * UUID in a preferences node of the settings store. Once an answer is stored, later calls return
 * it without showing anything. resetRemembered removes every stored answer.
 */
package de.syrezo.rubens.swing;

import de.syrezo.rubens.data.SettingsStore;

import java.awt.Component;
import java.awt.HeadlessException;
import java.util.UUID;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class RememberedDialogs {

    private static final String NODE_NAME = "automsgdlgs";
    /**
     * Sentinel default for a missing preference entry; it must differ from every answer a dialog
     * can return.
     */
    private static final int NO_ANSWER = -4365;

    public static int showDialog(SettingsStore store, UUID id, Component parent, String message, String title, int optionType) throws HeadlessException {
        // Passes -1 as dontRememberValue, so any answer may be remembered.
        return showMessage(store, id, parent, message, title, JOptionPane.QUESTION_MESSAGE, optionType, null, -1, -1);
    }

    public static int showDialog(SettingsStore store, UUID id, Component parent, String message, String title, int messageType, int optionType,
            int dontRememberValue) throws HeadlessException {
        return showMessage(store, id, parent, message, title, messageType, optionType, null, -1, dontRememberValue);
    }

    public static int showChoiceDialog(SettingsStore store, UUID id, Component parent, String message, String title, String[] choices, int defaultChoice,
            int dontRememberValue) throws HeadlessException {
        return showMessage(store, id, parent, message, title, JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION, choices, defaultChoice, dontRememberValue);
    }

    private static int showMessage(SettingsStore store, UUID id, Component parent, String message, String title, int messageType, int optionType, String[] choices,
            int defaultChoice, int dontRememberValue) throws HeadlessException {
        Preferences node = store.getAppNode().node(NODE_NAME);
        int choice = node.getInt(id.toString(), NO_ANSWER);
        if (choice != NO_ANSWER) {
            return choice;
        }

        // The div width makes long messages wrap at width 500 instead of stretching the dialog.
        JLabel label = new JLabel("<html><div width='500'><p>" + message + "</p></div><br></html>");

        JCheckBox rememberBox = new JCheckBox("Diesen Dialog künftig nicht mehr anzeigen.");
        // With choices, the result is the index of the chosen string and choices[defaultChoice] is
        // preselected, so defaultChoice must be a valid index; without choices, the option type's
        // standard buttons are used.
        choice = JOptionPane.showOptionDialog(parent, new Object[] {
                label, rememberBox
        }, title, optionType, messageType, null, choices, choices == null ? -1 : choices[defaultChoice]);
        // do not remember if the dialog was closed or the answer is the one that must never be remembered
        if ((dontRememberValue < 0 || choice != dontRememberValue) && choice != JOptionPane.CLOSED_OPTION && rememberBox.isSelected()) {
            // For example, with dontRememberValue 1 (NO_OPTION), a Yes answer with the box ticked
            // stores 0, but a No is never stored.
            node.putInt(id.toString(), choice);
        }

        return choice;
    }

    public static void resetRemembered(SettingsStore store) {
        Preferences node = store.getAppNode().node(NODE_NAME);
        try {
            node.clear();
        } catch (BackingStoreException e) {
            // A failing backing store is rethrown unchecked, with the original exception as its
            // cause.
            UnsupportedOperationException ex = new UnsupportedOperationException(e.getMessage());
            ex.initCause(e);
            throw ex;
        }
    }
}
