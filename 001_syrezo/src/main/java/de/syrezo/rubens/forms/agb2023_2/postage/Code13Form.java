/*
 * Presets a PostLabelV5 with form code 13 and a fixed date-section day.
 */
package de.syrezo.rubens.forms.agb2023_2.postage;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class Code13Form extends PostLabelV5 {
    public Code13Form() {
        setFormCode("13");
        getDateSection().setDay("999998579");
    }
}
