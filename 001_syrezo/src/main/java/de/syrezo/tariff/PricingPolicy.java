package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;
import java.util.Set;

/**
 * Adds prices, caps and bonus amounts on top of the shipping rules.
 */
public interface PricingPolicy extends ShippingRules
{
  /**
   * Gets the maximum amount depending on which products are used.
   *
   * @param products The set of products that shall be verified.
   * @return The capped amount.
   */
  int getCappedAmount(Set<ProductOption> products);

  /**
   * Gets the bonus amount depending on which product is ordered.
   *
   * @param product The ordered product.
   * @return The bonus amount for the product.
   */
  int getBonusAmount(ProductOption product);

  /**
   * Gets the products that may be used in the project.
   *
   * @return The permissible products
   */
  Collection<ProductOption> getAllowedProducts();

  /**
   * Upper weight limit of the policy; DefaultPricingPolicy returns 200.
   */
  int getMaxWeight();

  /**
   * Determines the postage price for the given product type and the given weight.
   *
   * @param productType The shipment format.
   * @param weight The weight.
   * @return The price with the given product type depending on the given weight; {@code Money.NOT_AVAILABLE} if not allowed.
   */
  Money priceForOrder(ShipmentFormat productType, Mass weight);

  /**
   * Determines the additional price that has to be applied to the overall price for a given product.
   *
   * @param product The product.
   * @return The price for the product.
   */
  Money priceForProduct(ProductOption product);
}
