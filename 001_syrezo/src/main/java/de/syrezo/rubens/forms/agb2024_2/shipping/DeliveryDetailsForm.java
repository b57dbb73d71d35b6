/*
 * Extends the delivery date fields with five more string fields, each a plain setter and getter
 * pair over one template field name. Values are stored as given, so quantity and weight stay
 * strings and any number formatting has to happen before the call.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

/**
 * Fields for the delivery point, product, quantity, weight and pallets.
 */
public class DeliveryDetailsForm extends DeliveryDateForm {
    private static final String deliveryPoint = "einlieferungsstelle";
    private static final String product = "einlieferungsprodukt";
    private static final String quantity = "einlieferungsmenge";
    private static final String singleWeight = "einlieferungseinzelgewicht";
    private static final String pallets = "einlieferungspaletten";

    public String getDeliveryPoint() {
        return getField(deliveryPoint);
    }

    /**
     * The parameter shadows the constant, so the field name must be qualified with the class name;
     * an unqualified deliveryPoint would use the argument itself as the field name.
     */
    public void setDeliveryPoint(String deliveryPoint) {
        setField(DeliveryDetailsForm.deliveryPoint, deliveryPoint);
    }

    public void setQuantity(String quantity) {
        setField(DeliveryDetailsForm.quantity, quantity);
    }

    public String getQuantity() {
        return getField(quantity);
    }

    public void setProduct(String product) {
        setField(DeliveryDetailsForm.product, product);
    }

    public String getProduct() {
        return getField(product);
    }

    public void setSingleWeight(String singleWeight) {
        setField(DeliveryDetailsForm.singleWeight, singleWeight);
    }

    public String getSingleWeight() {
        return getField(singleWeight);
    }

    public void setPallets(String pallets) {
        setField(DeliveryDetailsForm.pallets, pallets);
    }

    public String getPallets() {
        return getField(pallets);
    }
}
