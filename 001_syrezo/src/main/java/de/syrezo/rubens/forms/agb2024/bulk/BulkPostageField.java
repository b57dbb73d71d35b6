package de.syrezo.rubens.forms.agb2024.bulk;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Postage fields of the bulk tariff form.
 */
public class BulkPostageField extends FormFieldBase {
}
