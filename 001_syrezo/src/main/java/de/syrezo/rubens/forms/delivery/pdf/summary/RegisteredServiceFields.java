/*
 * Maps a ProductOption to one of four count/fee field pairs. The private setters each forward a
 * string to setField under a public key constant. The two public methods pick a setter by option:
 * setSendingsByType writes the count key and setFeeByType writes the fee key.
 */
package de.syrezo.rubens.forms.delivery.pdf.summary;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.ProductOption;

public class RegisteredServiceFields extends FormFieldBase {

    /**
     * Public so that other code can use the same key strings; each option has one sendungen key
     * and one entgelt key.
     */
    public static final String EINSCHREIBEN_SENDUNGEN = "einschreibensendungen";
    public static final String EINSCHREIBEN_ENTGELT = "einschreibenentgelt";

    public static final String RUECKSCHEIN_SENDUNGEN = "rueckscheinsendungen";
    public static final String RUECKSCHEIN_ENTGELT = "rueckscheinentgelt";

    public static final String EIGENHAENDIG_SENDUNGEN = "eigenhaendigsendungen";
    public static final String EIGENHAENDIG_ENTGELT = "eigenhaendigentgelt";

    /**
     * Declared fee first, unlike the other pairs; only the string values matter.
     */
    public static final String NACHNAHME_ENTGELT = "nachnahmeentgelt";
    public static final String NACHNAHME_SENDUNGEN = "nachnahmesendungen";

    //Einschreiben - Shipments
    private void setEinschreibenSendungen(String value) {
        setField(EINSCHREIBEN_SENDUNGEN, value);
    }

    //Einschreiben - Costs
    private void setEinschreibenEntgelt(String value) {
        setField(EINSCHREIBEN_ENTGELT, value);
    }

    //Rückschein - Shipments
    private void setRueckscheinSendungen(String value) {
        setField(RUECKSCHEIN_SENDUNGEN, value);
    }

    //Rückschein - Costs
    private void setRueckscheinEntgelt(String value) {
        setField(RUECKSCHEIN_ENTGELT, value);
    }

    //Eigenhändig - Shipments
    private void setEigenhaendigSendungen(String value) {
        setField(EIGENHAENDIG_SENDUNGEN, value);
    }

    //Eigenhändig - Costs
    private void setEigenhaendigEntgelt(String value) {
        setField(EIGENHAENDIG_ENTGELT, value);
    }

    //Nachnahme - Shipments
    private void setNachnahmeSendungen(String value) {
        setField(NACHNAHME_SENDUNGEN, value);
    }

    //Nachnahme - Costs
    private void setNachnahmeEntgelt(String value) {
        setField(NACHNAHME_ENTGELT, value);
    }

    /**
     * Only EINSCHREIBEN, EIGENHAENDIG, RUECKSCHEIN and NACHNAHME_INTERNATIONAL write a field, and
     * any other option leaves the switch with the value unused. A null option throws
     * NullPointerException, as any switch on a null enum does. Example: (EINSCHREIBEN, "5") writes
     * "5" under einschreibensendungen.
     */
    public void setSendingsByType(final ProductOption option, final String value) {
        switch (option) {
            case EINSCHREIBEN:
                setEinschreibenSendungen(value);
                break;
            case EIGENHAENDIG:
                setEigenhaendigSendungen(value);
                break;
            case RUECKSCHEIN:
                setRueckscheinSendungen(value);
                break;
            // NACHNAHME_INTERNATIONAL fills the plain nachnahme keys; the switch has no other
            // nachnahme case.
            case NACHNAHME_INTERNATIONAL:
                setNachnahmeSendungen(value);
                break;
        }
    }

    /**
     * Handles the same four cases as setSendingsByType but targets the entgelt keys, so both
     * switches must list the same options to keep counts and fees paired.
     */
    public void setFeeByType(final ProductOption option, final String value) {
        switch (option) {
            case EINSCHREIBEN:
                setEinschreibenEntgelt(value);
                break;
            case EIGENHAENDIG:
                setEigenhaendigEntgelt(value);
                break;
            case RUECKSCHEIN:
                setRueckscheinEntgelt(value);
                break;
            case NACHNAHME_INTERNATIONAL:
                setNachnahmeEntgelt(value);
                break;
        }
    }
}
