/*
 * Computes the weight of the mail to be picked up for a partial delivery, and from it whether a
 * weight notice or a surcharge applies. calculateWeightFee adds a per-product weight over the
 * booked weighted products, and each product reads its quantities from the project in its own way.
 * needsWeightNotice compares that sum with WEIGHT_LIMIT, and requiresSurcharge combines depot
 * pickup with a pallet count. The only state is the project given at construction, which is read
 * anew on every call.
 */
package de.syrezo.rubens.project.validation;

import static de.syrezo.franking.fee.Region.AUFZAHLUNGEN;
import static de.syrezo.rubens.project.AgbVersion.AGB_2019_2;
import static de.syrezo.rubens.project.AgbVersion.AGB_2022;
import static de.syrezo.rubens.project.LoadCarrier.PALETTE;
import static de.syrezo.rubens.project.ProductType.INFOPOST_INTERNATIONAL;
import static de.syrezo.rubens.project.ProductType.INFOPOST_NATIONAL;
import static de.syrezo.rubens.project.ProductType.KATALOGEINZELVERSAND;
import static de.syrezo.rubens.project.ProductType.POSTVERTRIEBSSTUECK;
import static de.syrezo.rubens.project.ProductType.POSTWURF;
import static de.syrezo.rubens.project.ProductType.POSTWURFSPEZIAL;
import static de.syrezo.rubens.project.ProductType.PRESSESENDUNG;
import static de.syrezo.rubens.util.collection.CollectionFilters.intersect;
import static de.syrezo.rubens.util.collection.CollectionFilters.subtract;
import static java.util.EnumSet.of;
import static java.util.Objects.requireNonNull;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.KatalogEinzelversandMenge;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Region;
import de.syrezo.shipping.summary.InternationalInfoMenge;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.pricing.postwurf.PostwurfRoutes;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.quantity.Mass;

import java.util.Collection;
import java.util.EnumSet;

public class ShipmentWeightCalculator {
  /**
   * Threshold read by needsWeightNotice and by the pickup validator's messages.
   */
  public static final Mass WEIGHT_LIMIT = Mass.of(5000);
  private static final EnumSet<ProductType> PRESS_PRODUCTS = of(PRESSESENDUNG, POSTVERTRIEBSSTUECK);
  /**
   * The five listed products with press products removed; calculateWeightFee sums only these.
   */
  private static final EnumSet<ProductType> WEIGHTED_PRODUCTS = subtract(
      of(INFOPOST_NATIONAL, KATALOGEINZELVERSAND, INFOPOST_INTERNATIONAL, POSTWURFSPEZIAL, POSTWURF),
      PRESS_PRODUCTS);
  /**
   * Products whose presence lets an item list supply the pallet count.
   */
  public static final EnumSet<ProductType> ELN_PRODUCTS = of(INFOPOST_NATIONAL, POSTWURFSPEZIAL, POSTWURF,
      POSTVERTRIEBSSTUECK, PRESSESENDUNG);
  private final MailingProject context;

  public ShipmentWeightCalculator(MailingProject context) {
    // Fails at construction with a NullPointerException rather than on a later call.
    requireNonNull(context);
    this.context = context;
  }

  public boolean hasWeightedProducts() {
    return !intersect(WEIGHTED_PRODUCTS, context.getProducts().getProductTypes()).isEmpty();
  }

  public boolean hasElnProducts() {
    return !intersect(ELN_PRODUCTS, context.getProducts().getProductTypes()).isEmpty();
  }

  public boolean requiresSurcharge(PartialDelivery delivery) {
    // Needs a weighted product and either a depot pickup or, from AGB_2022 on, more than 20
    // pallets: 21 pallets qualify, 20 do not.
    return hasWeightedProducts()
        && (delivery.getDelivery().isDepotPickup()
        || (context.getAgbVersion().isAtLeast(AGB_2022) && countPallets(delivery) > 20));
  }

  private int countPallets(PartialDelivery delivery) {
    // Without part deliveries, or without a delivery, the first part delivery's item list is used
    // when ELN products are booked and it counts above zero. Otherwise the palette quantities of
    // all booked product types are summed.
    if (!context.hasPartDeliveries() || delivery == null) {
      ItemList itemList = context.getFirstPartDelivery().getDelivery().getItemList();
      if (hasElnProducts() && itemList != null && itemList.getTotalCount() > 0) {
        return itemList.getTotalCount();
      }
      return context.getProducts().getProductTypes().stream()
          .mapToInt(s -> context.getQuantity(s, LoadCarrier.PALETTE)).sum();
    } else if (context.hasActiveOrderManagement() && delivery.getBundleList() != null) {
      return delivery.getBundleList().itemsOfType(PALETTE).size();
    } else if (delivery.getDelivery().getItemList() != null && hasElnProducts()) {
      return delivery.getDelivery().getItemList().getTotalCount();
    } else {
      // With no source for a count the result is 0, so the pallet condition of requiresSurcharge
      // is not met.
      return 0;
    }
  }

