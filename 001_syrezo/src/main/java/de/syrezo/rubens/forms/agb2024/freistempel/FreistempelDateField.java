package de.syrezo.rubens.forms.agb2024.freistempel;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Date fields of the franking machine form.
 */
public class FreistempelDateField extends FormFieldBase {
}
