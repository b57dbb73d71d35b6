/*
 * Extends Freimachung with a setter that stores its argument under the dvfreim key.
 */
package de.syrezo.rubens.forms.agb2023_2.postage;

import de.syrezo.rubens.forms.Freimachung;

public class DvFreimachung extends Freimachung {
    private static final String dvFreimKey = "dvfreim";

    public DvFreimachung() {
    }

    public void setDvFreimachung(String dvfreim) {
        setValue(dvFreimKey, dvfreim);
    }
}
