package de.syrezo.rubens.project;

import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlStoreException;

import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

/**
 * What a project's shipments are: the product variant and the chosen product options (variants
 * and additional services in one set, which the option check boxes bind to).
 */
public class ShipmentDefinition extends ObservableBean implements Adjustable {

	public static final String ADDITIONAL_SERVICES = "zusatzleistungen";
	public static final String PRODUCT_VARIANT = "produktvariante";
	public static final String PRODUCT_VARIANTS = "produktvarianten";
	public static final String TARGET_GROUP = "zielgruppe";
	public static final String ADVERTISING = "werbung";
	public static final String ORDER_NUMBER = "auftragsNummer";
	public static final String DELIVERY_DATE = "zustellTermin";

	private EnumSet<ProductOption> options = EnumSet.noneOf(ProductOption.class);
	private ProductVariant productVariant;
	private EnumSet<ProductVariant> variants = EnumSet.noneOf(ProductVariant.class);
	private TargetGroup targetGroup = TargetGroup.KEINE_ANGABE;
	private AdvertisingStatus advertising;
	private String orderNumber;
	private Date deliveryDate;

	/**
	 * A copy: callers add options of their own to it (the season and pickup a pricing adds), which
	 * must not become chosen options of the project; changes go through setOptions.
	 */
	public EnumSet<ProductOption> getOptions() {
		return EnumSet.copyOf(options);
	}

	public EnumSet<ProductOption> getSettings() {
		return getOptions();
	}

	public EnumSet<ProductOption> getProductOptions() {
		return getOptions();
	}

	public EnumSet<ProductOption> getAdditionalServices() {
		return getOptions();
	}

	public EnumSet<ProductOption> getAllowedServices() {
		return getOptions();
	}

	public EnumSet<ProductOption> getProducts() {
		return getOptions();
	}

	/**
	 * Keeps a copy; a null set stores no options.
	 */
	public void setOptions(Set<ProductOption> options) {
		EnumSet<ProductOption> old = this.options;
		this.options = options == null || options.isEmpty() ? EnumSet.noneOf(ProductOption.class) : EnumSet.copyOf(options);
		firePropertyChange(ADDITIONAL_SERVICES, old, this.options);
	}

	public void setAdditionalServices(Set<ProductOption> services) {
		setOptions(services);
	}

	public ProductVariant getProductVariant() {
		return productVariant;
	}

	public ProductVariant getVariant() {
		return getProductVariant();
	}

	public void setProductVariant(ProductVariant productVariant) {
		ProductVariant old = this.productVariant;
		this.productVariant = productVariant;
		firePropertyChange(PRODUCT_VARIANT, old, productVariant);
	}

	/**
	 * The variants common to the order's products; a null set stores none.
	 */
	public EnumSet<ProductVariant> getVariants() {
		return variants;
	}

	public void setShipments(Set<ProductVariant> variants) {
		EnumSet<ProductVariant> old = this.variants;
		this.variants = variants == null || variants.isEmpty() ? EnumSet.noneOf(ProductVariant.class) : EnumSet.copyOf(variants);
		firePropertyChange(PRODUCT_VARIANTS, old, this.variants);
	}

	public TargetGroup getTargetGroup() {
		return targetGroup;
	}

	public void setTargetGroup(TargetGroup targetGroup) {
		TargetGroup old = this.targetGroup;
		this.targetGroup = targetGroup;
		firePropertyChange(TARGET_GROUP, old, targetGroup);
	}

	/**
	 * Whether the content is advertising (werblich); null while not stated.
	 */
	public AdvertisingStatus getAdvertising() {
		return advertising;
	}

	public void setAdvertising(AdvertisingStatus advertising) {
		AdvertisingStatus old = this.advertising;
		this.advertising = advertising;
		firePropertyChange(ADVERTISING, old, advertising);
	}

	/**
	 * The number of the Postwurfspezial order the shipments are handed in under; null while not
	 * given.
	 */
	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		String old = this.orderNumber;
		this.orderNumber = orderNumber;
		firePropertyChange(ORDER_NUMBER, old, orderNumber);
	}

	/**
	 * The day the shipments are to be delivered (Zustelltermin); null while not given.
	 */
	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		Date old = this.deliveryDate;
		this.deliveryDate = deliveryDate;
		firePropertyChange(DELIVERY_DATE, old, deliveryDate);
	}

	@Override
	public Adjustable readFrom(ValueReader reader) throws XmlStoreException {
		Set<ProductOption> read = reader.read(options, ADDITIONAL_SERVICES, ProductOption.class);
		options = read == null || read.isEmpty() ? EnumSet.noneOf(ProductOption.class) : EnumSet.copyOf(read);
		productVariant = reader.read(productVariant, PRODUCT_VARIANT, ProductVariant.class);
		Set<ProductVariant> readVariants = reader.read(variants, PRODUCT_VARIANTS, ProductVariant.class);
		variants = readVariants == null || readVariants.isEmpty() ? EnumSet.noneOf(ProductVariant.class) : EnumSet.copyOf(readVariants);
		targetGroup = reader.read(targetGroup, TARGET_GROUP, TargetGroup.class);
		advertising = reader.read(advertising, ADVERTISING, AdvertisingStatus.class);
		orderNumber = reader.read(orderNumber, "auftragsnummer");
		deliveryDate = reader.read(deliveryDate, DELIVERY_DATE);
		return this;
	}
}
