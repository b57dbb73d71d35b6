/*
 * Acts as the project context for a mailing order. It decides which products, payment methods,
 * shipment types and dispatch options the order offers, and whether the order may be submitted or
 * its delivery date changed. The order held by the superclass is the shared state. Editability of
 * part deliveries and listener registration go to a delegate built from the order's part
 * deliveries. Product queries read the franking of the first part delivery and the order's
 * per-product payment settings, and container details are rebuilt on each call. Setters on
 * per-product payment settings publish an event on the order's event bus so that listeners can
 * refresh.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.tariff.ShippingContext;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.booking.Order;
import de.syrezo.postage.booking.parts.catalog.ContainerDetailsBuilder;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.postage.container.ContainerDetails;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.brochure.EntryAdapter;
import de.syrezo.rubens.brochure.EntryList;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ContainerStore;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.PartEditabilityChecker;
import de.syrezo.rubens.project.PartialDeliveryPermissions;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.steps.production.ProductionStep;
import de.syrezo.rubens.project.quantity.ShipmentValidator;
import de.syrezo.rubens.project.offer.letter.LetterController;
import de.syrezo.rubens.project.validation4.ProjectValidator;

import javax.swing.JOptionPane;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Serves both as the container store and as the source of part editability, so panels can take
 * this one object for either role.
 */
public class ProductSelector extends ProjectContext implements ContainerStore, PartialDeliveryPermissions {
    
    /**
     * Each PartialDeliveryPermissions method here only forwards to this object, so listeners
     * registered on the selector end up on the delegate.
     */
    private final PartialDeliveryPermissions propertyDelegate;
    
    
    public ProductSelector(Order order) {
        super(order);
        // Built from the part deliveries of the order passed in, before any listener or event bus
        // is handed on to it.
        propertyDelegate = new PartEditabilityChecker(order.getPartDeliveries());
    }
    
