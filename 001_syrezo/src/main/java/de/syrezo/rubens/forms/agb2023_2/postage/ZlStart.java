/*
 * Extends Freimachung with a setter that stores its argument under the zlstart key.
 */
package de.syrezo.rubens.forms.agb2023_2.postage;

import de.syrezo.rubens.forms.Freimachung;

public class ZlStart extends Freimachung {
    private static final String zlStartKey = "zlstart";

    public ZlStart() {
    }

    public void setZlStart(String zlstart) {
        setValue(zlStartKey, zlstart);
    }
}
