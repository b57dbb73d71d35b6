/*
 * Presets a PostLabelV5 with form code 54 and a fixed date-section day.
 */
package de.syrezo.rubens.forms.agb2023_2.postage;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class Code54Form extends PostLabelV5 {
    public Code54Form() {
        setFormCode("54");
        getDateSection().setDay("999998584");
    }
}
