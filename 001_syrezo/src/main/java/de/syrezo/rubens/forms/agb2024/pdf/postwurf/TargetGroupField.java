package de.syrezo.rubens.forms.agb2024.pdf.postwurf;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Target group of the Postwurf form: exactly one of the groups is marked.
 */
public class TargetGroupField extends FormFieldBase {

	public enum Target {
		ALLE_HAUSHALTE, SAEMTLICHE_HAUSHALTE, HAUSHALTE_MIT_TAGESPOST
	}

	public void setTarget(Target target) {
		for (Target each : Target.values()) {
			if (each == target) {
				setField(each.name().toLowerCase(), "X");
			} else {
				clearField(each.name().toLowerCase());
			}
		}
	}
}
