package de.syrezo.rubens.project;

/**
 * The payment method chosen for a project.
 */
public interface PaymentMethodSelection {

    /** False when the project has no choice of payment method. */
    boolean isAvailable();

    PaymentMethod getPaymentMethod();

    void setPaymentMethod(PaymentMethod method);
}
