/*
 * Configures the shared post label with day code "13" and its fixed date-section number.
 */
package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class ProductCode13 extends PostLabelV5 {
    public ProductCode13() {
        setDayCode("13");
        getDateSection().setNumber("999998579");
    }
}
