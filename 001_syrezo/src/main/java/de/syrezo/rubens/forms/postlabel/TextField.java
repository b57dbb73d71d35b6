package de.syrezo.rubens.forms.postlabel;

/**
 * Text field inside a data matrix label. Unlike {@link NumericField} it keeps every character.
 * 
 */
public class TextField extends TextPart {

    public TextField(int maxLength) {
        super(maxLength);
    }

}
