package de.syrezo.rubens.forms.agb2024.postage.fields;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Extra fields of a deposit list.
 */
public class ExtraField extends FormFieldBase {
}
