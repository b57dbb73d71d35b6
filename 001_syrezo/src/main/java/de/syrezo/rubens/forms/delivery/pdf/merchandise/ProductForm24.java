/*
 * Sets up the inherited post label with day code "24" and an empty date-section day.
 */
package de.syrezo.rubens.forms.delivery.pdf.merchandise;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class ProductForm24 extends PostLabelV5 {

    public ProductForm24() {
        setDayCode("24");
        getDateSection().setDay("");
    }

}
