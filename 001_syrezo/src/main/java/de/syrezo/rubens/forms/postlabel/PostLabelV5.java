/*
 * Version 5 sticker built like version 4; its version field defaults to "52".
 */
package de.syrezo.rubens.forms.postlabel;

/**
 * Postal sticker version 5.
 * 
 */
public class PostLabelV5 extends PostLabelV4 {

    @Override
    public int getLayoutVersion() {
        return 5;
    }

}
