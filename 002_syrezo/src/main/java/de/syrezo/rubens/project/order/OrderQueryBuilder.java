/*
 * Gathers filter values through chained calls, and build() turns them into the cross product of
 * all multi-valued criteria as PostalProduct query items. Single-valued fields (order number,
 * label, format, item category and the two dates) are copied unchanged into every item. The add
 * methods fill sets, so a repeated value counts once, while the set methods overwrite the previous
 * value. build() works on copies and leaves the collected criteria untouched, so it can be called
 * again after further additions.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.core.model.fee.Variant;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;

/**
 * Collects query criteria and expands them into one PostalProduct per combination of criteria.
 */
public class OrderQueryBuilder {
    private String orderNumber;
    private String label;
    /**
     * Recipients get no null placeholder in build(), so with no recipient added build() returns an
     * empty collection whatever the other criteria hold.
     */
    private final Collection<ProductType> recipients = new HashSet();
    private ProductOption format;
    private final Collection<ShipmentFormat> deliveryModes = new HashSet();
    private final Collection<EnumSet<ProductVariant>> variantSets = new HashSet();
    /**
     * Only copied in build(), so this set itself never receives the null placeholder.
     */
    private final EnumSet<Region> orderTypes = EnumSet.noneOf(Region.class);
    private final Collection<ServiceTier> productCategories = new HashSet();
    private final Collection<Variant> states = new HashSet();
    private ItemCategory itemCategory;
    private Date startDate;
    private Date endDate;

    OrderQueryBuilder addRecipient(ProductType type) {
        this.recipients.add(type);
        return this;
    }

    OrderQueryBuilder setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    OrderQueryBuilder setLabel(String labels) {
        this.label = labels;
        return this;
    }

    OrderQueryBuilder addDeliveryMode(ShipmentFormat deliveryMode) {
        this.deliveryModes.add(deliveryMode);
        return this;
    }

    OrderQueryBuilder setFormat(ProductOption format) {
        this.format = format;
        return this;
    }

    /**
     * The target is an EnumSet, so a null region is rejected here with a NullPointerException.
     */
    OrderQueryBuilder addOrderType(Region ctype) {
        this.orderTypes.add(ctype);
        return this;
    }

    OrderQueryBuilder addProductCategory(ServiceTier pCat) {
        this.productCategories.add(pCat);
        return this;
    }

    OrderQueryBuilder addState(Variant zustand) {
        this.states.add(zustand);
        return this;
    }

    /**
     * Each call adds one variant combination. Equal combinations collapse into one, because
     * variantSets is a set.
     */
    OrderQueryBuilder addVariants(ProductVariant... vars) {
        EnumSet<ProductVariant> set = EnumSet.noneOf(ProductVariant.class);

        for (ProductVariant var : vars) {
            set.add(var);
        }

        this.variantSets.add(set);
        return this;
    }

    OrderQueryBuilder setItemCategory(ItemCategory itemCategory) {
        this.itemCategory = itemCategory;
        return this;
    }

    public OrderQueryBuilder setEndDate(Date end) {
        this.endDate = end;
        return this;
    }

    public OrderQueryBuilder setStartDate(Date start) {
        this.startDate = start;
        return this;
    }

    // one item per combination; an empty criterion contributes a single null entry
    Collection<PostalProduct> build() {
        Collection<PostalProduct> items = new ArrayList();
        // A HashSet copy is needed because an EnumSet cannot hold the null placeholder added
        // below.
        Collection<Region> myOrderTypes = new HashSet(this.orderTypes);
        Collection<ServiceTier> myProductCategories = new HashSet(this.productCategories);
        Collection<EnumSet<ProductVariant>> myVariantSets = new HashSet(this.variantSets);
        Collection<ShipmentFormat> myDeliveryModes = new HashSet(this.deliveryModes);
        Collection<Variant> myStates = new HashSet(this.states);
        // An absent variant criterion becomes one empty set rather than null, so every item still
        // receives a non-null variant set.
        if (myVariantSets.isEmpty()) {
            myVariantSets.add(EnumSet.noneOf(ProductVariant.class));
        }

        // The null placeholders keep the nested loops from running zero times, so an empty
        // criterion multiplies the item count by one instead of zero.
        if (myOrderTypes.isEmpty()) {
            myOrderTypes.add(null);
        }

        if (myDeliveryModes.isEmpty()) {
            myDeliveryModes.add(null);
        }

        if (myProductCategories.isEmpty()) {
            myProductCategories.add(null);
        }

        if (myStates.isEmpty()) {
            myStates.add(null);
        }

        // The item count is the product of the set sizes. For example, 2 recipients, 3 order
        // types, no variants, 2 delivery modes and no categories or states give 2 × 3 × 1 × 2 × 1
        // × 1 = 12 items.
        for (ProductType rcpnt : this.recipients) {
            for (Region ctype : myOrderTypes) {
                for (EnumSet<ProductVariant> variants : myVariantSets) {
                    for (ShipmentFormat delModus : myDeliveryModes) {
                        for (ServiceTier prodCat : myProductCategories) {
                            for (Variant zust : myStates) {
                                // Arguments are positional, with the end date before the start
                                // date, and the PostalProduct constructor defines their meaning,
                                // so this order must match it.
                                items.add(new PostalProduct(this.orderNumber, this.endDate, this.startDate, rcpnt, delModus, variants, this.format, ctype, zust, prodCat, this.itemCategory, this.label));
                            }
                        }
                    }
                }
            }
        }

        return items;
    }
}
