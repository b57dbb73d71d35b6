/*
 * Preconfigures a PostLabelV5 with day code 54 and a fixed day value.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class PrimaryProductForm extends PostLabelV5 {

    public PrimaryProductForm() {
        setDayCode("54");
        getDateSection().setDay("999998584");
    }
}
