/*
 * Adds a field for the single-weight hint to the fields inherited from Gewicht, and sets it under
 * the key "singleweighthint".
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.press;

import de.syrezo.rubens.forms.Gewicht;

/**
 * Hinweisfeld zum Einzelgewicht.
 */
public class SingleWeightHintForm extends Gewicht {

    private static final String WEIGHT_HINT_KEY = "singleweighthint";

    public void setSingleWeightHint(String value) {
        setField(WEIGHT_HINT_KEY, value);
    }

}
