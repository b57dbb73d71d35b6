/*
 * Hands out the standard add, edit and delete button panel, typed as ActionButtons.
 */
package de.syrezo.rubens.form;

public class FormFactory {

    public static ActionButtons createActionButtons() {
        return new ActionButtonPanel();
    }

    
}
