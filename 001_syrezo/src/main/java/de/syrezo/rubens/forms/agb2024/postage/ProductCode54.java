/*
 * Configures the shared post label with day code "54" and its fixed date-section number.
 */
package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class ProductCode54 extends PostLabelV5 {
    public ProductCode54() {
        setDayCode("54");
        getDateSection().setNumber("999998584");
    }
}
