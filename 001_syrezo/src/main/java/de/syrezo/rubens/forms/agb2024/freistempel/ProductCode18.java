/*
 * Configures the shared post label with day code "18" and its fixed date-section number.
 */
package de.syrezo.rubens.forms.agb2024.freistempel;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class ProductCode18 extends PostLabelV5 {
    public ProductCode18() {
        setDayCode("18");
        getDateSection().setNumber("999998582");
    }
}
