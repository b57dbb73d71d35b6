package de.syrezo.rubens.forms.agb2024.products.pr;

import de.syrezo.rubens.forms.Gewicht;

/**
 * Weight field carrying the single weight hint
 */
public class SingleWeightHintForm extends Gewicht {

	private static final String weightHintKey = "singleweighthint";

	/**
	 * Writes the value under the "singleweighthint" field key.
	 */
	public void setSingleWeightHint(String value) {
		setValue(weightHintKey, value);
	}
}
