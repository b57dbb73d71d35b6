/*
 * A PostLabelV5 preset with day code "14" and a fixed date-section day value.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.pw;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class Code14Entry extends PostLabelV5 {
    public Code14Entry(){
        setDayCode("14");
        getDateSection().setDay("999998581");
    }
}
