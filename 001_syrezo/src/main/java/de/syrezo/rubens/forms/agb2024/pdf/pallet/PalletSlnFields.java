package de.syrezo.rubens.forms.agb2024.pdf.pallet;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the pallet form "pal-sln.pdf".
 */
public class PalletSlnFields extends FormFieldBase {
}
