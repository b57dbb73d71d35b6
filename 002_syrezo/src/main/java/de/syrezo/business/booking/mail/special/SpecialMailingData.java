package de.syrezo.business.booking.mail.special;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.Collection;
import java.util.Set;

/**
 * The values of a special mailing (Postwurfspezial) order that its prices are worked out from.
 */
public interface SpecialMailingData {

    /**
     * The dimensions and weight of one mailing piece.
     */
    ItemDimensions getParcelDimensions();

    /**
     * The number of mailings to be delivered.
     */
    int getMailingCount();

    /**
     * The number of pallets the mailings are handed over on.
     */
    int getPalletCount();

    Set<ProductVariant> getOptions();

    /**
     * The chosen features the terms offer for the order.
     */
    Set<ProductOption> getFeatures();

    /**
     * The features the terms offer for the order.
     */
    Collection<ProductOption> getAvailableFeatures();

    /**
     * The price of one mailing before features, by weight class and format.
     */
    Money getBasePrice();

    /**
     * Whether the mailings are delivered outside the default country.
     */
    boolean isForeignDelivery();
}
