package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.forms.agb2024.fields.postage.InvoiceTitleField;

/**
 * Note field of a postage form: the invoice title lines.
 */
public class NoteField extends InvoiceTitleField {
}
