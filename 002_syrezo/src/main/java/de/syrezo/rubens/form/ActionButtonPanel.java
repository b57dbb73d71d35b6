/*
 * Builds a row of three buttons, add, edit and delete, through ButtonBar.addLeftButton and serves
 * them through the ActionButtons contracts. Each listener method and enable switch is routed to
 * exactly one button: create methods go to the add button, click methods to the edit button, and
 * action and delete methods to the delete button. No state is kept beyond the Swing buttons
 * themselves.
 */
package de.syrezo.rubens.form;

import de.syrezo.gui.ButtonBar;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;

public class ActionButtonPanel implements MessageHandler, ActionButtons {

    private final JComponent panel;
    private final JButton addButton = new JButton("Hinzufügen");
    private final JButton editButton = new JButton("Bearbeiten");
    private final JButton deleteButton = new JButton("Löschen");

    /**
     * The panel is taken from the bar only after all three buttons are added, so getComponent
     * always returns the same assembled panel.
     */
    public ActionButtonPanel() {
        ButtonBar bar = new ButtonBar();
        bar.addLeftButton(addButton);
        bar.addLeftButton(editButton);
        bar.addLeftButton(deleteButton);
        panel = bar.getPanel();
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    @Override
    public void addCreateListener(ActionListener listener) {
        addButton.addActionListener(listener);
    }

    @Override
    public void removeCreateListener(ActionListener listener) {
        addButton.removeActionListener(listener);
    }

    /**
     * Switches only the add button; edit and delete have their own switches further down.
     */
    @Override
    public void setActionEnabled(boolean enabled) {
        addButton.setEnabled(enabled);
    }

    /**
     * Action listeners belong to the delete button, not to the add button that receives create
     * listeners.
     */
    @Override
    public void addActionListener(ActionListener listener) {
        deleteButton.addActionListener(listener);
    }

    @Override
    public void removeActionListener(ActionListener listener) {
        deleteButton.removeActionListener(listener);
    }

    @Override
    public void setDeleteEnabled(boolean enabled) {
        deleteButton.setEnabled(enabled);
    }

    @Override
    public void addClickListener(ActionListener listener) {
        editButton.addActionListener(listener);
    }

    @Override
    public void removeClickListener(ActionListener listener) {
        editButton.removeActionListener(listener);
    }

    @Override
    public void setClickEnabled(boolean enabled) {
       editButton.setEnabled(enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        throw new UnsupportedOperationException("NYI");
    }

    @Override
    public void setComponentNames(String... token) {
        ComponentUtils.setComponentName(addButton, "Hinzufuegen", token);
        ComponentUtils.setComponentName(editButton, "Bearbeiten", token);
        ComponentUtils.setComponentName(deleteButton, "Loeschen", token);
    }
}
