/*
 * Callback receiving the new value whenever a form field's value changes.
 */
package de.syrezo.rubens.form;

public interface ValueListener<E> {
    void onValueChanged(E value);
}
