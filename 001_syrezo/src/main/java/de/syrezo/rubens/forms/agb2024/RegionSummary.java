/*
 * Holds one row of the region table: a running number, a region name, two piece counts and a net
 * amount. SubmissionListWriter prints count, total and their sum as the overall piece count. It
 * reads amount through getValue, so amount must be set on every row and on the totals object it
 * prints.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.quantity.Money;

/**
 * This class represents an entry in a table of the total number of AGB shipments.
 */
public class RegionSummary {
    private int number;
    private String name;

    private int count;
    private int total;
    private Money amount;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Money getAmount() {
        return amount;
    }

    public void setAmount(Money amount) {
        this.amount = amount;
    }
}
