/*
 * Order model for international kilo-tariff letters that supplies the steps, prices, quantities
 * and prepaid-fee flags of one product type. createModel assembles the step list. Each price
 * getter builds a new KilotarifCharges from this project and the order's area-type flag, so
 * results follow the current order state and nothing is cached. Prepaid settings are read and
 * written on the payment entry that addPrepaidFee returns for BRIEF_ZUM_KILOTARIF_INTERNATIONAL.
 * The allowed add-ons come from the shipping rules of the product class in the order's AGB
 * version.
 */
package de.syrezo.rubens.project.kilotarif.international.order;

import de.syrezo.quantity.Money;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.PrepaidFee;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ZusatzleistungMenge;
import de.syrezo.pricing.kilotarif.KilotarifCharges;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.rubens.AppSettings;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.brochures.ElementHolder;
import de.syrezo.rubens.brochures.ProjectItems;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.DiscountRules;
import de.syrezo.rubens.project.OptionFlags;
import de.syrezo.rubens.project.PriceView;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductSupport;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectRules;
import de.syrezo.rubens.project.discounts.ShipmentOptionsPanel;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.rubens.project.validation.KilotarifValidator;
import de.syrezo.rubens.project.payment.PaymentStep;
import de.syrezo.rubens.project.steps.DataExchangePanel;
import de.syrezo.rubens.project.steps.DeliveryPanel;
import de.syrezo.rubens.project.steps.FormsPanel;
import de.syrezo.rubens.project.steps.RateConfigStep;
import de.syrezo.rubens.project.steps.ShipmentCountSource;
import de.syrezo.rubens.project.production.Production;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * Project for international letters at the kilo tariff.
 */
