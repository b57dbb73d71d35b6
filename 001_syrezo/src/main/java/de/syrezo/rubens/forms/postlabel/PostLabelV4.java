/*
 * Version 4 sticker whose three contact sections use a text header instead of the digits-only
 * NumericField header.
 */
package de.syrezo.rubens.forms.postlabel;

/**
 * Postal sticker version 4.
 * 
 */
public class PostLabelV4 extends PostLabelV3 {

    @Override
    public int getLayoutVersion() {
        return 4;
    }

    @Override
    protected ContactSection createSection() {
        return new WideContactSection();
    }

}
