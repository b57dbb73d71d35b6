package de.syrezo.rubens.form;

/**
 * Add, edit and delete controls in one type.
 */
public interface ActionButtons extends ActionControl, Clickable {


}
