package de.syrezo.rubens.forms.agb2024.products.shared;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Service options shared by the product forms.
 */
public class ServiceOptionsForm extends FormFieldBase {
}
