package de.syrezo.rubens.forms.agb2024_2.shipping;

public abstract class KuFormBase extends ShippingFormBase {

    /**
     * Adds the abs block and the clearance number after the shared groups.
     */
    public KuFormBase() {
        addFields(new AbsFields());
        addFields(new ClearanceFields());
    }
}
