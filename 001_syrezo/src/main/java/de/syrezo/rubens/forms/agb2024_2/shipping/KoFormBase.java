package de.syrezo.rubens.forms.agb2024_2.shipping;

public abstract class KoFormBase extends ShippingFormBase {

    /**
     * Runs after ShippingFormBase, so the consol block follows the shared groups.
     */
    public KoFormBase() {
        addFields(new ConsolFields());
    }
}
