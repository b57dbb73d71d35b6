/*
 * Post label whose constructor presets the day code to "51" and sets the date section's day value.
 */
package de.syrezo.rubens.forms.dispatch.sheets;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

@SuppressWarnings("UnusedDeclaration")
public class DefaultSheet extends PostLabelV5 {
    public DefaultSheet() {
        setDayCode("51");
        getDateSection().setDay("999998583");
    }
}
