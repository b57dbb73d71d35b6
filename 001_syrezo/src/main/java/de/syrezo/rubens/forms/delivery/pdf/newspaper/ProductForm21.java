/*
 * Sets up the inherited post label with day code "21" and a fixed date-section day.
 */
package de.syrezo.rubens.forms.delivery.pdf.newspaper;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class ProductForm21 extends PostLabelV5 {

    public ProductForm21() {
        setDayCode("21");
        getDateSection().setDay("1020080");
    }

}
