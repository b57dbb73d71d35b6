package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Shipment note of a postage form.
 */
public class ShipmentNoteField extends FormFieldBase {
}
