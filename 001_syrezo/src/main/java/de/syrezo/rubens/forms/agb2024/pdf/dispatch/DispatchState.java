package de.syrezo.rubens.forms.agb2024.pdf.dispatch;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Kind of dispatch of a transport form: handed in (more than 20 pallets) or picked up, and whether
 * pallets go with it. Both are marks of the form's fields.
 */
public class DispatchState extends FormFieldBase {

	public boolean isEinlieferung() {
		return getField("einlieferung") != null;
	}

	public boolean hasPallets() {
		return getField("paletten") != null;
	}
}
