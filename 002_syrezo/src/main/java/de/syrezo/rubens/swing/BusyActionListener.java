/*
 * Wraps each action in a busy state. The glass pane of the nearest owner above the event source is
 * shown while perform runs, and it is hidden again even when perform throws.
 */
package de.syrezo.rubens.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class BusyActionListener implements ActionListener {

    @Override
    public final void actionPerformed(ActionEvent e) {
        Component comp = null;
        if (e.getSource() instanceof Component) {
            comp = (Component) e.getSource();
        }
        ComponentUtils.setBusy(comp, true);
        try {
            perform(e);
        } finally {
            ComponentUtils.setBusy(comp, false);
        }
    }

    public abstract void perform(ActionEvent e);
}
