/*
 * Contract for parts that supply one Swing component and can be switched on or off.
 */
package de.syrezo.rubens.form;

import javax.swing.JComponent;

public interface ComponentHolder {
    JComponent getComponent();
    void setEnabled(boolean enabled);
}
