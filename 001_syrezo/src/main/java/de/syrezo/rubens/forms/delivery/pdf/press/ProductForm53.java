/*
 * Sets up the inherited post label with day code "53" and a fixed date-section day.
 */
package de.syrezo.rubens.forms.delivery.pdf.press;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class ProductForm53 extends PostLabelV5 {

    public ProductForm53() {
        setDayCode("53");
        getDateSection().setDay("999998586");
    }

}
