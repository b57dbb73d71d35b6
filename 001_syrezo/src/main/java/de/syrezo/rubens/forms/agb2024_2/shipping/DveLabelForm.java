/*
 * Adds one DV label string field to the inherited franking fields.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.forms.Freimachung;

public class DveLabelForm extends Freimachung {

    public void setDveLabel(String dveLabel) {
        setField("dvearlabel", dveLabel);
    }
}
