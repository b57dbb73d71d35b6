/*
 * A PostLabelV5 preset with day code "53" and a fixed date-section day value.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.pr;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class Code53Entry extends PostLabelV5 {

    public Code53Entry() {
        setDayCode("53");
        this.getDateSection().setDay("999998586");
    }
}