public class LetterProject extends AbstractAmOrder
        implements ProductSupport, PriceView, DiscountRules, ProjectRules, OptionFlags, ShipmentCountSource {

    public LetterProject(MailingProject project) {
        super(project);
    }

    /**
     * Steps are added in this sequence. PaymentStep receives this project as all five arguments,
     * which relies on the interfaces this class implements.
     */
    @Override
    protected ProjectItems createModel() {
        ProjectItems items = new ProjectItems();
        items.add(new de.syrezo.rubens.project.steps.ProjectDataPanel());
        items.add(new DeliveryPanel(this));
        items.add(new ShipmentOptionsPanel());
        items.add(new RateTableProvider());
        items.add(new ElementHolder(new RateConfigStep(getRateConfig(), this)));
        items.add(new ElementHolder(new Production(this)));
        items.add(new ElementHolder(new PaymentStep(this,
                this, this, this, this)));
        items.add(new DataExchangePanel());
        items.add(new FormsPanel());
        return items;
    }

    @Override
    public MenuActions getRules() {
        // A new validator is created on every call.
        return new KilotarifValidator(this);
    }

    public Money getOptions() {
        return getCharge().getOptionsAmount();
    }

    public KilotarifCharges getCharge() {
        // Two getters called one after the other each compute their own charges object; the
        // results match only if the order did not change between the calls.
        return new KilotarifCharges(this, order.isAreaTypeA());
    }

    public Money getPriceDisplay() {
        return getCharge().getPrice();
    }

    public Money getDiscountDisplay() {
        return getCharge().getDiscount();
    }

    public Money getTotalDisplay() {
        return getCharge().getTotal();
    }

    /**
     * Gets the discount for tax-free kilo tariff letters.
     */
    public Percentage getDiscountSettings() {
        return getCharge().ruleOf(ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI);
    }

    /**
     * The cast assumes that the service found for the product class is a ShippingRules instance.
     */
    public Set<ProductOption> getAvailableServices() {
        // The rules of the product class name the add-ons it allows.
        return ((ShippingRules) order.getAgbVersion().getInfo()
                .findService(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.getProductClass())).getAllowedAddOns();
    }

    /**
     * The shipment step offers the add-ons the product allows, not only the chosen ones.
     */
    @Override
    public Collection<ProductOption> getEmptyItems() {
        return getAvailableServices();
    }

    public Collection<Region> getRateClasses() {
        return ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.getServiceFeatures(getRateConfig());
    }

    public PriceBreakdown getPriceSummary() {
        return getCharge();
    }

    public Money getDeliveryDisplay() {
        return getCharge().getDelivery();
    }

    @Override
    public boolean isAllowed(ProductType aType) {
        // A type is allowed only if its total shipment count is above zero; a count of 0 gives
        // false.
        return order.getQuantities().getTotalQuantity(aType).getSendungen() > 0;
    }

    @Override
    public int countSendungen(ProductOption aService) {
        // Reads the count for the given option under the single product type this project handles.
        return order.getQuantities().getServiceQuantity(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, aService).getSendungen();
    }

    /**
     * The cast assumes that the service quantity record is a ZusatzleistungMenge, the type that
     * accepts a new count.
     */
    @Override
    public void setSendungen(ProductOption aService, int aValue) {
        ((ZusatzleistungMenge) order.getQuantities().getServiceQuantity(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, aService)).setSendungen(aValue);
    }

    @Override
    public Money getSurchargeDisplay() {
        return getCharge().getSurcharge();
    }

    @Override
    public boolean isTaxable() {
        // An order is taxable unless its first part delivery is a pickup order.
        return !order.getFirstPartDelivery().getOrderInfo().isPickupOrder();
    }

    @Override
    public boolean isExtraOptionSet() {
        return getBasePaymentType().isPrepaid();
    }

    @Override
    public void setFlagActive(boolean aState) {
        // addPrepaidFee is used both here and in every getter below to obtain the product's
        // prepaid fee entry.
        order.getPayment().addPrepaidFee(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL).setCalculatePrepaidOnList(aState);
    }

    @Override
    public boolean isFlagActive() {
        // Always false for pickup orders, whatever flag is stored.
        return isTaxable() && order.getPayment().addPrepaidFee(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL).isCalculatePrepaidOnList();
    }

    @Override
    public Money getDiscountCalculator() {
        return getCharge().getDiscountBase();
    }

    @Override
    public void setOptionEnabled(Boolean aState) {
        // aState is unboxed, so it must not be null.
        PrepaidFee prepaidFee = order.getPayment().addPrepaidFee(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
        prepaidFee.setCalculatePrepaidItemFee(aState.booleanValue());
        // Switching to the calculated item fee discards any manually entered fee; switching back
        // keeps the stored value, which is still null if the switch was on before.
        if (aState) {
            prepaidFee.setPrepaidItemFee((Money) null);
        }
    }

    @Override
    public boolean isOptionEnabled() {
        return order.getPayment().addPrepaidFee(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL).isCalculatePrepaidItemFee();
    }

    @Override
    public void setOutputTarget(Money aTarget) {
        // Stores the fee whether or not the calculated item fee option is switched on.
        order.getPayment().addPrepaidFee(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL).setPrepaidItemFee(aTarget);
    }

    @Override
    public boolean isNumbered() {
        return getBasePaymentType().allowsFixedPrice();
    }

    @Override
    public boolean isPrintable() {
        return true;
    }

    /**
     * With the option enabled, this is false regardless of the payment type.
     */
    @Override
    public boolean isDiscountApplicable() {
        // A discount applies only when the item fee is entered manually and the payment type
        // allows a fixed price.
        return isOptionEnabled() == false && getBasePaymentType().allowsFixedPrice();
    }

    @Override
    public PriceBreakdown getPriceCalculator(ProductType aType) {
        // The same charges object is returned for any type passed in.
        return getCharge();
    }

    @Override
    public Collection<ProductType> getSupportedTypes() {
        return EnumSet.of(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
    }

    @Override
    public boolean supportsType(ProductType aType) {
        // Accepts every type, including types that getSupportedTypes does not list.
        return true;
    }

    @Override
    public boolean isFeatureAvailable() {
        // Follows the compressed setting of the application settings.
        return ServiceLocator.get(AppSettings.class).isCompressed();
    }

    @Override
    public boolean isEnabledByDefault() {
        return true;
    }

    @Override
    public boolean isInternational() {
        return true;
    }

    @Override
    public boolean hasNoItems() {
        return true;
    }

    @Override
    public Collection getAllowedProducts() {
        // Returns the same add-on set as getEmptyItems.
        return getAvailableServices();
    }
}
