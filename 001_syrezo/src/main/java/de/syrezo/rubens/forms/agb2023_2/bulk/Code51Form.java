/*
 * Presets a PostLabelV5 with day code 51 and a fixed date-section day.
 */
package de.syrezo.rubens.forms.agb2023_2.bulk;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class Code51Form extends PostLabelV5 {
    public Code51Form() {
        setDayCode("51");
        getDateSection().setDay("999998583");
    }
}
