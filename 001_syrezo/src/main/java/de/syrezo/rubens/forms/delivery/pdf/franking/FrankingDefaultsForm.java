/*
 * PostLabelV5 variant that, after base construction, presets the day code and the date section's
 * day.
 */
package de.syrezo.rubens.forms.delivery.pdf.franking;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class FrankingDefaultsForm extends PostLabelV5 {

    public FrankingDefaultsForm() {
        super();

        setDayCode("18");

        getDateSection().setDay("999998582");
    }


}
