package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Base of the postage field groups of this period's postage forms.
 */
abstract class PostageBase extends FormFieldBase {
}
