package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Reference of a postage form.
 */
public class ReferenceField extends FormFieldBase {
}
