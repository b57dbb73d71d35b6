package de.syrezo.rubens.project;

import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlStoreException;

import java.util.EnumSet;
import java.util.Set;

/**
 * What a project's shipments are: the product variant and the chosen product options (variants
 * and additional services in one set, which the option check boxes bind to).
 */
public class ShipmentDefinition extends ObservableBean implements Adjustable {

	public static final String ADDITIONAL_SERVICES = "zusatzleistungen";
	public static final String PRODUCT_VARIANT = "produktvariante";

	private EnumSet<ProductOption> options = EnumSet.noneOf(ProductOption.class);
	private ProductVariant productVariant;

	public EnumSet<ProductOption> getOptions() {
		return options;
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

	@Override
	public Adjustable readFrom(ValueReader reader) throws XmlStoreException {
		Set<ProductOption> read = reader.read(options, ADDITIONAL_SERVICES, ProductOption.class);
		options = read == null || read.isEmpty() ? EnumSet.noneOf(ProductOption.class) : EnumSet.copyOf(read);
		productVariant = reader.read(productVariant, PRODUCT_VARIANT, ProductVariant.class);
		return this;
	}
}
