package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.rubens.label.print.FormFieldBase;

public class RegionRowsSection extends FormFieldBase {
}
