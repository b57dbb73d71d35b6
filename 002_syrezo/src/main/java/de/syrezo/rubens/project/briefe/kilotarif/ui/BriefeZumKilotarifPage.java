/*
 * Project context for kilo-tariff letters that assembles the wizard entries and answers its many
 * interfaces from the order and a price calculator. createModules adds the panels and steps in a
 * fixed order and passes this page to the steps that need its roles. Every price getter delegates
 * to getPriceCalculator. The payment methods read or write the ProductPayment of the single
 * kilo-tariff product type. Quantities and feature counts are likewise always stored under that
 * one product type.
 */
package de.syrezo.rubens.project.briefe.kilotarif.ui;

import de.syrezo.tariff.ShippingRules;
import de.syrezo.booking.Order;
import de.syrezo.booking.Payment.ProductPayment;
import de.syrezo.franking.fee.Region;
import de.syrezo.model.booking.postage.quantities.letters.KilotarifPriceCalculator;
import de.syrezo.model.pricing.PriceCalculator;
import de.syrezo.model.pricing.PriceItem;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.brochure.EntryAdapter;
import de.syrezo.rubens.brochure.EntryList;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Assignable;
import de.syrezo.rubens.project.Chargeable;
import de.syrezo.rubens.project.ContainerStore;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.Modifiable;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ProjectSource;
import de.syrezo.rubens.project.briefe.kilotarif.validation.BriefeZumKilotarifValidator;
import de.syrezo.rubens.project.delivery.AdditionalServicesStep;
import de.syrezo.rubens.project.delivery.FormsPanel;
import de.syrezo.rubens.project.delivery.HandoverPanel;
import de.syrezo.rubens.project.delivery.SummaryPanel;
import de.syrezo.rubens.project.delivery.ProjectDataPanel;
import de.syrezo.rubens.project.delivery.QuantityStore;
import de.syrezo.rubens.project.steps.production.ProductionStep;
import de.syrezo.rubens.project.fees.PaymentStep;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.core.Application;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * Hier fließen alle Komponenten zusammen.
 */
