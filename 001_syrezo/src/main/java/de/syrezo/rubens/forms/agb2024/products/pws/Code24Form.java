/*
 * Post label preset with form code 24, its identification number set to a fixed literal at
 * construction.
 */
package de.syrezo.rubens.forms.agb2024.products.pws;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

/**
 * Post label with product code "24"
 */
public class Code24Form extends PostLabelV5 {

    public Code24Form() {
        setFormCode("24");
        
        getIdentification().setNumber("");
    }
}
