package de.syrezo.rubens.forms.agb2024_2.pdfforms;

import de.syrezo.quantity.Mass;

/**
 * Entgelt einer Position.
 */
public class ShippingLine {
    /**
     * Plain value holder. Title, description and price stay null and count stays zero until set,
     * and no setter checks its argument.
     */
    private String title;
    private int count;
    private Mass price;
    private String description;


    /**
     * Gibt den Titel zurueck
     *
     * @return Titel
     */
    public String getTitle() {
        return title;
    }


    /**
     * Setzt den Titel
     *
     * @param title Titel
     */
    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Gibt die Anzahl der Sendungen zurueck
     *
     * @return Anzahl der Sendungen
     */
    public int getCount() {
        return count;
    }


    /**
     * Setzt die Anzahl der Sendungen
     *
     * @param count Anzahl der Sendungen
     */
    public void setCount(int count) {
        this.count = count;
    }


    /**
     * Gibt den Entgelt zurueck
     *
     * @return Entgelt
     */
    public Mass getPrice() {
        return price;
    }


    /**
     * Setzt den Transportpreis
     *
     * @param price Transportpreis
     */
    public void setPrice(Mass price) {
        this.price = price;
    }


    /**
     * Gibt die Produktbezeichung zurueck
     *
     * @return Produktbezeichnung
     */
    public String getDescription() {
        return description;
    }


    /**
     * Setzt die Produktbezeichnung
     *
     * @param description Produktbezeichnung
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
