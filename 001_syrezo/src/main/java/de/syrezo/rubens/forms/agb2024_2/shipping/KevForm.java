/*
 * Toggles catalog single shipment. True marks the check box and writes the label text into the kev
 * field. False removes the check box field and sets kev to null.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

public class KevForm extends FormFieldBase {
    private static final String kevCheckbox = "kevcheckbox";
    private static final String einzelversandValue = "einzelversand";

    private static final String kev = "kev";
    private static final String kevEmpty = null;
    private static final String katalogEinzelversand = "Katalogeinzelversand";

    public void setKevSingleShipment(boolean isTrue) {
        if (isTrue) {
            setField(kevCheckbox, einzelversandValue);
            setField(kev, katalogEinzelversand);
        } else {
            removeField(kevCheckbox);
            setField(kev, kevEmpty);
        }
    }
}
