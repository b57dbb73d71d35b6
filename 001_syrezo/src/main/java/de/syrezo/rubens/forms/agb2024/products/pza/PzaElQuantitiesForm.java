package de.syrezo.rubens.forms.agb2024.products.pza;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Quantities of the form "pza-el.pdf".
 */
public class PzaElQuantitiesForm extends FormFieldBase {
}
