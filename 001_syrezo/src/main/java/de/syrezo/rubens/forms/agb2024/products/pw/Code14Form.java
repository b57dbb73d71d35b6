/*
 * Post label preset with form code 14 and a fixed identification number set at construction.
 */
package de.syrezo.rubens.forms.agb2024.products.pw;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

/**
 * Post label with product code "14"
 */
public class Code14Form extends PostLabelV5 {

    public Code14Form() {
        setFormCode("14");
        
        getIdentification().setNumber("999998581");
    }
}
