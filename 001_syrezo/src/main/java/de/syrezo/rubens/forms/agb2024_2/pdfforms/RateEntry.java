package de.syrezo.rubens.forms.agb2024_2.pdfforms;

import de.syrezo.quantity.Mass;

/**
 * Entgelt einer Position.
 */
public class RateEntry {
    /**
     * Plain value holder. Strings and amount stay null until set, and no setter checks its
     * argument.
     */
    private String code;
    private String name;
    private int count;
    private Mass amount;
    /**
     * Count and limit default to zero, so an entry that was never given a limit reports 0.
     */
    private int limit;


    /**
     * Gibt die Bezeichung zurueck
     *
     * @return Produktbezeichnung
     */
    public String getName() {
        return name;
    }


    /**
     * Setzt die Produktbezeichnung
     *
     * @param name Produkt
     */
    public void setName(String name) {
        this.name = name;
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
     * Gibt den Betrag zurueck
     *
     * @return Betrag
     */
    public Mass getAmount() {
        return amount;
    }


    /**
     * Setzt den Betrag
     *
     * @param amount Betrag
     */
    public void setAmount(Mass amount) {
        this.amount = amount;
    }


    /**
     * Gibt das Limit zurueck
     *
     * @return Limit
     */
    public int getLimit() {
        return limit;
    }


    /**
     * Setzt das Limit
     *
     * @param limit Limit
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }


    /**
     * Gibt den Produktcode zurueck
     *
     * @return Produktcode
     */
    public String getCode() {
        return code;
    }


    /**
     * Setzt den Produktcode
     *
     * @param code Produktcode
     */
    public void setCode(String code) {
        this.code = code;
    }
}
