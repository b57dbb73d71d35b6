package de.syrezo.rubens.forms.agb2024.products.pws;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Quantities of the form "pws-el.pdf".
 */
public class PwsElQuantitiesForm extends FormFieldBase {
}
