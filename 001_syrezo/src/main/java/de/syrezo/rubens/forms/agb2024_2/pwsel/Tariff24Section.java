/*
 * Post label section preset with day code "24" and an empty day value in its date section.
 */
package de.syrezo.rubens.forms.agb2024_2.pwsel;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class Tariff24Section extends PostLabelV5 {

    public Tariff24Section() {
        setDayCode("24");
        getDateSection().setDay("");
    }
}
