package de.syrezo.rubens.project.b;

import de.syrezo.postage.catalog.model.ProductCategory;
import de.syrezo.postage.catalog.ContentMode;
import de.syrezo.postage.catalog.Country;
import de.syrezo.postage.catalog.DeliveryMode;
import de.syrezo.rubens.project.Product;
import de.syrezo.rubens.project.ProductFeature;
import de.syrezo.rubens.project.ProductOption;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;

/**
 * Collects query criteria and expands them into one OrderItem per combination of criteria.
 */
public class OrderQueryBuilder {
    private String orderNumber;
    private String label;
    private final Collection<Product> recipients = new HashSet();
    private ProductFeature format;
    private final Collection<DeliveryMode> deliveryModes = new HashSet();
    private final Collection<EnumSet<ProductOption>> variantSets = new HashSet();
    /**
     * Only copied in build(), so this set itself never receives the null placeholder.
     */
    private final EnumSet<Country> orderTypes = EnumSet.noneOf(Country.class);
    private final Collection<ProductCategory> productCategories = new HashSet();
    private final Collection<ContentMode> states = new HashSet();
    private ItemCategory itemCategory;
    private Date startDate;
    private Date endDate;

    OrderQueryBuilder addRecipient(Product type) {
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

    OrderQueryBuilder addDeliveryMode(DeliveryMode deliveryMode) {
        this.deliveryModes.add(deliveryMode);
        return this;
    }

    OrderQueryBuilder setFormat(ProductFeature format) {
        this.format = format;
        return this;
    }

    OrderQueryBuilder addOrderType(Country ctype) {
        this.orderTypes.add(ctype);
        return this;
    }

    OrderQueryBuilder addProductCategory(ProductCategory pCat) {
        this.productCategories.add(pCat);
        return this;
    }

    OrderQueryBuilder addState(ContentMode zustand) {
        this.states.add(zustand);
        return this;
    }

    /**
     * Each call adds one variant combination. Equal combinations collapse into one, because
     * variantSets is a set.
     */
    OrderQueryBuilder addVariants(ProductOption... vars) {
        EnumSet<ProductOption> set = EnumSet.noneOf(ProductOption.class);

        for (ProductOption var : vars) {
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
    Collection<OrderItem> build() {
        Collection<OrderItem> items = new ArrayList();
        // A HashSet copy is needed because an EnumSet cannot hold the null placeholder added
        // below.
        Collection<Country> myOrderTypes = new HashSet(this.orderTypes);
        Collection<ProductCategory> myProductCategories = new HashSet(this.productCategories);
        if (this.variantSets.isEmpty()) {
            this.variantSets.add(EnumSet.noneOf(ProductOption.class));
        }

        if (myOrderTypes.isEmpty()) {
            myOrderTypes.add(null);
        }

        if (this.deliveryModes.isEmpty()) {
            this.deliveryModes.add(null);
        }

        if (myProductCategories.isEmpty()) {
            myProductCategories.add(null);
        }

        if (this.states.isEmpty()) {
            this.states.add(null);
        }

        for (Product rcpnt : this.recipients) {
            for (Country ctype : myOrderTypes) {
                for (EnumSet<ProductOption> variants : this.variantSets) {
                    for (DeliveryMode delModus : this.deliveryModes) {
                        for (ProductCategory prodCat : myProductCategories) {
                            for (ContentMode zust : this.states) {
                                items.add(new OrderItem(this.orderNumber, this.endDate, this.startDate, rcpnt, delModus, variants, this.format, ctype, zust, prodCat, this.itemCategory, this.label));
                            }
                        }
                    }
                }
            }
        }

        return items;
    }
}
