package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.forms.agb2024.fields.postage.QuantityFields;

/**
 * Shipment note of a postage form: the free quantity and the total count.
 */
public class ShipmentNoteField extends QuantityFields {
}
