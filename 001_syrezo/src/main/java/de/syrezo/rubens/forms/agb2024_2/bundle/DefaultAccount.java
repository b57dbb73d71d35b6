/*
 * Preset PostLabelV5 whose constructor fixes the day code and the date section's day value to
 * constant strings.
 */
package de.syrezo.rubens.forms.agb2024_2.bundle;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class DefaultAccount extends PostLabelV5 {

    public DefaultAccount() {
        setDayCode("51");
        getDateSection().setDay("999998583");
    }

}