    // Part handling
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyDelegate.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyDelegate.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyDelegate.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyDelegate.removePropertyChangeListener(propertyName, listener);
    }

	@Override
	public void setEventBus(EventBus eventBus) {
		propertyDelegate.setEventBus(eventBus);
	}


    @Override
    public void updateEditable(PartDelivery... parts) {
        propertyDelegate.updateEditable(parts);
    }
    

    @Override
    public boolean isEditable(PartDelivery part) {
        return propertyDelegate.isEditable(part);
    }
    
    @Override
    protected EntryList createListModel() {
        // Entries are added one after another in this sequence; controllers that are not entries
        // themselves are wrapped in EntryAdapter, and panels given this selector read and change
        // the project through it.
        EntryList entryList = new EntryList();
        entryList.addEntry(new ProductEntry());
        entryList.addEntry(new ProjectDataPanel());
        entryList.addEntry(new EntryAdapter(new LetterController(this)));
        entryList.addEntry(new HandoverPanel(this));
        entryList.addEntry(new ShipmentOptionsPanel());
        entryList.addEntry(new ShipmentServicesTab());
        entryList.addEntry(new ExtraServicesPanel(this));
        entryList.addEntry(new ShipmentTypePanel());
        entryList.addEntry(new ShipmentPanel());
        
        entryList.addEntry(new PalletsPanel(this));
        entryList.addEntry(new EntryAdapter(new ProductionStep(this)));
        entryList.addEntry(new FeesPanelProvider());
        entryList.addEntry(new EntryAdapter(new PaymentStep(this)));
        entryList.addEntry(new Settings());
        entryList.addEntry(new FormsPanel());
        
        return entryList;
    }
    
    @Override
    public ProjectValidator createValidator() {
        return new ShipmentValidator(this);
    }

    @Override
    public void setCustomer(Address customer) {
        super.setCustomer(customer);
        // A missing customer, or one in Germany, cannot keep DPGMRECHNUNG, so the method falls
        // back to BAR_EC; getAvailablePaymentMethods offers DPGMRECHNUNG only for a discount party
        // outside Germany.
        if ((customer == null || CountryCodes.germany.equals(customer.getCountry())) && PaymentMethod.DPGMRECHNUNG.equals(getPaymentMethod())) {
            setPaymentMethod(PaymentMethod.BAR_EC);
        }
    }
    
    // The payment step names the payer and payment method accessors differently; these hand on
    // to the project's own.

    public Address getSelectedPayer() {
        return getPayer();
    }

    public void setPayer(Address payer) {
        // Setting the payer sets the customer, so the payment method rule in setCustomer applies
        // here too.
        setCustomer(payer);
    }

    /**
     * The display name of the payer, or null without one.
     */
    public String getPayerName() {
        return getPayer() != null ? getPayer().getDisplayName() : null;
    }

    public PaymentMethod getSelectedPaymentMethod() {
        return getPaymentMethod();
    }

    public void selectPaymentMethod(PaymentMethod method) {
        setPaymentMethod(method);
    }

    /**
     * The AGB period the labels and prices of the project follow.
     */
    public AgbPeriod getLocale() {
        return getAgbPeriod();
    }
    
    @Override
    public EnumSet<PaymentMethod> getAvailablePaymentMethods() {
        EnumSet<PaymentMethod> methods = super.getAvailablePaymentMethods();
        // Starts from the superclass set and adds DPGMRECHNUNG only when the discount party and
        // its country are both set and the country is not Germany; a missing party or country adds
        // nothing.
        if (order.getDiscountParty() != null && order.getDiscountParty().getCountry() != null && ! order.getDiscountParty().getCountry().equals(CountryCodes.germany)) {
            methods.add(PaymentMethod.DPGMRECHNUNG);
        }
        return methods;
    }
    
    public Money getAmountDetails(ProductType product) {
        // Each call builds fresh container details through getContainer, so the amount reflects
        // the project's current state.
        return getContainer(product).getAmount();
    }
    
    public Money getRateDetails(ProductType product) {
        return getContainer(product).getRate();
    }
    
    public void setDetails(ProductType product, Money amount) {
        order.getPayment().forProduct(product).setAmount(amount);
        // An event carrying a plain Object tells bus subscribers that per-product payment data
        // changed.
        order.getEventBus().publish(new Object());
    }
    
    public void setOptionEnabled(ProductType product, boolean enabled) {
        order.getPayment().forProduct(product).setEnabled(enabled);
        order.getEventBus().publish(new Object());
    }
    
    public boolean isPrintable(ProductType product) {
        // Needs both the product's payment entry enabled and a nonzero rate; for example, an
        // enabled product with a zero rate is not printable.
        return order.getPayment().forProduct(product).isEnabled() && ! getRateDetails(product).isZero();
    }
    
    @Override
    public ContainerDetails getContainer(ProductType product) {
        // A new builder over this context on every call; nothing is cached between calls.
        ContainerDetailsBuilder factory = new ContainerDetailsBuilder(this);
        return factory.forProduct(product);
    }
    
    public boolean hasInfopostInternational() {
        return order.getProducts().contains(ProductType.INFOPOST_INTERNATIONAL);
    }
    
    public boolean hasInfobriefInternational() {
        return order.getProducts().contains(ProductType.INFOBRIEF_INTERNATIONAL);
    }
    
    public boolean hasBriefKilotarifInternational() {
        return order.getProducts().contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
    }
    
    public boolean isFreimachungNotDebited() {
        // True unless the first part delivery uses DV_FREIMACHUNG and the payment method is
        // ABBUCHUNG at the same time; only that pair counts as debited.
        return ! Franking.DV_FREIMACHUNG.equals(order.getFirstPartDeliveryDetails().getFranking()) ||
                ! PaymentMethod.ABBUCHUNG.equals(order.getPayment().getPaymentMethod());
    }
    
    @Override
    public boolean hasShipments(ProductType product) {
        // A product has shipments when its total count of Sendungen across the order's quantities
        // is above zero.
        return order.getQuantities().getProductTotal(product).getSendungen() > 0;
    }
    
    public Collection<ProductType> getSelectedProducts() {
        // Only products that the order holds and that are also among getAllProducts.
        return CollectionUtils.intersection(order.getProducts().asEnumSet(), getAllProducts());
    }
    
    public Collection<ProductType> getBriefProducts() {
        // With a selected franking, this is all products plus the national and international
        // brief; otherwise it is empty.
        if (getStore().isSelected()) {
            return CollectionUtils.mutableUnion(getAllProducts(), EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL));
        }
        return Collections.emptySet();
    }
    
    public Collection<ProductType> getValidBriefProducts() {
        // Products whose container fails the dimension and amount rules are removed in place. The
        // collection from mutableUnion must therefore support Iterator.remove.
        if (getStore().isFreistempel()) {
            Collection<ProductType> collection = CollectionUtils.mutableUnion(getAllProducts(), EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL));
            Iterator<ProductType> iterator = collection.iterator();
            while (iterator.hasNext()) {
                ProductType product = iterator.next();
                ContainerDetails details = getContainer(product);
                // A product stays only when its rules, given the container's dimensions and
                // amount, report valid.
                if (!details.getRules().withDimensions(details.getDimensions()).withAmount(details.getAmount()).isValid()) {
                    iterator.remove();
                }
            }
            return collection;
        } else {
            // Without Freistempel franking, no brief product counts as valid.
            return EnumSet.noneOf(ProductType.class);
        }
    }
    
    public void setOptionVisible(ProductType product, boolean visible) {
        order.getPayment().forProduct(product).setVisible(visible);
        order.getEventBus().publish(new Object());
    }
    
    public boolean isChosen(ProductType product) {
        return order.getPayment().forProduct(product).isSelected();
    }
    
    public boolean isSelectable(ProductType product) {
        // A product is selectable only when it is not yet chosen and the franking belongs to the
        // printed family.
        return !isChosen(product) && getStore().isPrintedFamily();
    }
    
    public boolean hasNoSelectableProduct() {
        return getSelectedProducts().isEmpty() || !order.isReady();
    }
    
    public boolean isValidBriefProduct(ProductType product) {
        // Rebuilds the whole valid list on each call, so every check builds container details for
        // every candidate product.
        return getValidBriefProducts().contains(product);
    }
    
    public boolean supportsSelection(ProductType product) {
        // The product argument is not consulted; the answer depends on the franking alone.
        return getStore().isPrintedFamily();
    }
    
    @Override
    public Collection<ProductType> getContainerProducts() {
        // The union of brief and valid brief products, trimmed to getAllProducts; it is empty when
        // the franking is neither selected nor Freistempel.
        return CollectionUtils.intersection(CollectionUtils.merge(getBriefProducts(), getValidBriefProducts()), getAllProducts());
    }
    
    public boolean isMultiVariantInternational(ProductType product) {
        // Only INFOPOST_INTERNATIONAL and INFOBRIEF_INTERNATIONAL can be multi-variant, and only
        // once the order is ready and its shipments have more than one variant.
        return EnumSet.of(ProductType.INFOPOST_INTERNATIONAL, ProductType.INFOBRIEF_INTERNATIONAL).contains(product) && order.isReady() && order.getShipments().hasMultipleVariants();
    }
    
    public boolean isNotMultiVariant(ProductType product) {
        return !isMultiVariantInternational(product);
    }
    
    /**
     * The additional services chosen for the order's shipments.
     */
    public Collection<ProductOption> getSelectedAdditionalServices() {
        return order.getShipmentDefinition().getAdditionalServices();
    }
    
    public List<ProductOption> getDispatchTypes() {
        List<ProductOption> result = new ArrayList <ProductOption> (Arrays.asList(
            ProductOption.UMHUELLUNGSLOS,
            ProductOption.PREMIUMADRESS_BASIS,
            ProductOption.GOGREEN
        ));
        if (getPeriod().isBefore(AgbPeriod.AGB_2019)) {
        }
        
        // Each insert at index 0 pushes earlier entries back, so after AGB_2015 the list reads
        // NICHT_AUTOMATIONSFAEHIG, DIALOGPOST_EASY, LEITREGIONSEINLIEFERUNG, KREATIV,
        // UMHUELLUNGSLOS, PREMIUMADRESS_BASIS, GOGREEN; otherwise KREATIV comes before the first
        // three.
        result.add(0, ProductOption.KREATIV);
        
        if (getPeriod().isAfter(AgbPeriod.AGB_2015)) {
            result.add(0, ProductOption.LEITREGIONSEINLIEFERUNG);
            result.add(0, ProductOption.DIALOGPOST_EASY);
            result.add(0, ProductOption.NICHT_AUTOMATIONSFAEHIG);
        }
        return result;
    }
    
    @Override
    public boolean supportsPartDelivery() {
        return true;
    }
    
    @Override
    public Set<ShipmentType> getShipmentTypes() {
    	// Periods after AGB_2019 offer one BUECHER_WAREN type in place of separate BUECHERSENDUNG
    	// and WARENSENDUNG types.
    	if (getPeriod().isAfter(AgbPeriod.AGB_2019)) {
			return EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.BUECHER_WAREN, ShipmentType.POSTKARTE, ShipmentType.INFOCARD, ShipmentType.KATALOG, ShipmentType.WARENPROBE, ShipmentType.SACHET);
    	} else {
			return EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.BUECHERSENDUNG, ShipmentType.WARENSENDUNG, ShipmentType.POSTKARTE, ShipmentType.INFOCARD, ShipmentType.KATALOG, ShipmentType.WARENPROBE, ShipmentType.SACHET);
    	}
    }

	@Override
	public Collection getDispatchTypeCollection() {		
		return getDispatchTypes();
	}

	/**
	 * The products the order keeps containers for.
	 */
	@Override
	public Collection<ProductType> getContainers() {
		return getContainerProducts();
	}

	/**
	 * The franking of the first part delivery, which holds for the whole order.
	 */
	@Override
	public Franking getStore() {
		return order.getFirstPartDeliveryDetails().getFranking();
	}

	@Override
	public boolean hasContainer(ProductType product) {
		// The product is not consulted; every product has a container except under PLUSBRIEF
		// franking.
		return ! getStore().equals(Franking.PLUSBRIEF);
	}

	@Override
	public boolean validateDate(Date date) {
		List toRemove = new ArrayList();
		// Maps the date to its AGB period and then, by name, to the AgbVersion whose shipping
		// context holds the service rules for that period.
		ShippingContext collection = AgbVersion.valueOf(AgbPeriod.forDate(date).name()).getInfo();
		for (Iterator iterator = getAllProducts().iterator(); iterator.hasNext();) {
			ProductType product = (ProductType) iterator.next();
			// The product's rules under the terms of the date; a product without rules is not checked.
			ShippingRules priceList = product.getCode() != null ? collection.findService(product.getCode()) : null;
			// A product whose service exists but is inactive on that date blocks the change; such
			// products are collected so that one message names them all.
			if (priceList != null && ! priceList.isActive()) {
				toRemove.add(product);
			}
		}
		if (toRemove.size() > 0) {
			// The choice pattern picks the singular phrase for exactly one product and the plural
			// phrase for more, and the date change is refused until those products are
			// deactivated.
			Dialogs.showInfo(null, MessageFormat.format("Bitte deaktivieren Sie {0, choice, 1#folgendes Produkt|1<folgende Produkte}, um das Einlieferungsdatum zu ändern: {1}.", Integer.valueOf(toRemove.size()), CollectionUtils.joinWithAnd(toRemove)));
			return false;
		}
		return true;
	}

	@Override
	protected boolean checkSubmittable(boolean showError) {
		// Checks run only on an unlocked project with showError set; otherwise submission is
		// allowed without checking.
		if (! isLocked() && showError) {
			String message = null;
			EnumSet<ProductType> products = order.getProducts().asEnumSet();
			// The first matching case decides the message: no product, more than one product,
			// INFOPOST_INTERNATIONAL with several variants, a single product the AM system does
			// not take, then INFOPOST_NATIONAL with a container plan.
			if (products.size() == 0) {
				message = "Zur Übermittlung an das AM-System muss ein Produkt ausgewählt sein.";
			} else if (products.size() > 1) {
				message = "Zur Übermittlung an das AM-System darf nur ein Produkt ausgewählt sein.";
			} else if (ProductType.INFOPOST_INTERNATIONAL.equals(order.getSingleProduct()) && order.getShipments().hasMultipleVariants()) {
				message = MessageFormat.format("{0} kann nicht mit mehreren Varianten an das AM-System übermittelt werden.", ProductType.INFOPOST_INTERNATIONAL);
			} else if (products.size() == 1 && !isAmAvailable()) {
				message = MessageFormat.format("Das ausgewählte Produkt {0} kann nicht an das AM-System übermittelt werden.", CollectionUtils.joinWithAnd(products));
			} else if (products.contains(ProductType.INFOPOST_NATIONAL) && order.getFirstPartDelivery().getPostOrder().getContainerPlan() != null) {
				message = "Bei neuen AM-Aufträgen kann kein Gebindeplan übermittelt werden.";
			}
			if (message != null) {
				// Any message is shown as an error dialog, and submission is blocked.
				Dialogs.showTypedMessage(ErrorAwareApplication.current().getHandler(), message, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}
}
