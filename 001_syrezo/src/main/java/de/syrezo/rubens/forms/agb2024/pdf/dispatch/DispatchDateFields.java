package de.syrezo.rubens.forms.agb2024.pdf.dispatch;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Date fields of a dispatch form.
 */
public class DispatchDateFields extends FormFieldBase {
}
