package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Note field of a postage form.
 */
public class NoteField extends FormFieldBase {
}
