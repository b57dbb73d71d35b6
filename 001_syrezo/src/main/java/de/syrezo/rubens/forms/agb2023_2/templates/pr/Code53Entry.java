package de.syrezo.rubens.forms.agb2023_2.templates.pr;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

/**
 * Preset post label: every instance carries code 53 and a fixed number.
 */
public class Code53Entry extends PostLabelV5 {

    public Code53Entry() {
        setCode("53");
        this.getNumberField().setValue("999998586");
    }
}
