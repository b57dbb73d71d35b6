package de.syrezo.rubens.forms.postlabel;

/**
 * In contrast to the base amount section this section allows longer header text.
 * 
 */
public class WideAmountSection extends AmountSection {

    @Override
    protected TextField createHeader() {
        return new TextField(50);
    }

}
