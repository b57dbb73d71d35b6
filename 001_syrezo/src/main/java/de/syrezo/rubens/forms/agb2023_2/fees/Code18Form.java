/*
 * Presets a PostLabelV5 with day code 18 and a fixed date-section day.
 */
package de.syrezo.rubens.forms.agb2023_2.fees;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class Code18Form extends PostLabelV5 {
    public Code18Form() {
        setDayCode("18");
        getDateSection().setDay("999998582");
    }
}
