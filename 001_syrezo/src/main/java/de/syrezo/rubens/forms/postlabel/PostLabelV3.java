/*
 * Version 3 sticker built from the version 2 sections; its version field defaults to "32".
 */
package de.syrezo.rubens.forms.postlabel;

/**
 * Postal sticker version 3.
 * 
 */
public class PostLabelV3 extends PostLabelV2 {

    @Override
    public int getLayoutVersion() {
        return 3;
    }

}
