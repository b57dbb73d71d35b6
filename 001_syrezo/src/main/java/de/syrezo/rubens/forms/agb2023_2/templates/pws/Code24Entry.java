/*
 * A PostLabelV5 preset with day code "24" that also sets the date-section day.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.pws;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class Code24Entry extends PostLabelV5 {

    public Code24Entry() {
        setDayCode("24");
        this.getDateSection().setDay("");
    }
}
