/*
 * Abstract base whose constructor registers the eleven fields each tlbr layout built on it starts
 * with: order, customer, sender, consignor, payer, product and quantity fields, date,
 * BehaelterPalettenAnzahl, totals and the label field. Subclass constructor bodies run after it,
 * so any fields they add are registered after these.
 */
package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Base field layout shared by tlbr forms
 */
public abstract class BaseTlbrForms extends FormTemplate {

	public BaseTlbrForms() {
		addField(new TlbrOrderForm());
		addField(new TlbrCustomerForm());
        addField(new TlbrSenderForm());
        addField(new TlbrConsignorForm());
        addField(new TlbrPayerForm());
        addField(new TlbrProductForm());
        addField(new TlbrQuantityForm());
		addField(new DateField());
		addField(new BehaelterPalettenAnzahl());
		addField(new TlbrTotalsForm());
		addField(new TlbrLabelForm());
	}
}
