/*
 * Fills the cost fields of a press list, one per cost kind: cash, economy, express, insured,
 * priority, reduced, regular, special and surcharge. Each is a formatted string stored under
 * "cost" plus the lowercase kind, and nothing is computed or checked here.
 */
package de.syrezo.rubens.forms.agb2024.pdf.costs;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Costs per kind of a press list.
 */
public class PostageFields extends FormFieldBase {

	public void setCostCash(String value) {
		setField("costcash", value);
	}

	public void setCostEconomy(String value) {
		setField("costeconomy", value);
	}

	public void setCostExpress(String value) {
		setField("costexpress", value);
	}

	public void setCostInsured(String value) {
		setField("costinsured", value);
	}

	public void setCostPriority(String value) {
		setField("costpriority", value);
	}

	public void setCostReduced(String value) {
		setField("costreduced", value);
	}

	public void setCostRegular(String value) {
		setField("costregular", value);
	}

	public void setCostSpecial(String value) {
		setField("costspecial", value);
	}

	public void setCostSurcharge(String value) {
		setField("costsurcharge", value);
	}
}
