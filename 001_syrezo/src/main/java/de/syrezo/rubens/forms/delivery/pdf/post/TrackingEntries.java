/*
 * Holds numbered tracking rows, each with date, number, destination and delivered values. Every
 * accessor builds its key from a prefix plus the entry number formatted by
 * NumberFormatter.format(number, true). A getter therefore finds a setter's value only when both
 * are given the same number.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.FormFieldBase;

public class TrackingEntries extends FormFieldBase {
	
	/**
	 * There are four prefixes, one per column; a row is the set of keys that share one number
	 * suffix.
	 */
	private static final String TE_DATE_PREFIX = "tedatum";
	private static final String TE_NUMBER_PREFIX = "tenummer";
	private static final String TE_DESTINATION_PREFIX = "teziel";
	private static final String TE_DELIVERED_PREFIX = "teeingeliefert";

	// field keys are the prefix followed by the formatted entry number
	public void setTeDelivered(String value, int number) {
		setValue(TE_DELIVERED_PREFIX + NumberFormatter.format(number, true), value);
	}
	
	/**
	 * The lookup uses the same formatting call as setTeDelivered, and changing it in only one
	 * place would break the pairing.
	 */
	public String getTeDelivered(int number) {
		return getValue(TE_DELIVERED_PREFIX + NumberFormatter.format(number, true));
	}
	
	public void setTeNumber(String value, int number) {
		setValue(TE_NUMBER_PREFIX + NumberFormatter.format(number, true), value);
	}
	
	public String getTeNumber(int number) {
		return getValue(TE_NUMBER_PREFIX + NumberFormatter.format(number, true));
	}

	public void setTeDate(String value, int number) {
		setValue(TE_DATE_PREFIX + NumberFormatter.format(number, true), value);
	}
	
	public String getTeDate(int number) {
		return getValue(TE_DATE_PREFIX + NumberFormatter.format(number, true));
	}
	
	public void setTeDestination(String value, int number) {
		setValue(TE_DESTINATION_PREFIX + NumberFormatter.format(number, true), value);
	}
	
	public String getTeDestination(int number) {
		return getValue(TE_DESTINATION_PREFIX + NumberFormatter.format(number, true));
	}
}