public class BriefeZumKilotarifPage extends ProjectContext implements
		ProjectSource, Modifiable, Assignable,
		ContainerStore, Chargeable, QuantityStore {

	public BriefeZumKilotarifPage(Order project) {
		super(project);
	}

	@Override
	protected EntryList createModules() {
		EntryList entryList = new EntryList();
		entryList.addEntry(new ProjectDataPanel());
		entryList.addEntry(new HandoverPanel(this));
		entryList.addEntry(new BriefeZumKilotarifOptionsPanel());
		entryList.addEntry(new BriefeZumKilotarifPanelFactory());
		entryList.addEntry(new EntryAdapter(new AdditionalServicesStep(
				getConfig(), this)));
		entryList.addEntry(new EntryAdapter(
				new ProductionStep(this)));
		entryList.addEntry(new EntryAdapter(new PaymentStep(
				this, this, this,
				this, this)));
		entryList.addEntry(new SummaryPanel());
		entryList.addEntry(new FormsPanel());
		return entryList;
	}

	@Override
	public ProjectValidator createView() {
		return new BriefeZumKilotarifValidator(this);
	}

	public Money getBasePrice() {
		return getPriceCalculator().getBasePrice();
	}

	/**
	 * A new calculator is built on every call from this page and the order's area-A flag. Nothing
	 * is cached, so each figure reflects the order as it is at that moment.
	 */
	public KilotarifPriceCalculator getPriceCalculator() {
		return new KilotarifPriceCalculator(this,
				order.isAreaA());
	}

	public Money getRebatePrice() {
		return getPriceCalculator().getRebate();
	}

	public Money getTaxPrice() {
		return getPriceCalculator().getTax();
	}

	public Money getNetPrice() {
		return getPriceCalculator().getNetPrice();
	}

	public PriceItem getTaxFreeRebate() {
		return getPriceCalculator()
				.getItem(ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI);
	}

	/**
	 * The tariff info is looked up through the AGB version whose name matches the config's name,
	 * and then the entry for the product class is read.
	 */
	public Set<ProductOption> getAllowedOptions() {
		// The cast requires the tariff entry of the product class to be ShippingRules, or it throws
		// ClassCastException.
		return ((ShippingRules) AgbVersion
				.valueOf(getConfig().name()).getInfo()
				.findService(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL
						.getProductClass()))
				.getAllowedAddOns();
	}

	public Collection<Region> getAvailableCategories() {
		return ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL
				.getCountries(getConfig());
	}

	public PriceCalculator getCalculator() {
		return getPriceCalculator();
	}

	public Money getTotalPrice() {
		return getPriceCalculator().getTotal();
	}

	@Override
	public boolean hasSendungen(ProductType container) {
		return order
				.getQuantities()
				.getTotal(container)
				.getSendungen() > 0;
	}

	@Override
	public int quantityOf(ProductOption option) {
		// Whatever option is passed, the count is read under the kilo-tariff product type in the
		// shipment definition.
		return order
				.getShipmentDefinition()
				.getFeatureCount(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL,
						option);
	}

	@Override
	public void setQuantity(ProductOption option, int quant) {
		order
				.getShipmentDefinition()
				.setFeatureCount(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL,
						option, quant);
	}

	@Override
	public Money getSurcharge() {
		return getPriceCalculator().getSurcharge();
	}

	@Override
	public boolean isStandardAllowed() {
		// Standard handling is refused when the first part delivery's post order is a pickup
		// order.
		return !order.getFirstPartDelivery()
				.getPostOrder().isPickupOrder();
	}

	@Override
	public boolean isComplete() {
		return getFranking().isPrepaid();
	}

	@Override
	public void setActive(boolean value) {
		order.getPayment()
				.forProduct(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)
				.setEnabled(value);
	}

	@Override
	public boolean isActive() {
		// Both conditions must hold. setActive writes only the payment flag, so after
		// setActive(true) a pickup order still reports false.
		return isStandardAllowed() && order.getPayment()
				.forProduct(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)
				.isEnabled();
	}

	@Override
	public boolean isValid() {
		// Depends only on whether the application's CustomerSettings component is enabled, not on
		// this order.
		return Application.getComponent(CustomerSettings.class).isEnabled();
	} 

	@Override
	public boolean hasTarget() {
		return true;
	}

	@Override
	public boolean isSendable() {
		return true;
	}

	@Override
	public boolean isShippable() {
		return true;
	}

	@Override
	public Money getSurchargeAmount() {
		return getPriceCalculator().getSurchargeAmount();
	}

	@Override
	public void setFreeFlag(Boolean value) {
		// value is unboxed, so null throws NullPointerException. Setting true also clears the
		// discount value, and setting false leaves any existing discount in place.
		ProductPayment result = order
				.getPayment()
				.forProduct(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
		result.setFree(value);
		if (value.booleanValue()) {
			result.setDiscountValue((Money) null);
		}
	}

	@Override
	public boolean hasDiscount() {
		return order
				.getPayment()
				.forProduct(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)
				.hasDiscount();
	}

	@Override
	public void setDiscountValue(Money value) {
		order
				.getPayment()
				.forProduct(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)
				.setDiscountValue(value);
	}

	@Override
	public boolean isOptional() {
		return getFranking().allowsFixedPrice();
	}

	@Override
	public boolean isMandatory() {
		return true;
	}

	@Override
	public boolean isPriceDependent() {
		// Example: a franking that allows a fixed price gives true without a discount and false
		// once a discount is set.
		return !hasDiscount() && getFranking().allowsFixedPrice();
	}

	@Override
	public PriceCalculator getContainer(ProductType container) {
		return getPriceCalculator();
	}

	@Override
	public Collection<ProductType> getContainers() {
		return EnumSet.of(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
	}

	/**
	 * The franking of the first part delivery, which holds for the whole order.
	 */
	@Override
	public Franking getStore() {
		return getFranking();
	}

	@Override
	public boolean hasContainer(ProductType container) {
		return true;
	}

	@Override
	public Collection<ProductOption> allItems() {
		// Returns the tariff's allowed add-ons, so the ClassCastException described in
		// getAllowedOptions applies here as well.
		return getAllowedOptions();
	}
}
