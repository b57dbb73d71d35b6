package de.syrezo.rubens.forms.postlabel;

/**
 * Allows a non-numeric header text.
 * 
 */
public class WideContactSection extends ExtendedContactSection {

    /**
     * A TextField header keeps letters, while the NumericField header strips them.
     */
    @Override
    protected TextPart createHeader() {
        return new TextField(17);
    }

}
