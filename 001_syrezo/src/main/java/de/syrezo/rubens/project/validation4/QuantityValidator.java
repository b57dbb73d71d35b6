/*
 * Checks Postwurfspezial quantities against the section's price table, only when MENGEN is
 * requested and the rate config is at least AGB_2017. validate(Set) first sets the price table and
 * a PostwurfCharges calculator in fields, then runs checkTotal. Only when that passes do the
 * region minimums, per-option minimums, surcharge count and price comparison run, all sharing
 * those fields. The constructor for a SelectableItemBase project is paired with validate(EnumSet),
 * which only reports a zero total. ValidationContext feeds PostwurfCharges what-if option sets for
 * the price comparison.
 */
package de.syrezo.rubens.project.validation4;

import de.syrezo.tariff.PricingPolicy;
import de.syrezo.pricing.postwurf.PostwurfCharges;
import de.syrezo.pricing.postwurf.PostwurfData;
import de.syrezo.pricing.postwurf.PostwurfRoutes;
import de.syrezo.pricing.postwurf.ShipmentQuantity;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.SelectableItemBase;
import de.syrezo.rubens.validation.Message;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.dataforms.ServiceOrderSection;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.validation.CheckSection;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class QuantityValidator
{
    /**
     * Totals at or above this value rule out the EASY option: 19999 passes and 20000 fails.
     */
    private static final int EASY_LIMIT = 20000;
    
    private final ServiceOrderSection section;
    private PricingPolicy priceTable;
    /**
     * Keyed by null for the reference total without EASY and by POSTWURFSPEZIAL_EASY for the one
     * with EASY; calculatePrices clears and refills it on each run.
     */
    private Map<ProductOption, Money> prices = new HashMap<>();

    /**
     * Set anew on each validate run and read by every check that runs after it.
     */
    PostwurfCharges calculator;

    protected SelectableItemBase project;
    
    
    // ---------------------------------------------------------------------
    
    
    public QuantityValidator(ServiceOrderSection order)
    {
        section = order;
    }

    /**
     * For a project of one product, only its total is checked (see {@link #validate(EnumSet)}).
     */
    public QuantityValidator(SelectableItemBase project)
    {
        section = null;
        this.project = project;
    }
    
    
    // ---------------------------------------------------------------------

    
    public ValidationResult validate(Set<CheckSection> contentTypes)
    {
        ValidationReportBuilder results = new ValidationReportBuilder("Mengen");
        
        if (contentTypes.contains(CheckSection.MENGEN)) {
            // Rate configs older than AGB_2017 get an empty "Mengen" result.
            if (section.getRateConfig().isAtLeast(AgbVersion.AGB_2017)) {
                priceTable = (PricingPolicy) section.getRateConfig().getInfo().findService(ProductType.POSTWURFSPEZIAL.getProductClass());
                calculator = new PostwurfCharges(section);

                
                // calculatePrices must run before checkPriceDifference, which reads both entries
                // from the prices map.
                if (checkTotal(results)) {
                    calculatePrices();
                    checkRegionMinimums(results);
                    checkMinimumQuantities(results);
                    checkRequiredItems(results);
                    checkPriceDifference(results);
                }
            }
        }
        
        return results.build();
    }
    
    
    /**
     * The quantity check of a project: a project without shipments is an error.
     */
    public Collection<Message> validate(EnumSet<CheckSection> scope)
    {
        // The cast selects the Set overload; without it the more specific EnumSet overload would
        // call itself again and again.
        if (project == null) {
            // made for a section: the checks of the section
            return validate((Set<CheckSection>) scope).toList();
        }
        MessageCollector messages = new MessageCollector("Mengen");
        // Only the MENGEN section is checked here, and only a total of exactly zero gives an
        // error.
        if (scope.contains(CheckSection.MENGEN) && project.getTotalQuantity() == 0) {
            messages.addError("", "Es sind keine Sendungen angegeben.");
        }
        return messages.getMessages();
    }
    
    
    // ---------------------------------------------------------------------

    
    private void checkMinimumQuantities(ValidationReportBuilder validationResult)
    {
        Set<ProductOption> serviceTerms = section.getOptions();
        for (ProductOption service : serviceTerms) {
            // Each selected option's minimum comes from getBonusAmount and is compared with the
            // calculator's total; for example, a minimum of 5000 against a total of 4000 gives a
            // warning.
            int minQuantity = priceTable.getBonusAmount(service);
            if (minQuantity > calculator.totalValue()) {
                validationResult.addWarning("", MessageFormat.format("Für die Zusatzleistung {0} wird die " +
                        "Mindestmenge von {1} Sendungen nicht erreicht.", service, minQuantity));  
            }
        }
    }
    
    private void checkRequiredItems(ValidationReportBuilder validationResult)
    {
        int nonMailingCount = calculator.freeQuantity();
        if (nonMailingCount > 0) {
            // The choice pattern picks singular or plural: 1 gives "ist 1 Aufzahlung" and 3 gives
            // "sind 3 Aufzahlungen".
            validationResult.addWarning("", MessageFormat.format("Es {0, choice, 1#ist {0} Aufzahlung|1<sind {0} Aufzahlungen} erforderlich.", nonMailingCount));
        }
    }
    
    private boolean checkTotal(ValidationReportBuilder validationResult)
    {
        int paidCount = section.getMinQuantity();
        // The total is the section's minimum quantity plus the free quantity; for example, 15000
        // plus 6000 is 21000, which with EASY selected is an error. A paid count of zero is an
        // error whatever the free quantity.
        int totalQuantity = paidCount + calculator.freeQuantity();
        
        if (paidCount == 0) {
            validationResult.addError("", "Es sind keine Sendungen angegeben.");
            return false;
        } else if (totalQuantity >= EASY_LIMIT && section.getOptions().contains(ProductOption.POSTWURFSPEZIAL_EASY)) {
            validationResult.addError("", MessageFormat.format("Die Zusatzleistung \"{0}\" kann nur bei weniger als {1} verwendet werden.", 
                    ProductOption.POSTWURFSPEZIAL_EASY.formatLabel(section.getRateConfig()), EASY_LIMIT));
            return false;
        } else {
            return checkMinimumTotal(validationResult, totalQuantity);
        }
    }

    
    private boolean checkMinimumTotal(ValidationReportBuilder validationResult, int totalQuantity)
    {
        Set<ProductOption> serviceTerms = section.getOptions();
        // The required minimum comes from getCappedAmount over the whole option set; with a
        // minimum of 5000, a total of 4999 fails and stops the later checks.
        int minAmount = priceTable.getCappedAmount(serviceTerms);

        if (totalQuantity < minAmount) {
            validationResult.addError("", MessageFormat.format("Die Gesamtmenge muss mindestens {0} Stück betragen.", minAmount));
            return false;
        } else {
            return true;
        }
    }
    
    private void checkRegionMinimums(ValidationReportBuilder validationResult)
    {
        // Regions are checked only when the section has a service selection, and the routes are
        // read with findMenge.
        if (!section.hasServiceSelection()) {
            return;
        }

        PostwurfRoutes swr = (PostwurfRoutes) section.getOrder().getQuantities().findMenge(ProductType.POSTWURFSPEZIAL);
        for (RoutingRegion code : swr.getRouteKeys()) {
            ShipmentQuantity region = swr.getRouteFor(code);
            // The threshold passed in is the price table's getMaxWeight, which is then compared
            // with each region's shipment count.
            checkRegionMinimum(validationResult, region, priceTable.getMaxWeight());
        }
    }
    
    private void checkRegionMinimum(ValidationReportBuilder validationResult, ShipmentQuantity region, int maxQuantity)
    {
        // Every region below the threshold gets its own error, labelled with the region, and the
        // loop goes on with the others.
        if (region.getShipments() < maxQuantity) {
            validationResult.addError(region.getRegionLabel(), MessageFormat.format(
                    "Die Mindestmenge Sendungen pro Leitregion beträgt {0} Stück.", maxQuantity));
        }
    }
    
    // Reference totals for the EASY option comparison, each without the pickup surcharge
    private void calculatePrices()
    {
        // The context copies the section's figures, with the sending count taken from the current
        // calculator's total and the amount from getMaxQuantity, so only the option set differs
        // between the two references.
        prices.clear();
        
        ValidationContext context = new ValidationContext();
        context.setAgb(section.getOrder().getAgbVersion());
        context.setOrderData(section.getOrder().getFirstShipment().getSize());
        context.setSendingCount(calculator.totalValue());
        context.setAmount(section.getMaxQuantity());
        context.setPrice(section.getCharge());
        context.setDiscounted(section.isRebateApplicable());
        // EASY is removed here, so the first reference holds the section's options without EASY
        // even when EASY is selected.
        context.setServices(CollectionFilters.difference(section.getOptions(), EnumSet.of(ProductOption.POSTWURFSPEZIAL_EASY)));
        
        PostwurfCharges calculator = new PostwurfCharges(context);
        
        // Both references subtract the ABHOLUNG surcharge from the unit fee, so a pickup does not
        // affect the comparison.
        prices.put(null, calculator.unitFee().
                subtract(calculator.productSurcharge(ProductOption.ABHOLUNG)));

        // The EASY reference is the set with EASY added.
        context.setServices(CollectionFilters.union(section.getOptions(),
                (Collection<ProductOption>) EnumSet.of(ProductOption.POSTWURFSPEZIAL_EASY)));
        PostwurfCharges calculator2 = new PostwurfCharges(context);

        prices.put(ProductOption.POSTWURFSPEZIAL_EASY, calculator2.unitFee().
                subtract(calculator2.productSurcharge(ProductOption.ABHOLUNG)));
    }
    
    private void checkPriceDifference(ValidationReportBuilder validationResult)
    {
        Money totalNormal = prices.get(null);
        Money totalEasy = prices.get(ProductOption.POSTWURFSPEZIAL_EASY);
        // The actual fee uses the section's real options through the field calculator, also
        // without ABHOLUNG; for example, an actual 1200 against a reference of 1100 without EASY
        // warns of a saving of 100.
        Money totalPickup = calculator.unitFee().subtract(calculator.productSurcharge(ProductOption.ABHOLUNG));
        
        if (totalPickup.isGreaterThan(totalNormal)) {
            validationResult.addWarning("", MessageFormat.format("Ohne die Zusatzleistung {0} " +
                    "würde sich das Entgelt um {1} reduzieren.", 
                    ProductOption.POSTWURFSPEZIAL_EASY,
                    NumberFormatter.formatMoney(totalPickup.subtract(totalNormal).getAmount())));
        } else if (totalPickup.isGreaterThan(totalEasy)) {
            validationResult.addWarning("", MessageFormat.format("Bei Verwendung der Zusatzleistung {0} " +
                    "würde sich das Entgelt um {1} reduzieren.", 
                    ProductOption.POSTWURFSPEZIAL_EASY,
                    NumberFormatter.formatMoney(totalPickup.subtract(totalEasy).getAmount())));
        }
    }
    
    
    // ---------------------------------------------------------------------
    

    private class ValidationContext implements PostwurfData
    {
        /**
         * Each value is set by calculatePrices, and the PostwurfData getters return them
         * unchanged, with getMinQuantity returning the sending count and getMaxQuantity the
         * amount.
         */
        private ItemDimensions orderData;
        private int sendingCount;
        private int amount;
        private Set<ProductVariant> productTypes;
        private AgbVersion agb;
        private Set<ProductOption> services;
        private Money price;
        private boolean discounted;

        @Override
        public ItemDimensions getSpecialFeeTable() {
            return orderData;
        }

        public void setOrderData(ItemDimensions itemDimensions) {
            this.orderData = itemDimensions;
        }

        @Override
        public int getMinQuantity() {
            return sendingCount;
        }

        public void setSendingCount(int sendings) {
            this.sendingCount = sendings;
        }

        @Override
        public int getMaxQuantity() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        @Override
        public Set<ProductVariant> getPostcodes() {
            return productTypes;
        }

        @Override
        public Set<ProductOption> getOptions() {
            // The option set is handed out as an unmodifiable view over the set that setServices
            // stored.
            return Collections.unmodifiableSet(services);
        }

        @Override
        public AgbVersion getRateConfig() {
            return agb;
        }

        public void setAgb(AgbVersion agb) {
            this.agb = agb;
        }

        public void setServices(Set<ProductOption> services) {
            this.services = services;
        }

        @Override
        public Money getCharge() {
            return price;
        }

        public void setPrice(Money price) {
            this.price = price;
        }
        
        @Override
        public boolean isRebateApplicable() {
            return discounted;
        }
        
        public void setDiscounted(boolean discount) {
            this.discounted = discount;
        }
    }

}
