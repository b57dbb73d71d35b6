package de.syrezo.rubens.forms.postlabel;

import java.util.List;

/**
 * Form for postal sticker (specification version 2).
 *
 */
public class ReducedForm extends Form {
    /**
     * Emits name and code instead of reference and serial, still five entries.
     */
    /** IBAN and BIC instead of account number and bank code. */
    @Override
    int getBankLines() {
        return 2;
    }

    @Override
    void addComponents(List<Part> components) {
        components.add(name);
        components.add(recipient);
        components.add(sender);
        components.add(note);
        components.add(code);
    }
}
