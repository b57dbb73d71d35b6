package de.syrezo.rubens.util;

/**
 * How the payment fields are shown: whether they can be edited, and whether their heading is
 * hidden.
 */
public class PaymentState {

    private final boolean enabled;

    private final boolean hidden;

    public PaymentState(boolean enabled, boolean hidden) {
        this.enabled = enabled;
        this.hidden = hidden;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHidden() {
        return hidden;
    }
}
