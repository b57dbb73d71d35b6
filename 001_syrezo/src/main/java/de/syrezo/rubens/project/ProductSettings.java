package de.syrezo.rubens.project;

import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlStoreException;

import java.util.EnumSet;
import java.util.Set;

/**
 * The products a project sends. Each product has a flag that the product step binds to a check box
 * under the property name below; the flags are views of one set of product types, which is what
 * the project file stores.
 */
public class ProductSettings extends ObservableBean implements Adjustable {

	public static final String KEY_INFOPOST_NATIONAL = "infopostNational";
	public static final String KEY_INFOBRIEF_NATIONAL = "infobriefNational";
	public static final String KEY_KATALOGEINZELVERSAND = "Katalogeinzelversand";
	public static final String KEY_INFOPOST_INTERNATIONAL = "infopostInternational";
	public static final String KEY_INFOBRIEF_INTERNATIONAL = "infobriefInternational";
	public static final String KEY_BRIEFE_ZUM_KILOTARIF = "briefeZumKilotarifInternational";
	public static final String KEY_FRANKIERSERVICE_NATIONAL = "FrankierserviceBriefsendungenNational";
	public static final String KEY_FRANKIERSERVICE_INTERNATIONAL = "FrankierserviceInternational";
	/**
	 * Fired for products without a flag of their own.
	 */
	public static final String KEY_PRODUCTS = "produkte";

