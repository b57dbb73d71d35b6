package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Shipment information of a postage form.
 */
public class ShipmentInfoField extends FormFieldBase {
}
