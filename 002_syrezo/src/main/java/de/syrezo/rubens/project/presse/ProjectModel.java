package de.syrezo.rubens.project.presse;

import de.syrezo.g.booking.Order;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ShipmentOrder;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.b.AmOrderWithUpdates;

import java.util.EnumSet;
import java.util.Set;

/**
 * The model of a press project: the selected press products and the state of its AM order.
 */
public class ProjectModel extends ProjectContext {

    public ProjectModel(Order order) {
        super(order);
    }

    public Order getProject() {
        return order;
    }

    public EnumSet<ProductType> getSelectedProducts() {
        return order.getProducts().getSelectedProducts();
    }

    public void setProducts(Set<ProductType> products) {
        order.getProducts().setSelectedProducts(products);
    }

    /**
     * The one selected product; a selection of several throws IllegalArgumentException.
     */
    public ProductType getProductType() {
        return order.getSingleProduct();
    }

    /**
     * An AM order that is not yet created in the AM system.
     */
    public boolean isNewOrder() {
        AmOrderWithUpdates am = order.getOrderManagement();
        return am != null && am.isActive() && !am.isCreated();
    }

    /**
     * The AM order exists in the AM system.
     */
    public boolean isTransmitted() {
        AmOrderWithUpdates am = order.getOrderManagement();
        return am != null && am.isCreated();
    }

    public boolean isSent() {
        return isTransmitted();
    }

    /**
     * Whether the selected products may go to the AM system together.
     */
    public boolean canSubmitTogether() {
        return isTransmittable(order);
    }

    /** National press products; one of them is the distribution (Vertriebsart). */
    private static final EnumSet<ProductType> DISTRIBUTION = EnumSet.of(ProductType.PRESSESENDUNG,
            ProductType.POSTVERTRIEBSSTUECK);

    /** International press products. */
    private static final EnumSet<ProductType> INTERNATIONAL = EnumSet.of(ProductType.PRESSE_INTERNATIONAL,
            ProductType.PRESSE_BUCH_INTERNATIONAL);

    public String getTitle() {
        return order.getPressTitle();
    }

    public void setTitle(String title) {
        order.setPressTitle(title);
    }

    public String getZkz() {
        return order.getPressZkz();
    }

    public void setZkz(String zkz) {
        order.setPressZkz(zkz);
    }

    public void setSender(Address sender) {
        order.setAgencyParty(sender);
    }

    /**
     * The consignor (Einlieferer).
     */
    public Address getConsignor() {
        return getSubmitterAddress();
    }

    public void setConsignor(Address consignor) {
        order.setAuthorizedParty(consignor);
    }

    /**
     * The selected national press product, or null.
     */
    public ProductType getDistribution() {
        return selectedOf(DISTRIBUTION);
    }

    /**
     * Selects the national press product; null deselects it. The international product stays.
     */
    public void setDistribution(ProductType product) {
        selectOneOf(DISTRIBUTION, product);
    }

    public ProductType getDistributionProduct() {
        return getDistribution();
    }

    public void setDistributionProduct(ProductType product) {
        setDistribution(product);
    }

    public boolean hasDistributionProduct() {
        return getDistribution() != null;
    }

    /**
     * The selected international press product, or null.
     */
    public ProductType getInternationalProduct() {
        return selectedOf(INTERNATIONAL);
    }

    public void setInternationalProduct(ProductType product) {
        selectOneOf(INTERNATIONAL, product);
    }

    public boolean hasInternationalProduct() {
        return getInternationalProduct() != null;
    }

    private ProductType selectedOf(EnumSet<ProductType> group) {
        for (ProductType product : group) {
            if (order.getProducts().isProductSelected(product)) {
                return product;
            }
        }
        return null;
    }

    private void selectOneOf(EnumSet<ProductType> group, ProductType product) {
        for (ProductType other : group) {
            if (!other.equals(product)) {
                order.getProducts().deselectProduct(other);
            }
        }
        if (product != null) {
            order.getProducts().selectProduct(product);
        }
    }

