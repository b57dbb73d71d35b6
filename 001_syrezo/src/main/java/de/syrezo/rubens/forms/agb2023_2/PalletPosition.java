package de.syrezo.rubens.forms.agb2023_2;

/**
 * One pallet on a pallet slip: its number, type, quantity and weight as printed text, its
 * destination and the "Zettel n von m" line.
 */
public class PalletPosition {

    private String number;
    private String typeName;
    private String quantity;
    private String weight;
    private String destination;
    private String slipText;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getSlipText() {
        return slipText;
    }

    public void setSlipText(String slipText) {
        this.slipText = slipText;
    }
}
