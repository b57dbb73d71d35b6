/*
 * Joins the create action of ActionButton with ToggleSource into one interface.
 */
package de.syrezo.rubens.form;

public interface ActionControl extends ActionButton, ToggleSource {


}