    /**
     * The order can be handed to the AM system.
     */
    public boolean isOrderManagementAvailable() {
        return isAmAvailable();
    }

    /**
     * The order goes to the AM system when it is submitted.
     */
    public boolean isOrderManagementSubmission() {
        AmOrderWithUpdates am = order.getOrderManagement();
        return am != null && am.isActive();
    }

    public void setOrderManagementSubmission(boolean submit) {
        AmOrderWithUpdates am = order.getOrderManagement();
        if (am == null) {
            if (!submit) {
                return;
            }
            am = new AmOrderWithUpdates();
            order.setOrderManagement(am);
        }
        am.setActive(submit);
    }

    /**
     * The choice is open until the order exists in the AM system.
     */
    public boolean isOrderManagementEditable() {
        return isOrderManagementAvailable() && !isTransmitted();
    }

    /**
     * The newspaper number (Zeitungsnummer) of the issue.
     */
    public String getIssueNumber() {
        return order.getNewspaperNo();
    }

    public void setIssueNumber(String number) {
        order.setNewspaperNo(number);
    }

    /**
     * The newspaper number is built from serial number and year rather than typed freely.
     */
    public boolean isFormattedNumber() {
        return order.isAutoNewspaperNo();
    }

    public void setFormattedNumber(boolean formatted) {
        order.setAutoNewspaperNo(formatted);
        updateFormattedNumber();
    }

    public int getSerialNumber() {
        return order.getSerialNo();
    }

    public void setSerialNumber(int serial) {
        order.setSerialNo(serial);
        updateFormattedNumber();
    }

    public int getYear() {
        return order.getPublicationYear();
    }

    public void setYear(int year) {
        order.setPublicationYear(year);
        updateFormattedNumber();
    }

    private void updateFormattedNumber() {
        if (order.isAutoNewspaperNo()) {
            PresseProjectInitializer.applyTexts(order);
        }
    }

    /**
     * The shipping service (Versandservice) of the first part delivery.
     */
    public ProductCategory getSelectedCategory() {
        return order.getFirstPartDelivery().getPostOrder().getShippingNetwork();
    }

    public void setSelectedCategory(ProductCategory category) {
        order.getFirstPartDelivery().getPostOrder().setShippingNetwork(category);
    }

    /**
     * Werbeversand and Leseprobe go with Postvertriebsstück from the 2021 terms on.
     */
    public boolean isAdvertising() {
        return order.getProducts().isProductSelected(ProductType.POSTVERTRIEBSSTUECK)
                && getAgbPeriod().isAtLeast(AgbPeriod.AGB_2021);
    }

    public boolean isSample() {
        return isAdvertising();
    }

    /**
     * Leseprobe can be changed while it is offered and the order is not released.
     */
    public boolean isSampleEnabled() {
        return isSample() && !isLocked();
    }

    public boolean isAdvertisingChecked() {
        return hasOption(ProductVariant.WERBEVERSAND);
    }

    public void setAdvertisingChecked(Boolean checked) {
        setOption(ProductVariant.WERBEVERSAND, Boolean.TRUE.equals(checked));
    }

    public boolean isSampleChecked() {
        return hasOption(ProductVariant.LESEPROBE);
    }

    public void setSampleChecked(Boolean checked) {
        setOption(ProductVariant.LESEPROBE, Boolean.TRUE.equals(checked));
    }

    public boolean hasOption(ProductVariant variant) {
        return order.getShipmentDefinition().getProductVariants().contains(variant);
    }

    private void setOption(ProductVariant variant, boolean on) {
        ShipmentOrder definition = order.getShipmentDefinition();
        Set<ProductVariant> variants = EnumSet.noneOf(ProductVariant.class);
        variants.addAll(definition.getProductVariants());
        if (on) {
            variants.add(variant);
        } else {
            variants.remove(variant);
        }
        definition.setProductVariants(variants);
    }

    /**
     * Whether the order may be sent now; press project types refuse what the AM system cannot
     * take.
     */
    protected boolean canSubmit(boolean interactive) {
        return true;
    }
}
