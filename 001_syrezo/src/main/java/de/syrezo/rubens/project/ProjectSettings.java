package de.syrezo.rubens.project;

/**
 * The settings of a project kind that decide which wizard steps it shows.
 */
public interface ProjectSettings {

    /** True when the project asks for payment method, payer and prepayment. */
    boolean isPaymentEnabled();
}
