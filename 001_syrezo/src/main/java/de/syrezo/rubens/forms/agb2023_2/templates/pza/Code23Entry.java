/*
 * A PostLabelV5 preset with day code "23". Its constructor is package-private, so only classes in
 * this package can create it.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.pza;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class Code23Entry extends PostLabelV5 {
    Code23Entry() {
        setDayCode("23");
        this.getDateSection().setDay("1000589");
    }
}
