package de.syrezo.rubens.project;

import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ConfigurableProduct;

import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

/**
 * Eigenschaften einer Postzustellung von Postsendungen.
 */
public class ShipmentOrder extends ObservableBean implements ConfigurableProduct {

	private static final long serialVersionUID = 1L;
	private static final int CURRENT_VERSION = 2;

	public static final String ZUSTELL_DATUM_KEY = "zustellDatum";
	public static final String PRODUKTVARIANTE_KEY = "produktvariante";
	public static final String PRODUKTVARIANTEN_LIST_KEY = "listeProduktvarianten";
	public static final String ZUSATZLEISTUNGEN_KEY = "zusatzleistungen";
	public static final String AUFTRAGS_NUMMER_KEY = "auftragsNummer";
	public static final String REFERENZ_NUMMER_KEY = "referenzNummer";
	public static final String ZIELGRUPPE_KEY = "zielgruppe";
	public static final String WERBUNG_KEY = "werbung";

	private Set<ProductVariant> productVariants;
	private Set<ProductOption> additionalServices;
	
	protected Date deliveryDate;
	
	private String orderNumber;
	private String referenceNumber;
	
	private TargetGroup targetGroup = TargetGroup.KEINE_ANGABE;
	private AdvertisingStatus advertising;

	public ShipmentOrder() {
		productVariants = EnumSet.noneOf(ProductVariant.class);
		additionalServices = EnumSet.noneOf(ProductOption.class);
	}

	public Set<ProductVariant> getProductVariants() {
		return EnumSet.copyOf(productVariants);
	}

	public void setProductVariants(Set<ProductVariant> productVariants) {
		Set<ProductVariant> old = this.productVariants;
		this.productVariants = productVariants;
		firePropertyChange(PRODUKTVARIANTEN_LIST_KEY, old, productVariants);
	}

	public EnumSet<ProductOption> getAdditionalServices() {
		return EnumSet.copyOf(additionalServices);
	}

	public void setAdditionalServices(Set<ProductOption> additionalServices) {
		Set<ProductOption> old = this.additionalServices;
		this.additionalServices = additionalServices;
		firePropertyChange(ZUSATZLEISTUNGEN_KEY, old, additionalServices);
	}

	@Override
	public ConfigResult loadFrom(ConfigValueReader reader) {
		productVariants = reader.readEnumSet(productVariants, "produktvarianten", ProductVariant.class);
		additionalServices = reader.readEnumSet(additionalServices, "zusatzleistungen",
				ProductOption.class);
		deliveryDate = reader.readDate(deliveryDate, "zustelldatum");
		orderNumber = reader.readString(orderNumber, "auftragsnummer");
		referenceNumber = reader.readString(referenceNumber, "referenznummer");
		targetGroup = reader.readEnum(targetGroup, "zielgruppe", TargetGroup.class);
		advertising = reader.readEnum(advertising, "werbung", AdvertisingStatus.class);
		return this;
	}

	@Override
	public int getVersion() {
		return CURRENT_VERSION;
	}
	
	public ProductVariant getProductVariant() {
		return productVariants.isEmpty() ? null : productVariants.iterator().next();
	}
	
	public void setProductVariant(ProductVariant productVariant) {
		ProductVariant old = getProductVariant();
		if (productVariant != null) {
			setProductVariants(EnumSet.of(productVariant));
		} else {
			setProductVariants(EnumSet.noneOf(ProductVariant.class));
		}
		firePropertyChange(PRODUKTVARIANTE_KEY, old, productVariant);
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		Date old = this.deliveryDate;
		this.deliveryDate = deliveryDate;
		firePropertyChange(ZUSTELL_DATUM_KEY, old, deliveryDate);
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}
	
	public void setOrderNumber(String orderNumber) {
		String old = this.orderNumber;
		this.orderNumber = orderNumber;
		firePropertyChange(AUFTRAGS_NUMMER_KEY, old, orderNumber);
	}

	public void setReferenceNumber(String referenceNumber) {
		String old = this.referenceNumber;
		this.referenceNumber = referenceNumber;
		firePropertyChange(REFERENZ_NUMMER_KEY, old, referenceNumber);
	}

	public TargetGroup getTargetGroup() {
		return targetGroup;
	}
	
	public void setTargetGroup(TargetGroup targetGroup) {
		TargetGroup old = this.targetGroup;
		this.targetGroup = targetGroup;
		firePropertyChange(ZIELGRUPPE_KEY, old, targetGroup);
	}
	
	public AdvertisingStatus getAdvertising() {
		return advertising;
	}
	
	public void setAdvertising(AdvertisingStatus advertising) {
		AdvertisingStatus old = this.advertising;
		this.advertising = advertising;
		firePropertyChange(WERBUNG_KEY, old, advertising);
	}
}
