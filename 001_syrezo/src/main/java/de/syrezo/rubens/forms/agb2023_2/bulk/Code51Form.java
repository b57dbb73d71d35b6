package de.syrezo.rubens.forms.agb2023_2.bulk;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class Code51Form extends PostLabelV5 {
    /**
     * Label code "51" and its form number are fixed. BktElForm adds this label.
     */
    public Code51Form() {
        setFormCode("51");
        getFormNumber().set("999998583");
    }
}
