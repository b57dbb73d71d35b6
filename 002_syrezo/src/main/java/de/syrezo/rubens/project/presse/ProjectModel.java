package de.syrezo.rubens.project.presse;

import de.syrezo.g.booking.Order;
import de.syrezo.rubens.project.ProductType;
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

    /**
     * Whether the order may be sent now; press project types refuse what the AM system cannot
     * take.
     */
    protected boolean canSubmit(boolean interactive) {
        return true;
    }
}
