package de.syrezo.rubens.forms.agb2024.pdf.dispatch;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Pallet fields of a dispatch form.
 */
public class DispatchPalletFields extends FormFieldBase {
}
