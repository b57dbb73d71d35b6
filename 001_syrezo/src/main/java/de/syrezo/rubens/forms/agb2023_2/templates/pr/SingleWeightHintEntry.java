/*
 * Extends Gewicht with a setter that stores a single-weight hint under the key "singleweighthint"
 * through setValue.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.pr;

import de.syrezo.rubens.forms.Gewicht;

public class SingleWeightHintEntry extends Gewicht {

    private static final String singleWeightHintKey = "singleweighthint";

    public void setSingleWeightHint(String singleWeightHint) {
        setValue(singleWeightHintKey, singleWeightHint);
    }
}
