/*
 * Supplies the recipient name and two address blocks for addressed forms. It prefers the form's
 * own shipment and falls back to the mailing data when no shipment is set.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.rubens.filters.TextProviderAdapter;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.forms.Person;

abstract class FormularBase extends AbstractFormDocument {

    // Falls back to the mailing data when the shipment has no description
    protected final String getRecipientName() {
        // Returns an empty string, never null, when neither the shipment nor the mailing data can
        // supply a name.
        if(shipment == null || shipment.getDescription() == null) {
            if (mailingData == null)
                return "";
            else
                return mailingData.getDisplayDescription();
        }
        else {
            return shipment.getDescription();
        }
    }

    /**
     * With a shipment set, only its destination address is used, and a missing one yields null
     * without falling back to the billing address. Present addresses are wrapped through
     * TextProviderAdapter.
     */
    protected final Person getAddressLine1() {
        if(shipment == null) {
            if (mailingData == null)
                return null;
            else
                return mailingData.getCustomerBillingAddress() == null ? null : TextProviderAdapter.wrap(mailingData.getCustomerBillingAddress());
        }
        else {
            return shipment.getDestinationAddress() == null ? null : TextProviderAdapter.wrap(shipment.getDestinationAddress());
        }
    }

    /**
     * Mirrors getAddressLine1: it uses the shipment's origin address, or else the customer
     * address, and returns null when the chosen one is absent.
     */
    protected final Person getAddressLine2() {
        if(shipment == null) {
            if(mailingData == null)
                return null;
            else
                return mailingData.getCustomerAddress() == null ? null : TextProviderAdapter.wrap(mailingData.getCustomerAddress());
        }
        else {
            return shipment.getOriginAddress() == null ? null : TextProviderAdapter.wrap(shipment.getOriginAddress());
        }
    }

}
