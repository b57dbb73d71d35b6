package de.syrezo.domain.details;

/**
 * What the additional-service check reads of a delivery: whether it is paid in advance (Vorkasse)
 * and whether additional services are booked, each an option that is switched on or off.
 */
public class DeliveryDetails {

    private final Option prepaymentOption;

    private final Option additionalServiceOption;

    public DeliveryDetails(boolean prepayment, boolean additionalServices) {
        this.prepaymentOption = new Option(prepayment);
        this.additionalServiceOption = new Option(additionalServices);
    }

    public Option getPrepaymentOption() {
        return prepaymentOption;
    }

    public Option getAdditionalServiceOption() {
        return additionalServiceOption;
    }

    /**
     * One choice of the delivery, switched on or off.
     */
    public static final class Option {

        private final boolean enabled;

        Option(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
