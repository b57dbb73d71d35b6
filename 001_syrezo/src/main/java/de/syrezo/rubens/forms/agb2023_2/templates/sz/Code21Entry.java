/*
 * A PostLabelV5 preset with day code "21" and a fixed date-section day value.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.sz;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class Code21Entry extends PostLabelV5 {

    public Code21Entry(){
        setDayCode("21");
        this.getDateSection().setDay("1020080");
    }
}
