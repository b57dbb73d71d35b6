package de.syrezo.rubens.forms.agb2024.freistempel;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Note field of the franking machine form.
 */
public class FreistempelNoteField extends FormFieldBase {
}