	/**
	 * The letter products: franked letters national and international.
	 */
	private static final Set<ProductType> LETTERS = EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL);

	private Set<ProductType> products = EnumSet.noneOf(ProductType.class);

	/**
	 * A copy, so changing it does not change the selection.
	 */
	public EnumSet<ProductType> getProductTypes() {
		return products.isEmpty() ? EnumSet.noneOf(ProductType.class) : EnumSet.copyOf(products);
	}

	public void add(ProductType product) {
		setSelected(product, true);
	}

	public boolean contains(ProductType product) {
		return products.contains(product);
	}

	/**
	 * Selects exactly the given products; each flag that changes fires as its setter does.
	 */
	public void setProductTypes(Set<ProductType> types) {
		for (ProductType product : ProductType.values()) {
			setSelected(product, types.contains(product));
		}
	}

	/** The selected products under the names the callers know them by. */
	public EnumSet<ProductType> getTypes() {
		return getProductTypes();
	}

	public EnumSet<ProductType> getSelected() {
		return getProductTypes();
	}

	public boolean isActive(ProductType product) {
		return contains(product);
	}

	public boolean includes(ProductType product) {
		return contains(product);
	}

	public boolean containsProduct(ProductType product) {
		return contains(product);
	}

	public boolean hasProduct(ProductType product) {
		return contains(product);
	}

	public boolean supports(ProductType product) {
		return contains(product);
	}

	public void select(ProductType product) {
		add(product);
	}

	public void enableProduct(ProductType product) {
		add(product);
	}

	public void remove(ProductType product) {
		setSelected(product, false);
	}

	public boolean hasAny() {
		return !products.isEmpty();
	}

	/**
	 * Whether a letter product is selected; letters take the compact minimum format.
	 */
	public boolean isCompact() {
		return hasLetters();
	}

	/**
	 * Whether no product is selected yet, so there are no format details to show.
	 */
	public boolean isStandalone() {
		return !hasAny();
	}

	public boolean hasItems() {
		return hasAny();
	}

	/** Whether a national product is selected. */
	public boolean hasNational() {
		for (ProductType product : products) {
			if (product.isNational()) {
				return true;
			}
		}
		return false;
	}

	public boolean isNational() {
		return hasNational();
	}

	/** Whether an international product is selected. */
	public boolean hasInternational() {
		for (ProductType product : products) {
			if (product.isInternational()) {
				return true;
			}
		}
		return false;
	}

	public boolean isInternational() {
		return hasInternational();
	}

	public boolean hasInfopost() {
		return products.contains(ProductType.INFOPOST_NATIONAL) || products.contains(ProductType.INFOPOST_INTERNATIONAL);
	}

	public boolean hasBrief() {
		return hasLetters();
	}

	public boolean isInfopostInternationalSet() {
		return isInfopostInternational();
	}

	public boolean isInfopostNationalSet() {
		return isInfopostNational();
	}

	public boolean isInfobriefInternationalSet() {
		return isInfobriefInternational();
	}

	public boolean isInfobriefNationalSet() {
		return isInfobriefNational();
	}

	public boolean hasLetters() {
		for (ProductType product : LETTERS) {
			if (products.contains(product)) {
				return true;
			}
		}
		return false;
	}

	public boolean isInfopostNational() {
		return products.contains(ProductType.INFOPOST_NATIONAL);
	}

	public void setInfopostNational(boolean selected) {
		setSelected(ProductType.INFOPOST_NATIONAL, selected);
	}

	public boolean isInfobriefNational() {
		return products.contains(ProductType.INFOBRIEF_NATIONAL);
	}

	public void setInfobriefNational(boolean selected) {
		setSelected(ProductType.INFOBRIEF_NATIONAL, selected);
	}

	public boolean isKatalogeinzelversand() {
		return products.contains(ProductType.KATALOGEINZELVERSAND);
	}

	public void setKatalogeinzelversand(boolean selected) {
		setSelected(ProductType.KATALOGEINZELVERSAND, selected);
	}

	public boolean isInfopostInternational() {
		return products.contains(ProductType.INFOPOST_INTERNATIONAL);
	}

	public void setInfopostInternational(boolean selected) {
		setSelected(ProductType.INFOPOST_INTERNATIONAL, selected);
	}

	public boolean isInfobriefInternational() {
		return products.contains(ProductType.INFOBRIEF_INTERNATIONAL);
	}

	public void setInfobriefInternational(boolean selected) {
		setSelected(ProductType.INFOBRIEF_INTERNATIONAL, selected);
	}

	public boolean isBriefeZumKilotarif() {
		return products.contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
	}

	public void setBriefeZumKilotarif(boolean selected) {
		setSelected(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, selected);
	}

	public boolean isFrankierserviceNational() {
		return products.contains(ProductType.BRIEF_NATIONAL);
	}

	public void setFrankierserviceNational(boolean selected) {
		setSelected(ProductType.BRIEF_NATIONAL, selected);
	}

	public boolean isFrankierserviceInternational() {
		return products.contains(ProductType.BRIEF_INTERNATIONAL);
	}

	public void setFrankierserviceInternational(boolean selected) {
		setSelected(ProductType.BRIEF_INTERNATIONAL, selected);
	}

	/**
	 * Fires the product's own property name, old and new flag; nothing when the flag stays.
	 */
	private void setSelected(ProductType product, boolean selected) {
		boolean old = products.contains(product);
		if (old == selected) {
			return;
		}
		if (selected) {
			products.add(product);
		} else {
			products.remove(product);
		}
		firePropertyChange(keyOf(product), Boolean.valueOf(old), Boolean.valueOf(selected));
	}

	private static String keyOf(ProductType product) {
		switch (product) {
		case INFOPOST_NATIONAL:
			return KEY_INFOPOST_NATIONAL;
		case INFOBRIEF_NATIONAL:
			return KEY_INFOBRIEF_NATIONAL;
		case KATALOGEINZELVERSAND:
			return KEY_KATALOGEINZELVERSAND;
		case INFOPOST_INTERNATIONAL:
			return KEY_INFOPOST_INTERNATIONAL;
		case INFOBRIEF_INTERNATIONAL:
			return KEY_INFOBRIEF_INTERNATIONAL;
		case BRIEF_ZUM_KILOTARIF_INTERNATIONAL:
			return KEY_BRIEFE_ZUM_KILOTARIF;
		case BRIEF_NATIONAL:
			return KEY_FRANKIERSERVICE_NATIONAL;
		case BRIEF_INTERNATIONAL:
			return KEY_FRANKIERSERVICE_INTERNATIONAL;
		default:
			return KEY_PRODUCTS;
		}
	}

	/**
	 * Assigns the set directly, so loading fires no events.
	 */
	@Override
	public Adjustable readFrom(ValueReader reader) throws XmlStoreException {
		Set<ProductType> read = reader.read(products, "produkt", ProductType.class);
		products = read == null || read.isEmpty() ? EnumSet.noneOf(ProductType.class) : EnumSet.copyOf(read);
		return this;
	}
}
