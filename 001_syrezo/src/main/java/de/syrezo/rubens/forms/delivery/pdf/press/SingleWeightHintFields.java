/*
 * Extends the Gewicht field group with one more key for a single-weight hint; PrintElForm uses it.
 */
package de.syrezo.rubens.forms.delivery.pdf.press;

import de.syrezo.rubens.forms.Gewicht;

public class SingleWeightHintFields extends Gewicht {
    private static final String SINGLE_WEIGHT_HINT_KEY = "singleweighthint";

    public void setSingleWeightHint(final String value) {
        setValue(SINGLE_WEIGHT_HINT_KEY, value);
    }
}
