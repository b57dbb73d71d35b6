/*
 * Keeps which ProductType products are chosen as one boolean flag per product, and reports each
 * change as an ObservableBean property event. Every setter, public or private, stores the new
 * value and fires an event named by a KEY_ constant with the old and new values. Calls by
 * ProductType go through two switches: setProduct, used by selectProduct, deselectProduct and
 * setSelectedProducts, routes to the setters, and isProductSelected routes to the getters.
 * getSelectedProducts turns the flags into a fresh EnumSet, which the iterator, the alias methods
 * and the regular, special and domestic checks build on. readFields loads the flags without firing
 * events.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ConfigurableProduct;
import de.syrezo.rubens.util.CollectionUtils;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

public class ProductSelection
    extends ObservableBean
    implements ConfigurableProduct, Iterable<ProductType>
{

    /**
     * Property names passed to firePropertyChange for the public flags; a listener must match on
     * these strings. They are separate from the config keys used in readFields, so changing one
     * does not change the other.
     */
    public static final String KEY_INFOPOST_NATIONAL = "infopostNational";
    public static final String KEY_INFOBRIEF_NATIONAL = "infobriefNational";
    public static final String KEY_KATALOGEINZELVERSAND = "Katalogeinzelversand";
    public static final String KEY_INFOPOST_INTERNATIONAL = "infopostInternational";
    public static final String KEY_INFOBRIEF_INTERNATIONAL = "infobriefInternational";
    public static final String KEY_BRIEFE_ZUM_KILOTARIF_INTERNATIONAL = "briefeZumKilotarifInternational";
    public static final String KEY_FRANKIERSERVICE_BRIEFSENDUNGEN_NATIONAL = "FrankierserviceBriefsendungenNational";
    public static final String KEY_FRANKIERSERVICE_INTERNATIONAL = "FrankierserviceInternational";
    public static final String KEY_POSTWURFSPEZIAL = "Postwurfspezial";
    public static final String KEY_POSTWURF = "postwurf";
    public static final String KEY_POSTVERTRIEBSSTUECK = "postvertriebsstueck";
    public static final String KEY_PRESSESENDUNG = "pressesendung";
    public static final String KEY_PRESSE_BUCH_INTERNATIONAL = "presse-buch-international";
    public static final String KEY_PRESSE_INTERNATIONAL = "presse-international";

    /**
     * Event names for the four flags whose getters and setters are private; from outside, those
     * flags change only through selectProduct, deselectProduct, setSelectedProducts or readFields.
     */
    private static final String KEY_STREIFBANDZEITUNG = "streifbandzeitung";
    private static final String KEY_WARENSENDUNG = "warensendung";
    private static final String KEY_LAENDERNACHWEIS = "laendernachweis";
    private static final String KEY_ZUSTELLUNGSAUFTRAG = "zustellungsauftrag";
    private static final String KEY_WARENPOST = "warenpost";

    /**
     * One flag per supported ProductType. The mapping does not always follow the name:
     * frankierserviceBriefsendungenNational stands for BRIEF_NATIONAL and
     * frankierserviceInternational for BRIEF_INTERNATIONAL. A new flag has to be added in
     * getSelectedProducts, readFields, isProductSelected and setProduct alike, or these four views
     * of the selection disagree.
     */
    private boolean infopostNational;
    private boolean infobriefNational;
    private boolean katalogEinzelversand;
    private boolean infopostInternational;
    private boolean infobriefInternational;
    private boolean briefeZumKilotarifInternational;
    private boolean frankierserviceBriefsendungenNational;
    private boolean frankierserviceInternational;
    private boolean postwurfspezial;
    private boolean postwurf;
    private boolean postvertriebsstueck;
    private boolean pressesendung;
    private boolean presseInternational;
    private boolean presseBuchInternational;
    private boolean streifbandzeitung;
    private boolean warensendungBrief;
    private boolean laendernachweis;
    private boolean zustellungsauftrag;
    private boolean warenpost;

    /*
     * Bindings
     */

    public boolean getInfopostNational() {
        return infopostNational;
    }

    public void setInfopostNational(boolean newValue) {
        // The old value is read before the field is overwritten so the event can carry both; every
        // setter in this class follows the same three steps.
        boolean oldValue = getInfopostNational();
        infopostNational = newValue;
        firePropertyChange(KEY_INFOPOST_NATIONAL, oldValue, newValue);
    }

    public boolean getInfobriefNational() {
        return infobriefNational;
    }

    public void setKatalogEinzelversand(boolean newValue) {
        boolean oldValue = getKatalogEinzelversand();
        katalogEinzelversand = newValue;
        firePropertyChange(KEY_KATALOGEINZELVERSAND, oldValue, newValue);
    }

    public boolean getKatalogEinzelversand() {
        return katalogEinzelversand;
    }

    public void setInfobriefNational(boolean newValue) {
        boolean oldValue = getInfobriefNational();
        infobriefNational = newValue;
        firePropertyChange(KEY_INFOBRIEF_NATIONAL, oldValue, newValue);
    }

    public boolean getInfopostInternational() {
        return infopostInternational;
    }

    public void setInfopostInternational(boolean newValue) {
        boolean oldValue = getInfopostInternational();
        infopostInternational = newValue;
        firePropertyChange(KEY_INFOPOST_INTERNATIONAL, oldValue, newValue);
    }

    public boolean getInfobriefInternational() {
        return infobriefInternational;
    }

    public void setInfobriefInternational(boolean newValue) {
        boolean oldValue = getInfobriefInternational();
        infobriefInternational = newValue;
        firePropertyChange(KEY_INFOBRIEF_INTERNATIONAL, oldValue, newValue);
    }

    public boolean getBriefeZumKilotarifInternational() {
        return briefeZumKilotarifInternational;
    }

    /**
     * Works in two stages. First hasOnlyRegularProducts must hold, which already rules out an
     * empty selection. Then none of BRIEF_INTERNATIONAL, INFOBRIEF_INTERNATIONAL or
     * INFOPOST_INTERNATIONAL may be selected. Example: with nothing selected the first stage
     * returns false, so an empty selection is not domestic-only.
     */
    public boolean isDomesticOnly() {
        if (!hasOnlyRegularProducts()) {
            return false;
        }

        // Each getSelectedProducts call builds a new set from the flags, so this expression can
        // build it up to three times.
        return !getSelectedProducts().contains(ProductType.BRIEF_INTERNATIONAL)
            && !getSelectedProducts().contains(ProductType.INFOBRIEF_INTERNATIONAL)
            && !getSelectedProducts().contains(ProductType.INFOPOST_INTERNATIONAL);
    }

    public void setBriefeZumKilotarifInternational(boolean newValue) {
        boolean oldValue = getBriefeZumKilotarifInternational();
        briefeZumKilotarifInternational = newValue;
        firePropertyChange(KEY_BRIEFE_ZUM_KILOTARIF_INTERNATIONAL, oldValue, newValue);
    }

    public boolean getFrankierserviceBriefsendungenNational() {
        return frankierserviceBriefsendungenNational;
    }

    public void setFrankierserviceBriefsendungenNational(boolean newValue) {
        boolean oldValue = getFrankierserviceBriefsendungenNational();
        frankierserviceBriefsendungenNational = newValue;
        firePropertyChange(KEY_FRANKIERSERVICE_BRIEFSENDUNGEN_NATIONAL, oldValue, newValue);
    }

    public boolean getFrankierserviceInternational() {
        return frankierserviceInternational;
    }

    public void setFrankierserviceInternational(boolean newValue) {
        boolean oldValue = getFrankierserviceInternational();
        frankierserviceInternational = newValue;
        firePropertyChange(KEY_FRANKIERSERVICE_INTERNATIONAL, oldValue, newValue);
    }

    public boolean getPostwurfspezial() {
        return postwurfspezial;
    }

    public void setPostwurfspezial(boolean newValue) {
        boolean oldValue = getPostwurfspezial();
        postwurfspezial = newValue;
        firePropertyChange(KEY_POSTWURFSPEZIAL, oldValue, newValue);
    }

    public boolean getPostwurf() {
        return postwurf;
    }

    public void setPostwurf(boolean newValue) {
        boolean oldValue = getPostwurf();
        postwurf = newValue;
        firePropertyChange(KEY_POSTWURF, oldValue, newValue);
    }

    public void setPostvertriebsstueck(boolean newValue) {
        boolean oldValue = getPostvertriebsstueck();
        postvertriebsstueck = newValue;
        firePropertyChange(KEY_POSTVERTRIEBSSTUECK, oldValue, newValue);
    }

    public boolean getPostvertriebsstueck() {
        return postvertriebsstueck;
    }

    public boolean getPressesendung() {
        return pressesendung;
    }

    public void setPressesendung(boolean newValue) {
        boolean oldValue = getPressesendung();
        pressesendung = newValue;
        firePropertyChange(KEY_PRESSESENDUNG, oldValue, newValue);
    }

    public void setPresseInternational(boolean newValue) {
        boolean oldValue = getPresseInternational();
        presseInternational = newValue;
        firePropertyChange(KEY_PRESSE_INTERNATIONAL, oldValue, newValue);
    }

    public boolean getPresseInternational() {
        return presseInternational;
    }

    public boolean getPresseBuchInternational() {
        return presseBuchInternational;
    }

    public void setPresseBuchInternational(boolean newValue) {
        boolean oldValue = getPresseBuchInternational();
        presseBuchInternational = newValue;
        firePropertyChange(KEY_PRESSE_BUCH_INTERNATIONAL, oldValue, newValue);
    }

    public boolean getStreifbandzeitung() {
        return streifbandzeitung;
    }

    public void setStreifbandzeitung(boolean newValue) {
        boolean oldValue = getStreifbandzeitung();
        streifbandzeitung = newValue;
        firePropertyChange(KEY_STREIFBANDZEITUNG, oldValue, newValue);
    }

    private boolean getWarensendungBrief() {
        return warensendungBrief;
    }

    private void setWarensendungBrief(boolean newValue) {
        boolean oldValue = getWarensendungBrief();
        warensendungBrief = newValue;
        firePropertyChange(KEY_WARENSENDUNG, oldValue, newValue);
    }

    private boolean getLaendernachweis() {
        return laendernachweis;
    }

    private void setLaendernachweis(boolean newValue) {
        boolean oldValue = getLaendernachweis();
        laendernachweis = newValue;
        firePropertyChange(KEY_LAENDERNACHWEIS, oldValue, newValue);
    }

    private void setZustellungsauftrag(boolean newValue) {
        boolean oldValue = getZustellungsauftrag();
        zustellungsauftrag = newValue;
        firePropertyChange(KEY_ZUSTELLUNGSAUFTRAG, oldValue, newValue);
    }

    private boolean getZustellungsauftrag() {
        return zustellungsauftrag;
    }

    private void setWarenpost(boolean newValue) {
        boolean oldValue = getWarenpost();
        warenpost = newValue;
        firePropertyChange(KEY_WARENPOST, oldValue, newValue);
    }

    private boolean getWarenpost() {
        return warenpost;
    }

    /*
     * Logik
     */

    // The views name the selected set and the membership test differently; these hand on to
    // getSelectedProducts and isProductSelected.

    public EnumSet<ProductType> getSelected() {
        return getSelectedProducts();
    }

    public EnumSet<ProductType> getItems() {
        return getSelectedProducts();
    }

    public EnumSet<ProductType> getAll() {
        return getSelectedProducts();
    }

    public EnumSet<ProductType> asEnumSet() {
        return getSelectedProducts();
    }

    public boolean contains(ProductType product) {
        return isProductSelected(product);
    }

    public boolean isSelected(ProductType product) {
        return isProductSelected(product);
    }

    public boolean containsProduct(ProductType product) {
        return isProductSelected(product);
    }

    public EnumSet<ProductType> getProducts() {
        return getSelectedProducts();
    }

    public EnumSet<ProductType> getProductSet() {
        return getSelectedProducts();
    }

    public boolean hasFrankierservice() {
        return usesFrankierservice();
    }

    /**
     * Iterates a freshly built set, so Iterator.remove changes only that copy and never deselects
     * a product, and flags changed during the loop are not seen.
     */
    @Override
    public Iterator<ProductType> iterator() {
        return getSelectedProducts().iterator();
    }

    /**
     * Rebuilds the set from the flags on every call. EnumSet keeps ProductType ordinal order,
     * whatever the order of the checks below. The caller owns the returned set; adding to it or
     * removing from it does not touch the flags. Example: with only postwurf and
     * frankierserviceInternational true, the result holds BRIEF_INTERNATIONAL and POSTWURF.
     */
    public EnumSet<ProductType> getSelectedProducts() {
        EnumSet<ProductType> result = EnumSet.noneOf(ProductType.class);
        if (infopostNational) {
            result.add(ProductType.INFOPOST_NATIONAL);
        }
        if (infobriefNational) {
            result.add(ProductType.INFOBRIEF_NATIONAL);
        }
        if (katalogEinzelversand) {
            result.add(ProductType.KATALOGEINZELVERSAND);
        }
        if (frankierserviceBriefsendungenNational) {
            result.add(ProductType.BRIEF_NATIONAL);
        }
        if (infopostInternational) {
            result.add(ProductType.INFOPOST_INTERNATIONAL);
        }
        if (infobriefInternational) {
            result.add(ProductType.INFOBRIEF_INTERNATIONAL);
        }
        if (frankierserviceInternational) {
            result.add(ProductType.BRIEF_INTERNATIONAL);
        }
        if (briefeZumKilotarifInternational) {
            result.add(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
        }
        if (postwurfspezial) {
            result.add(ProductType.POSTWURFSPEZIAL);
        }
        if (postwurf) {
            result.add(ProductType.POSTWURF);
        }
        if (postvertriebsstueck) {
            result.add(ProductType.POSTVERTRIEBSSTUECK);
        }
        if (pressesendung) {
            result.add(ProductType.PRESSESENDUNG);
        }
        if (presseInternational) {
            result.add(ProductType.PRESSE_INTERNATIONAL);
        }
        if (presseBuchInternational) {
            result.add(ProductType.PRESSE_BUCH_INTERNATIONAL);
        }
        if (streifbandzeitung) {
            result.add(ProductType.STREIFBANDZEITUNG);
        }
        if (warensendungBrief) {
            result.add(ProductType.WARENSENDUNG_BRIEF);
        }
        if (laendernachweis) {
            result.add(ProductType.LAENDERNACHWEIS);
        }
        if (zustellungsauftrag) {
            result.add(ProductType.ZUSTELLUNGSAUFTRAG);
        }
        if (warenpost) {
            result.add(ProductType.WARENPOST);
        }

        return result;
    }

    /**
     * Walks every ProductType value, so any product missing from products is deselected rather
     * than left as it was; products must not be null. Each product goes through setProduct and
     * fires its own event. A product in the set that setProduct does not support throws
     * IllegalArgumentException when the loop reaches it, after the products before it in
     * ProductType order have already been set.
     */
    public void setSelectedProducts(Set<ProductType> products) {
        for (ProductType product : ProductType.values()) {
            setProduct(product, products.contains(product));
        }
    }

    @Override
    public ConfigResult readFields(ConfigValueReader reader) {
        infopostNational = reader.readBoolean(infopostNational, "infopost-national");
        infobriefNational = reader.readBoolean(infobriefNational, "infobrief-national");
        katalogEinzelversand = reader.readBoolean(katalogEinzelversand, "katalog-einzelanforderung");
        infopostInternational = reader.readBoolean(infopostInternational, "infopost-international");
        infobriefInternational = reader.readBoolean(infobriefInternational, "infobrief-international");
        briefeZumKilotarifInternational = reader.readBoolean(briefeZumKilotarifInternational, "briefe-zum-kilotarif");
        frankierserviceBriefsendungenNational = reader.readBoolean(frankierserviceBriefsendungenNational, "frankierservice-national");
        frankierserviceInternational = reader.readBoolean(frankierserviceInternational, "frankierservice-international");
        postwurfspezial = reader.readBoolean(postwurfspezial, "postwurfspezial");
        postwurf = reader.readBoolean(postwurf, "postwurf");
        postvertriebsstueck = reader.readBoolean(postvertriebsstueck, "postvertriebsstueck");
        pressesendung = reader.readBoolean(pressesendung, "pressesendung");
        presseInternational = reader.readBoolean(presseInternational, "presse-international");
        presseBuchInternational = reader.readBoolean(presseBuchInternational, "presse-buch-international");
        streifbandzeitung = reader.readBoolean(streifbandzeitung, "streifbandzeitung");
        warensendungBrief = reader.readBoolean(warensendungBrief, "warensendung");
        laendernachweis = reader.readBoolean(laendernachweis, "laendernachweis");
        zustellungsauftrag = reader.readBoolean(zustellungsauftrag, "zustellungsauftrag");
        warenpost = reader.readBoolean(warenpost, "warenpost");
        // Returns the bean itself as the ConfigResult.
        return this;
    }

    @Override
    public int getVersion() {
        // Fixed version number reported through ConfigurableProduct; readFields does not consult
        // it.
        return 1;
    }

    /**
     * Null gives false, and so does any ProductType the switch does not list. The mapping mirrors
     * the one in getSelectedProducts and setProduct.
     */
    public boolean isProductSelected(ProductType product) {
        if (product == null) {
            return false;
        }

        switch (product) {
        case INFOPOST_NATIONAL:
            return getInfopostNational();
        case INFOBRIEF_NATIONAL:
            return getInfobriefNational();
        case KATALOGEINZELVERSAND:
            return getKatalogEinzelversand();
        case BRIEF_NATIONAL:
            return getFrankierserviceBriefsendungenNational();
        case INFOPOST_INTERNATIONAL:
            return getInfopostInternational();
        case INFOBRIEF_INTERNATIONAL:
            return getInfobriefInternational();
        case BRIEF_INTERNATIONAL:
            return getFrankierserviceInternational();
        case BRIEF_ZUM_KILOTARIF_INTERNATIONAL:
            return getBriefeZumKilotarifInternational();
        case POSTWURFSPEZIAL:
            return getPostwurfspezial();
        case POSTWURF:
            return getPostwurf();
        case POSTVERTRIEBSSTUECK:
            return getPostvertriebsstueck();
        case PRESSESENDUNG:
            return getPressesendung();
        case PRESSE_INTERNATIONAL:
            return getPresseInternational();
        case PRESSE_BUCH_INTERNATIONAL:
            return getPresseBuchInternational();
        case STREIFBANDZEITUNG:
            return getStreifbandzeitung();
        case WARENSENDUNG_BRIEF:
            return getWarensendungBrief();
        case LAENDERNACHWEIS:
            return getLaendernachweis();
        case ZUSTELLUNGSAUFTRAG:
            return getZustellungsauftrag();
        case WARENPOST:
            return getWarenpost();
        }
        return false;
    }

    /**
     * Catalogues (Katalogeinzelversand) come in larger formats than the other products.
     */
    public boolean hasLargeFormats() {
        // Reads only the katalogEinzelversand flag, so no other selected product makes this true.
        return katalogEinzelversand;
    }

    /**
     * Postwurf is unaddressed mail; it has no format details.
     */
    public boolean isUnadressiert() {
        // True exactly when POSTWURF is selected; POSTWURFSPEZIAL does not count.
        return postwurf;
    }

    public void selectProduct(ProductType product) {
        setProduct(product, true);
    }

    /**
     * Deselecting null, or a product setProduct does not list, does nothing.
     */
    public void deselectProduct(ProductType product) {
        setProduct(product, false);
    }

    /**
     * Null is ignored. For a ProductType not in the switch, selecting throws
     * IllegalArgumentException and deselecting does nothing. Because of this, setSelectedProducts
     * can pass through unlisted products that are absent from its argument without failing.
     */
    private void setProduct(ProductType product, boolean isSelected) {
        if (product == null) {
            return;
        }
        switch (product) {
        case INFOPOST_NATIONAL:
            setInfopostNational(isSelected);
            break;
        case INFOBRIEF_NATIONAL:
            setInfobriefNational(isSelected);
            break;
        case KATALOGEINZELVERSAND:
            setKatalogEinzelversand(isSelected);
            break;
        case BRIEF_NATIONAL:
            setFrankierserviceBriefsendungenNational(isSelected);
            break;
        case INFOPOST_INTERNATIONAL:
            setInfopostInternational(isSelected);
            break;
        case INFOBRIEF_INTERNATIONAL:
            setInfobriefInternational(isSelected);
            break;
        case BRIEF_INTERNATIONAL:
            setFrankierserviceInternational(isSelected);
            break;
        case BRIEF_ZUM_KILOTARIF_INTERNATIONAL:
            setBriefeZumKilotarifInternational(isSelected);
            break;
        case POSTWURFSPEZIAL:
            setPostwurfspezial(isSelected);
            break;
        case POSTWURF:
            setPostwurf(isSelected);
            break;
        case POSTVERTRIEBSSTUECK:
            setPostvertriebsstueck(isSelected);
            break;
        case PRESSESENDUNG:
            setPressesendung(isSelected);
            break;
        case PRESSE_INTERNATIONAL:
            setPresseInternational(isSelected);
            break;
        case PRESSE_BUCH_INTERNATIONAL:
            setPresseBuchInternational(isSelected);
            break;
        case STREIFBANDZEITUNG:
            setStreifbandzeitung(isSelected);
            break;
        case WARENSENDUNG_BRIEF:
            setWarensendungBrief(isSelected);
            break;
        case LAENDERNACHWEIS:
            setLaendernachweis(isSelected);
            break;
        case ZUSTELLUNGSAUFTRAG:
            setZustellungsauftrag(isSelected);
            break;
        case WARENPOST:
            setWarenpost(isSelected);
            break;
        default:
            if (isSelected) {
                throw new IllegalArgumentException("ProdukteAuswahl: Nicht unterstütztes Produkt hinzugefügt: " + product);
            }
        }
    }

    /**
     * An empty selection gives false rather than counting as "only regular". The regular products
     * are ProductType.internationalProducts(); special products are all others.
     */
    public boolean hasOnlyRegularProducts() {
        if (getSelectedProducts().size() == 0) {
            return false;
        }

        // Takes the complement of internationalProducts() and requires its overlap with the
        // selection to be empty. Example: a selection lying wholly inside internationalProducts()
        // shares nothing with the complement, so the size is 0 and the result is true. One
        // selected product outside it makes the size 1 and the result false.
        EnumSet<ProductType> specialProducts = EnumSet.complementOf(ProductType.internationalProducts());
        return CollectionUtils.intersection(getSelectedProducts(), specialProducts).size() == 0;
    }

    public boolean hasSpecialProducts() {
        // Counts the selected products that lie inside ProductType.internationalProducts(). Any
        // overlap, even a single product, gives true, and an empty selection gives false.
        return CollectionUtils.intersection(getSelectedProducts(), ProductType.internationalProducts()).size() > 0;
    }

    public boolean usesFrankierservice() {
        // Reads the two fields directly, so it matches BRIEF_NATIONAL or BRIEF_INTERNATIONAL being
        // selected, the types these flags stand for; hasFrankierservice returns the same value.
        return frankierserviceBriefsendungenNational
            || frankierserviceInternational;
    }

}
