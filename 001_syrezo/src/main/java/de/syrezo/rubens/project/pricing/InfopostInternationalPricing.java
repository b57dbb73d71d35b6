/*
 * Writes the international Infopost rows into the first partial delivery's postage order. allocate
 * stores the project in a field read by shipmentMode, addPickup, addSurchargeToUnits and
 * frankingProductNumber, so those helpers depend on allocate having run. Regions are visited
 * priority-first, and each region with a positive quantity for some insert gets one row holding
 * price, tariff, weight, rate, consignment surcharges and an optional rebate. The collected
 * product numbers and the pickup then go on the single priced region's row, or on the row at
 * order.getOptionCount() when zero or several regions were priced.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.UnitCharge;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.MergeMode;
import de.syrezo.franking.fee.BaseFeeCalculation;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.franking.core.model.fee.Variant;
import de.syrezo.shipping.summary.InternationalInfoMenge;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.OrderComparable;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;
import de.syrezo.rubens.project.postage.TariffType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class InfopostInternationalPricing extends AbstractPriceCalculator implements Allocator {
   
   /**
    * Set at the start of allocate and never cleared; the private helpers read it instead of taking
    * the project as a parameter.
    */
   private MailingProject context;

   @Override
   public void allocate(ShipmentGroup group, MailingProject context) throws ClientException {
      this.context = context;
      ShippingRules shippingRules = context.getAgbVersion().getInfo().findService(ProductType.INFOPOST_INTERNATIONAL.getProductClass());
      PostageOrderWriter order = (PostageOrderWriter) group.findItem(context.getFirstPartDelivery().getOrderNumber());
      // Row of the only priced region, or -1 while no region has a row or once a second region
      // gets one.
      int firstRegion = -1;
      int count = 0;
      // Distinct product numbers from every priced insert; more than one makes applyProductNumber
      // throw.
      final Set<String> productNumbers = new HashSet<String>();
      List<Region> baseRegions = new ArrayList<Region>(shippingRules.getAllowedDestinations());
      // regions flagged as priority come first
      Collections.sort(baseRegions, new Comparator<Region>() {
         @Override
         public int compare(Region x, Region y) {
            // Collections.sort is stable, so regions of equal priority keep the order of
            // getAllowedDestinations.
            if(x.isPriority() == y.isPriority()) {
               return 0;
            }
            return x.isPriority() ? -1 : 1;
         }
      });
      for(Region region : baseRegions) {
         if(Region.AUFZAHLUNGEN.equals(region)) {
            continue;
         }
         // One row per region, claimed by the first insert with a positive quantity; later inserts
         // of the same region write into that same row.
         int row = -1;
         for(Insert insert : context.getShipmentList()) {
            final InternationalInfoMenge in = (InternationalInfoMenge) context.getQuantities().getMenge(ProductType.INFOPOST_INTERNATIONAL, insert, region);
            if(in.getGesamt() <= 0) {
               continue;
            }
            final ShipmentFormat format = insert.getFormat(ProductType.INFOPOST_INTERNATIONAL);
            final PostalProduct poRow = PostalProduct.findByRegion(ProductType.INFOPOST_INTERNATIONAL, region, shipmentMode(), format, null);
            // Example: when regions A and B both get rows, A sets count to 1 and firstRegion to
            // its row, then B resets firstRegion to -1.
            if(row < 0) {
               row = order.getOptionCount();
               if(count == 0) {
                  firstRegion = row;
               } else {
                  firstRegion = -1;
               }
               count++;
            }
            order.lookupPrice(row, poRow.getDisplayName());
            BigDecimal price = order.getAmountByCode(row, region.getCode());
            // This runs once per insert, and each matching consignment's charge list is replaced
            // rather than extended.
            addSurchargeToUnits(order, price, region);
            // The cast holds only if CalculatorFactory yields InfopostInternationalCharges for the
            // project's single product; the null delivery is not used by createBase.
            final InfopostInternationalCharges charges = (InfopostInternationalCharges) createBase(context, null);
            order.setTariff(price, TariffType.KILOTARIF);
            order.setWeight(price, charges.itemSurcharge(region));
            // With uniform content, the single-item weight is also recorded when the item
            // surcharge equals first-shipment weight times shipment count, e.g. 20 g times 500
            // equals a 10,000 g surcharge.
            if(!context.getShipmentList().hasVaryingContent() && charges.itemSurcharge(region).compareTo(context.getFirstShipment().getSize().getWeight().multiply(in.getSendungen())) == 0) {
               order.setExtraOption(price, context.getFirstShipment().getSize().getWeight());
            }
            order.setService(context.getFirstShipment().getSize()); // just look at first shipment
            addCalculated(order, price, context, region, null);

            productNumbers.add(frankingProductNumber(region, format));
            order.setMaxCount(price, in.getSendungen());
            // Only the row that was the order's first option, index 0, gets a second setWeight
            // call with the base weight total.
            if(row == 0) {
               order.setWeight(price, charges.getBaseWeightTotal());
            }
            // If isApplicable accepts the insert's destinations they become the rate; otherwise
            // the rate is set to null and details are merged with MergeMode.ADD.
            if(isApplicable(in.getDestinations(), order, context, ProductType.INFOPOST_INTERNATIONAL, context.getFirstPartDelivery(), insert, region)) {
               order.setRate(price, in.getDestinations());
            } else {
               order.setRate(price, (Destinations) null);
               order.setRateDetails(price, MergeMode.ADD);
            }
            addInfopostRebate(order, row, region, format, charges.productValue(ProductOption.INFOPOST_INT_RABATT));
         }
      }
      // Both calls run after the loop, so they see the final firstRegion: a row index, or -1
      // meaning the row at order.getOptionCount().
      applyProductNumber(order, firstRegion, productNumbers);
      addPickup(order, firstRegion);

   }
   
   /**
    * An empty set does nothing, two or more distinct numbers throw ClientException, and a single
    * null number (franking types other than DV_FREIMACHUNG and FRANKIERSERVICE) does nothing; a
    * region of -1 falls back to order.getOptionCount().
    */
   private void applyProductNumber(PostageOrderWriter order, int region, Set<String> productNumbers) throws ClientException {
      if(productNumbers.size() == 0) {
         return;
      }
      if(productNumbers.size() > 1) {
         throw new ClientException("Unterschiedliche Produktnummern für die Frankierungsart werden nicht unterstützt.");
      }
      final String productNumber = productNumbers.iterator().next();
      if(productNumber == null) {
         return;
      }
      if(region != -1) {
         setProductNumber(order, region, productNumber);
      } else {
         setProductNumber(order, order.getOptionCount(), productNumber);
      }
   }
   
   private void addPickup(PostageOrderWriter order, int row) throws ClientException {
      if(context.getFirstPartDelivery().getDelivery().isPickupRequested()) {
         final PostOrder countryOrder = context.getFirstPartDelivery().getDelivery(); 
         // The pickup counts as foreign only when a pickup country is set and CountryCodes does
         // not class it as domestic; a missing country means domestic pickup.
         final boolean toForeign = !(countryOrder.getPickupCountry() == null || CountryCodes.getInstance().isDomestic(countryOrder.getPickupCountry()));
         PostalProduct pickup = PostalProduct.findByRegion(ProductType.INFOPOST_INTERNATIONAL, Region.INTERNATIONAL_PRIORITY, 
               shipmentMode(), ShipmentFormat.STANDARD, 
               toForeign ? ProductOption.ABHOLUNG_AUSLAND : ProductOption.ABHOLUNG);
         if(row != -1) {
            order.lookupPrice(row, pickup.getDisplayName());
         } else {
            order.lookupPrice(order.getOptionCount(), pickup.getDisplayName());
         }
         order.scheduleEntries(Collections.singleton(pickup), countryOrder.getPickupDate());
      }
   }
   
   /**
    * Adds the surcharge to every unit carried by the transport service of the region.
    */
   private void addSurchargeToUnits(OrderComparable order, BigDecimal price, Region region) {
      // Part deliveries without a bundle list are skipped; each bundle entry is cast to
      // ContainerGroup and its consignments are checked against the region.
      for(PartialDelivery d : context.getPartDeliveries()) {
         if(d.getBundleList() == null) {
            continue;
         }
         for(Iterator<?> iter = d.getBundleList().iterator(); iter.hasNext();) {
            for(Consignment pe : (ContainerGroup) iter.next()) {
               if(!isMatchingService(pe, region)) {
                  continue;
               }
               final List<UnitCharge> li = new ArrayList<UnitCharge>();
               UnitCharge ch = new UnitCharge(order.getId(), price);
               ch.setUnitNumber(pe.getNumber());
               li.add(ch);
               pe.setCharges(li);
            }
         }
      }
   }
   
   /**
    * Economy regions match consignments with a standard transport service and priority regions
    * those with a priority one; a consignment without a transport service never matches. Every
    * other region throws IllegalArgumentException once a consignment is reached.
    */
   private boolean isMatchingService(Consignment pe, Region region) {
      switch(region) {
      case INTERNATIONAL_ECONOMY:
      case INTERNATIONAL_ECONOMY_EU:
         return pe.getTransportService() != null && pe.getTransportService().isStandard();
      case INTERNATIONAL_PRIORITY:
      case INTERNATIONAL_PRIORITY_EU:
         return pe.getTransportService() != null && pe.getTransportService().isPriority();
      default:
         throw new IllegalArgumentException("Unsupported transport service:"+region);
      }
   }
   
   @Override
   public BigDecimal calculatePrice(PostageOrderWriter p, MailingProject context,
         PartialDelivery d, Insert i, int region) {
      // Returns null for every input; this product's prices are written through allocate.
      return null;
   }
   
   private Variant shipmentMode() {
      // Variant used in every PostalProduct lookup: VARIOPLUS when inserts vary in content,
      // otherwise INHALTSGLEICH.
      return context.getShipmentList().hasVaryingContent() ? Variant.VARIOPLUS : Variant.INHALTSGLEICH;
   }
   
   private void addInfopostRebate(PostageOrderWriter order, int index, Region region, ShipmentFormat format, Money rabatt) {
      // A rebate row is added only for a positive INFOPOST_INT_RABATT value; zero adds nothing.
      if(rabatt.isPositive()) {
         order.lookupPrice(index, PostalProduct.findByRegion(ProductType.INFOPOST_INTERNATIONAL, region, 
               shipmentMode(), format, 
               ProductOption.INFOPOST_INT_RABATT).getDisplayName());
      }
   }
   
   private String frankingProductNumber(Region region, ShipmentFormat format) {
      PostalProduct raw;
      // Only DV_FREIMACHUNG and FRANKIERSERVICE produce a number; every other franking type yields
      // null, which applyProductNumber then ignores.
      switch(context.getFrankingSettings().getFrankingType()) {
      case DV_FREIMACHUNG: 
         raw = PostalProduct.findByRegion(ProductType.INFOPOST_INTERNATIONAL, region, shipmentMode(), 
               format, ProductOption.DV_FREIMACHUNG);
         break;
      case FRANKIERSERVICE:
         raw = PostalProduct.findByRegion(ProductType.INFOPOST_INTERNATIONAL, region, shipmentMode(), 
               format, ProductOption.FRANKIERSERVICE);
         break;
      default: 
         raw = null;
         break;
      }
      return raw != null ? raw.getDisplayName() : null;
   }
   
   private void setProductNumber(PostageOrderWriter order, int region, String productNumber) {
      if(productNumber != null) {
         order.lookupPrice(region, productNumber);
      }
      
   }

   @Override
   protected BaseFeeCalculation createBase(MailingProject context, PartialDelivery d) {
      return (BaseFeeCalculation) new CalculatorFactory(context).createPriceCalculator(context.getSingleProduct());
   }
}
