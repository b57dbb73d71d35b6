/*
 * Contract for a form field holding one value of type E, reporting changes to value listeners and
 * naming its component.
 */
package de.syrezo.rubens.form;

public interface FormField<E> extends ComponentHolder {

    void addListener(ValueListener<E> listener);

    void removeListener(ValueListener<E> listener);

    void clearListeners();

    void setValue(E value);

    E getValue();

    void setName(String name);

}
