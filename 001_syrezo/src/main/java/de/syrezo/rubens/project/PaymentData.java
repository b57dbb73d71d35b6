package de.syrezo.rubens.project;

import de.syrezo.quantity.Money;

/**
 * The prepayment of a project: the fee per item and the amount paid in advance on the list, each
 * entered or calculated.
 */
public interface PaymentData {

    /** False when the project has no prepayment. */
    boolean isPrepaidAvailable();

    Money getPrepaidItemFee();

    void setPrepaidItemFee(Money fee);

    boolean isPrepaidItemFeeCalculated();

    void setPrepaidItemFeeCalculated(Boolean calculated);

    boolean isPrepaidItemFeeEnabled();

    boolean isPrepaidItemFeeCalculatedEnabled();

    Money getPrepaidOnList();

    boolean isPrepaidOnListCalculated();

    void setPrepaidOnListCalculated(boolean calculated);

    boolean isPrepaidOnListEnabled();

    boolean isPrepaidOnListVisible();

    boolean isPrepaidCalculatedEnabled();
}
