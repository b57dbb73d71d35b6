/*
 * Configures the shared post label with day code "51" and its fixed date-section number.
 */
package de.syrezo.rubens.forms.agb2024.bulk;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class ProductCode51 extends PostLabelV5 {
    public ProductCode51() {
        setDayCode("51");
        getDateSection().setNumber("999998583");
    }
}
