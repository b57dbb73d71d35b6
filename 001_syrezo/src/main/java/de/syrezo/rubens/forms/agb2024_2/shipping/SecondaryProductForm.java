/*
 * Preconfigures a PostLabelV5 with day code 13 and its own fixed day value.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class SecondaryProductForm extends PostLabelV5 {

    public SecondaryProductForm() {
        setDayCode("13");
        getDateSection().setDay("999998579");
    }
}