  public boolean isCombinedPickup(PartialDelivery delivery) {
    return delivery.getDelivery().isDepotPickup() &&
        delivery.getDelivery().hasRetrieval();
  }

  public Mass calculateWeightFee(PartialDelivery partialDelivery) {
    Mass weight = Mass.ZERO;
    // Returns ZERO when no weighted product is booked.
    for (ProductType type : intersect(context.getProducts().getProductTypes(), WEIGHTED_PRODUCTS)) {
      weight = weight.add(calculateProductFee(type, partialDelivery));
    }
    return weight;
  }

  private Mass calculateProductFee(ProductType type, PartialDelivery delivery) {
    Mass sum = Mass.ZERO;
    if (INFOPOST_NATIONAL.equals(type)) {
      for (int i = 0; i < context.getShipmentList().size(); i++) {
        Insert sel = context.getShipmentList().getVariant(i);
        // Adds each variant's weight times its shipment count for this delivery; for example,
        // 1,000 shipments of a variant add 1,000 times its weight. The cast expects the quantity
        // found for this type to be of this class.
        InfopostNationalMenge sm = (InfopostNationalMenge) context.getQuantities().findMengeWith(type, sel, delivery);
        sum = sum.add(sel.getSize().getWeight().times(sm.getSendungen()));
      }
    } else if (KATALOGEINZELVERSAND.equals(type)) {
      for (int i = 0; i < context.getShipmentList().size(); i++) {
        Insert sel = context.getShipmentList().getVariant(i);
        KatalogEinzelversandMenge sm = (KatalogEinzelversandMenge) context.getQuantities().findMengeWith(type, sel,
            delivery);
        sum = sum.add(sel.getSize().getWeight().times(sm.getSendungen()));
      }
    } else if (INFOPOST_INTERNATIONAL.equals(type)) {
      for (Region region : regionsFor(type)) {
        for (int i = 0; i < context.getShipmentList().size(); i++) {
          Insert sel = context.getShipmentList().getVariant(i);
          // Quantities here are found by region rather than by delivery, so the partial delivery
          // does not narrow them.
          InternationalInfoMenge menge = (InternationalInfoMenge) context.getQuantities().findMengeFor(type, sel, region);
          sum = sum.add(sel.getSize().getWeight().times(menge.getSendungen()));
        }
      }
    } else if (POSTWURFSPEZIAL.equals(type)) {
      PostwurfRoutes sm = (PostwurfRoutes) context.getQuantities().findMenge(type);
      // The first shipment's weight is applied to the whole quantity; the delivery is not
      // consulted.
      sum = sum.add(context.getFirstShipment().getSize().getWeight().times(sm.getSendungen()));
    } else if (POSTWURF.equals(type)) {
      DistributionPointList sm = (DistributionPointList) context.getQuantities().findMenge(type);
      sum = sum.add(context.getFirstShipment().getSize().getWeight().times(sm.getSendungen()));
    } else if (PRESS_PRODUCTS.contains(type)) {

      // use the palette weights of the bundle list if there are no partial deliveries
      boolean needElnFallback = true;
      ProjectPlan plan = new ProjectPlan(context);
      // Gross weights from the bundle list are used only with a primary product, no part
      // deliveries and at least one palette in the list.
      if (plan.hasPrimaryProduct() && !context.hasPartDeliveries() && delivery.getBundleList() != null) {
        Collection<Consignment> packages = delivery.getBundleList().itemsOfType(PALETTE);
        if (packages != null && !packages.isEmpty()) {
          needElnFallback = false;
          for (Consignment pkg : packages) {
            sum = sum.add(pkg.getGrossWeight());
          }
        }
      }
      if (needElnFallback) {
        // otherwise sum up the values of the plan per region
        for (Region region : plan.getRegionsFor(type)) {
          // Adds the plan's value for each region of the product.
          sum = sum.add(plan.getRegionPrice(region));
        }
      }
    } else {
      // Any other type is rejected, so callers must pass one of the handled products.
      throw new IllegalArgumentException("unsupported product " + type);
    }
    return sum;
  }

  private EnumSet<Region> regionsFor(ProductType type) {
    // The result is either empty or holds only AUFZAHLUNGEN, so the region loop above runs at most
    // once.
    return CollectionFilters.commonElements(type.getServiceFeatures(context.getAgbVersion()),
        EnumSet.of(AUFZAHLUNGEN));
  }

  public boolean needsWeightNotice(PartialDelivery delivery) {
    Mass weightFee = calculateWeightFee(delivery);
    // A notice is needed from AGB_2019_2 on, for a nonzero weight below the limit. A zero weight,
    // or one not below the limit, gives false.
    return context.getAgbVersion().isAtLeast(AGB_2019_2)
        && !weightFee.isZero()
        && weightFee.isBelow(WEIGHT_LIMIT);
  }

}
