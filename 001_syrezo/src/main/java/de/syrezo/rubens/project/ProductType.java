/*
 * Lists the mailing products, each tied to the rules class that prices it and to a flag marking
 * national products. Queries that depend on the terms in force take an AgbVersion, or an AgbPeriod
 * turned into one, and look up the product's rules through getInfo().findService(productClass).
 * Names come from each constant's ProductLabelProvider. Many getters only hand on to
 * getDisplayName or return the rules class under another name.
 */
package de.syrezo.rubens.project;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public enum ProductType {

    INFOPOST_NATIONAL(de.syrezo.tariff.RateClassSource.class, true),
    INFOBRIEF_NATIONAL(de.syrezo.tariff.ProductType.class, true),
    KATALOGEINZELVERSAND(de.syrezo.tariff.BaseRules.class, true),
    BRIEF_NATIONAL(de.syrezo.tariff.TariffProvider.class, true),
    INFOPOST_INTERNATIONAL(de.syrezo.tariff.ParcelPricing.class, false),
    INFOBRIEF_INTERNATIONAL(de.syrezo.tariff.ShippingTariff.class, false),
    BRIEF_INTERNATIONAL(de.syrezo.tariff.ProductListing.class, false),
    BRIEF_ZUM_KILOTARIF_INTERNATIONAL(de.syrezo.tariff.ServiceTariff.class, false),
    BRIEFE_50_PLUS(null, false),
    POSTWURFSPEZIAL(de.syrezo.tariff.PricingPolicy.class, true),
    POSTWURF(de.syrezo.tariff.StandardRules.class, true),
    POSTVERTRIEBSSTUECK(de.syrezo.tariff.DomesticShippingRules.class, true),
    PRESSESENDUNG(de.syrezo.tariff.DomesticShippingRules.class, true),
    PRESSE_INTERNATIONAL(de.syrezo.tariff.AbstractShippingRules.class, false),
    PRESSE_BUCH_INTERNATIONAL(de.syrezo.tariff.BaseTariff.class, false),
    STREIFBANDZEITUNG(de.syrezo.tariff.VariantWeightBands.class, true),
    WARENSENDUNG_BRIEF(de.syrezo.tariff.WarensendungRates.class, true),
    LAENDERNACHWEIS(de.syrezo.tariff.ExtendedDeliveryRules.class, false),
    ZUSTELLUNGSAUFTRAG(de.syrezo.tariff.PriceByProductRule.class, true),
    WARENPOST(de.syrezo.tariff.WarenpostRates.class, true);

    private final ProductLabelProvider nameResolver = new ProductLabelProvider();
    private final boolean national;
    /**
     * Null only for BRIEFE_50_PLUS, which makes isInAgb() false for it.
     */
    private final Class<? extends de.syrezo.tariff.ShippingRules> productClass;

    private ProductType(Class<? extends de.syrezo.tariff.ShippingRules> productClass, boolean national) {
        this.productClass = productClass;
        this.national = national;
    }

    public Class<? extends de.syrezo.tariff.ShippingRules> getProductClass() {
        return productClass;
    }

    /**
     * Whether the product's fees carry VAT under the given terms: its rules are not exempt.
     */
    public boolean isTaxable(AgbVersion agbVersion) {
        // Yields false when the version holds no rules for this product.
        de.syrezo.tariff.ShippingRules rules = agbVersion.getInfo().findService(productClass);
        return rules != null && !rules.isExempt();
    }

    public String localizedName(AgbVersion agbVersion) {
        return nameResolver.productName(this, agbVersion);
    }

    /**
     * The name under the AGB period of the same name; a null period gets the newest wording.
     */
    public String getDisplayName(AgbPeriod period) {
        // The period is turned into a version by name, so AgbVersion needs a constant with the
        // period's exact name, or valueOf throws IllegalArgumentException.
        return localizedName(period != null ? AgbVersion.valueOf(period.name()) : null);
    }

    public String format(AgbPeriod period) {
        return getDisplayName(period);
    }

    // The views name the period's product name differently; these hand on to getDisplayName.

    public String getLabel(AgbPeriod period) {
        return getDisplayName(period);
    }

    public String getName(AgbPeriod period) {
        return getDisplayName(period);
    }

    public String getNameFor(AgbPeriod period) {
        return getDisplayName(period);
    }

    public String getTitle(AgbPeriod period) {
        return getDisplayName(period);
    }

    /**
     * The key of the product's terms in an AGB period: its rules class.
     */
    public Class<? extends de.syrezo.tariff.ShippingRules> getCode() {
        return productClass;
    }

    public Class<? extends de.syrezo.tariff.ShippingRules> getKey() {
        return productClass;
    }

    public Class<? extends de.syrezo.tariff.ShippingRules> getId() {
        return productClass;
    }

    public Class<? extends de.syrezo.tariff.ShippingRules> getTariffKey() {
        return productClass;
    }

    /**
     * The newer threshold is tested first, so a version after AGB_2024 never reaches the AGB_2019
     * branch of BRIEF_NATIONAL. Each call builds a new set, and products without a case, such as
     * POSTWURF, get an empty one. Example: BRIEF_NATIONAL under a version after AGB_2019 but not
     * after AGB_2024 allows BRIEFSENDUNG, BUECHER_WAREN and POSTKARTE.
     */
    public Collection<ShipmentType> getSupportedTypes(AgbVersion agbVersion) {
        switch (this) {
            case INFOPOST_NATIONAL:
                if (agbVersion.isAfter(AgbVersion.AGB_2024)) {
                    return EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.WARENSENDUNG, ShipmentType.POSTKARTE);
                }
                return EnumSet.of(
                                ShipmentType.BRIEFSENDUNG, ShipmentType.BUECHERSENDUNG,
                                ShipmentType.WARENSENDUNG, ShipmentType.POSTKARTE, ShipmentType.INFOCARD);
            case BRIEF_NATIONAL:
                if (agbVersion.isAfter(AgbVersion.AGB_2024)) {
                    return EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.WARENSENDUNG, ShipmentType.POSTKARTE);
                } else if (agbVersion.isAfter(AgbVersion.AGB_2019)) {
                    return EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.BUECHER_WAREN, ShipmentType.POSTKARTE);
                }
                return EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.BUECHERSENDUNG,
                                ShipmentType.WARENSENDUNG, ShipmentType.POSTKARTE);
            case KATALOGEINZELVERSAND:
                return EnumSet.of(ShipmentType.BRIEFSENDUNG);
            case BRIEF_INTERNATIONAL:
                return EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.POSTKARTE);
            default:
                return EnumSet.noneOf(ShipmentType.class);
        }
    }

    @Override
    public String toString() {
        return localizedName(null);
    }

    /**
     * Expects findService to return rules for this product; the result is the set of allowed
     * destination regions from those rules.
     */
    public EnumSet<de.syrezo.franking.fee.Region> getServiceFeatures(AgbVersion agbVersion) {
        return ((de.syrezo.tariff.ShippingRules) agbVersion.getInfo().findService(this.productClass)).getAllowedDestinations();
    }

    /**
     * The countries (zones) the product delivers to under the AGB of the period.
     */
    public EnumSet<de.syrezo.franking.fee.Region> getCountries(AgbPeriod period) {
        // Unlike getDisplayName and isInAgb(AgbPeriod), which map the period by its name, this
        // picks the version in force on the period's start date.
        return getServiceFeatures(AgbVersion.forDate(period.getStartDate()));
    }

    public EnumSet<de.syrezo.franking.fee.Region> getCountriesFor(AgbPeriod period) {
        return getCountries(period);
    }

    /**
     * Collects every constant with the national flag off, in declaration order; this includes
     * BRIEFE_50_PLUS and LAENDERNACHWEIS.
     */
    public static EnumSet<ProductType> internationalProducts() {
        EnumSet<ProductType> products = EnumSet.noneOf(ProductType.class);
        for (ProductType product : values()) {
            if (product.isInternational()) {
                products.add(product);
            }
        }
        return products;
    }

    public boolean isNational() {
        return national;
    }

    /**
     * Premiumadress can be booked for the national products only.
     */
    public boolean allowsPremiumAddress() {
        return isNational();
    }

    public boolean isInternational() {
        return !isNational();
    }

    /**
     * BRIEF_NATIONAL is excluded even when its rules are present and active.
     */
    public boolean isExtendedService(AgbVersion agbVersion) {
        de.syrezo.tariff.ShippingRules rules = (de.syrezo.tariff.ShippingRules) agbVersion.getInfo()
                .findService(this.productClass);
        return rules != null && rules.isActive()
                && !BRIEF_NATIONAL.equals(this);
    }

    /**
     * Whether the AGB price the product at all: only products with a rules class are.
     */
    public boolean isInAgb() {
        return productClass != null;
    }

    /**
     * Whether the AGB of the period price the product: its rules are there and active.
     */
    public boolean isInAgb(AgbPeriod period) {
        if (!isInAgb()) {
            return false;
        }
        // Reached only for products that have a rules class; as in getDisplayName, the period maps
        // to its version by name.
        de.syrezo.tariff.ShippingRules rules = (de.syrezo.tariff.ShippingRules) AgbVersion.valueOf(period.name())
                .getInfo().findService(this.productClass);
        return rules != null && rules.isActive();
    }

    /**
     * True only for INFOPOST_NATIONAL, and only under versions after AGB_2015.
     */
    public boolean isLegacyInfopost(AgbVersion agbVersion) {
        return INFOPOST_NATIONAL.equals(this)
                && agbVersion.isAfter(AgbVersion.AGB_2015);
    }

    /**
     * Walks the constants rather than the input, so the result is in declaration order and holds
     * each product at most once. Example: [POSTWURF, INFOPOST_NATIONAL, POSTWURF] gives
     * [INFOPOST_NATIONAL, POSTWURF].
     */
    public static List<ProductType> filterProducts(Collection<ProductType> products) {
        List<ProductType> resultProducts = new ArrayList<>();
        for (ProductType product : values()) {
            if (products.contains(product)) {
                resultProducts.add(product);
            }
        }
        return resultProducts;
    }
}
