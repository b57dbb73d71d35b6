package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.rubens.filters.TextProviderAdapter;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.forms.Person;

/**
 * Base for addressed forms.
 * <p>
 * Resolves title and addresses from the current part delivery or, if there is none,
 * from the project.
 */
abstract class AddressedFormularBase extends AbstractFormDocument {

    /**
     * The part delivery's description wins. If a part delivery is set but its description is null,
     * this falls back to the project's display description. It returns an empty string if neither
     * is set.
     */
    protected final String getTitle() {

        if (shipment != null && shipment.getDescription() != null) {
            return shipment.getDescription();
        } else if (mailingData != null) {
            return mailingData.getDisplayDescription();
        }

        return "";
    }

    /**
     * Returns the billing address for the current part delivery or project.
     *
     * @return address to print, or null if none is available
     */
    protected final Person getAddress() {
        // Unlike getTitle, a set part delivery without a billing address yields null. It does not
        // fall back to the project address.
        if (shipment != null) {
            return shipment.getDestinationAddress() == null ? null : TextProviderAdapter.wrap(shipment.getDestinationAddress());
        } else if (mailingData != null) {
            return mailingData.getCustomerBillingAddress() == null ? null : TextProviderAdapter.wrap(mailingData.getCustomerBillingAddress());
        }
        return null;
    }

    /**
     * Returns the customer address for the current part delivery or project.
     *
     * @return address to print, or null if none is available
     */
    protected final Person getReturnAddress() {
        // Same precedence: a set part delivery hides the project address even when its own
        // customer address is null.
        if (shipment != null) {
            return shipment.getOriginAddress() == null ? null : TextProviderAdapter.wrap(shipment.getOriginAddress());
        } else if (mailingData != null) {
            return mailingData.getCustomerAddress() == null ? null : TextProviderAdapter.wrap(mailingData.getCustomerAddress());
        }
        return null;
    }
}
