/*
 * Extends Freimachung with one write-only value stored under the key "zlstart".
 */
package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.forms.Freimachung;

public class ZlStartField extends Freimachung {
    private static final String zlStartKey = "zlstart";

    public void setZlStart(String zlStart) {
        setField(zlStartKey, zlStart);
    }
}
