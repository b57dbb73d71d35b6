/*
 * Extends Freimachung with one write-only value stored under the key "dvfreim".
 */
package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.forms.Freimachung;

public class DvFreimachungField extends Freimachung {
    private static final String dvFreimKey = "dvfreim";

    public void setDvFreim(String dvFreim) {
        setField(dvFreimKey, dvFreim);
    }
}
