/*
 * Builds a TeilleistungenContext from a ConsignmentForm alone, without any shipment positions. The
 * addresses and the date come from the form. Every position lookup returns null or an empty list,
 * and the summed item count is zero. All availability flags are fixed: each reports true except
 * hasVarioItems, which reports false. Because nothing is computed, the adapter holds no state
 * beyond the form it reads from.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;

class EmptyPriceAdapter extends TeilleistungenContext {
  /**
   * The only data source; the address and date getters read it on every call.
   */
  private final ConsignmentForm source;

  EmptyPriceAdapter(ConsignmentForm source) {
    this.source = source;
  }

  @Override
  String getOrderNumber() {
    return null;
  }

  @Override
  Party getReturnAddress() {
    return source.getOriginAddress();
  }

  @Override
  Date getDate() {
    return source.getStartDateValue();
  }

  @Override
  String getPostageText() {
    return null;
  }

  @Override
  Party getSenderAddress() {
    // The sender and the return address both resolve to the form's origin address, so callers
    // cannot tell them apart here.
    return source.getOriginAddress();
  }

  @Override
  String getReferenceNumber() {
    return null;
  }

  /**
   * All three single-position lookups return null whatever the criteria, so callers must handle a
   * null position.
   */
  @Override
  ShipmentPosition findItem(ProductType productType,
                            ShipmentFormat format) {
    return null;
  }

  @Override
  ShipmentPosition findItemByType(ProductType productType,
                                  ShipmentFormat format,
                                  Franking postageType) {
    return null;
  }

  @Override
  ShipmentPosition findItemByAddress(ProductType productType,
                                     ShipmentFormat format,
                                     Franking postageType,
                                     Party address,
                                     String profile) {
    return null;
  }

  @Override
  Collection<ShipmentPosition> findItems(ProductType productType,
                                         ShipmentFormat format,
                                         Franking postageType) {
    // An empty list rather than null, so callers can iterate the result without a null check.
    return Collections.emptyList();
  }

  @Override
  Party getAlternateAddress() {
    return source.getDestinationAddress();
  }

  @Override
  boolean hasStandardItems() {
    // The section flags report true even though no positions exist, so those sections are kept
    // while their position lookups stay empty.
    return true;
  }

  @Override
  boolean hasCustomerItems() {
    return true;
  }

  @Override
  boolean hasRegistrationItems() {
    return true;
  }

  @Override
  boolean hasInfopostPages() {
    return true;
  }

  @Override
  boolean hasBriefPages() {
    return true;
  }

  @Override
  boolean hasPostcards() {
    return true;
  }

  @Override
  boolean hasFrankierserviceItems() {
    return true;
  }

  @Override
  boolean hasPrioritySendings() {
    return true;
  }

  @Override
  boolean hasVarioItems() {
    // The only flag that is false, so vario sections are left out.
    return false;
  }

  @Override
  String getTitle() {
    return null;
  }

  @Override
  int sumItemCount(EnumSet<ShipmentFormat> formats, EnumSet<Franking> postageTypes) {
    // Zero for any format and postage set, in line with the empty lookups.
    return 0;
  }
}
