/*
 * Answers TeilleistungenContext queries by forwarding them to a ShippingController. Party and text
 * getters map one-to-one onto controller getters. All single-position lookups end in
 * delegate.findTeilleistung. Collections come from getPositionsWithOriginator. The section flags
 * come from controller predicates, and the item-count sum is built from BRIEF_NATIONAL position
 * quantities. The adapter keeps no state of its own, so each call reflects the controller's state
 * at that moment.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.postage.ShippingController;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

class ProjectPriceAdapter extends TeilleistungenContext {
  private final ShippingController delegate;

  ProjectPriceAdapter(ShippingController delegate) {
    this.delegate = delegate;
  }

  @Override
  Party getSenderAddress() {
    return delegate.getOriginator();
  }

  @Override
  Party getAlternateAddress() {
    return delegate.getOfferer();
  }

  @Override
  Party getReturnAddress() {
    return delegate.getSubmitter();
  }

  @Override
  String getOrderNumber() {
    return delegate.getCustomerId();
  }

  @Override
  String getReferenceNumber() {
    return delegate.getOrderNote();
  }

  @Override
  String getPostageText() {
    return delegate.getOrderName();
  }

  @Override
  Date getDate() {
    return delegate.getShippingDate();
  }

  @Override
  ShipmentPosition findItem(ProductType productType, ShipmentFormat format) {
    // Narrower lookups go through findItemByAddress and pass null for the criteria they do not
    // take, so one delegate call serves all three variants.
    return findItemByAddress(productType, format, null, null, null);
  }

  @Override
  ShipmentPosition findItemByType(ProductType productType,
                                  ShipmentFormat format,
                                  Franking postageType) {
    // Same funnel as findItem, with the postage type kept and the address and profile passed as
    // null.
    return findItemByAddress(productType, format,  postageType, null, null);
  }

  @Override
  ShipmentPosition findItemByAddress(ProductType productType,
                                     ShipmentFormat format,
                                     Franking postageType,
                                     Party address,
                                     String profile) {
    return delegate.findTeilleistung(productType, format, postageType, address, profile);
  }

  @Override
  Collection<ShipmentPosition> findItems(ProductType productType,
                                         ShipmentFormat format,
                                         Franking postageType) {
    return delegate.getPositionsWithOriginator(productType, format, postageType);
  }

  @Override
  boolean hasPostcards() {
    return delegate.isBzeSelected();
  }

  @Override
  boolean hasBriefPages() {
    return delegate.isBzeCustoms();
  }

  @Override
  boolean hasInfopostPages() {
    return delegate.hasInfopost();
  }

  @Override
  boolean hasRegistrationItems() {
    return delegate.isBzeWithCustoms();
  }

  @Override
  boolean hasCustomerItems() {
    return delegate.isBzaSelected();
  }

  @Override
  boolean hasStandardItems() {
    return delegate.isBzaWithCustoms();
  }

  @Override
  boolean hasFrankierserviceItems() {
    return delegate.hasFrankService();
  }

  @Override
  boolean hasPrioritySendings() {
    // Needs both conditions, while hasVarioItems needs only the first, so any project with
    // priority sendings also reports vario items.
    return delegate.hasDvFreimachung() && delegate.isConsolidated();
  }

  @Override
  boolean hasVarioItems() {
    return delegate.hasDvFreimachung();
  }

  @Override
  int sumItemCount(EnumSet<ShipmentFormat> formats, EnumSet<Franking> postageTypes) {
    // Adds the BRIEF_NATIONAL quantity for each format and postage-type pair. For example, two
    // formats and one postage type with quantities 120 and none give 120 + 0 = 120. Empty sets
    // leave the sum at 0.
    int sum = 0;
    for (ShipmentFormat f : formats) {
      for (Franking p : postageTypes) {
        sum += priceOf(f, p);
      }
    }
    return sum;
  }

  @Override
  String getTitle() {
    return delegate.formatPostageLabel();
  }

  private int priceOf(ShipmentFormat format, Franking postageType) {
    ShipmentPosition line = findItemByType(ProductType.BRIEF_NATIONAL, format, postageType);
    // A pair with no matching position adds 0 instead of failing.
    return line != null ? line.getQuantity() : 0;
  }
}
