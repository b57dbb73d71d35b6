/*
 * Contract for a component holder with one action that takes create listeners and can be switched
 * on or off.
 */
package de.syrezo.rubens.form;

import java.awt.event.ActionListener;

public interface ActionButton extends ComponentHolder {

    void addCreateListener(ActionListener listener);
    void removeCreateListener(ActionListener listener);
    void setActionEnabled(boolean enabled);


}
