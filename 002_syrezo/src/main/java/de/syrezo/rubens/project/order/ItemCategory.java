package de.syrezo.rubens.project.order;

/**
 * Item categories, as thickness ranges in mm, plus bills.
 */
public enum ItemCategory {
    /**
     * Non-breaking spaces keep each number together with "mm" when the text wraps.
     */
    ITEM_3_5("Gegenstände 3\u00a0mm-5\u00a0mm"),
    ITEM_6_10("Gegenstände 6\u00a0mm-10\u00a0mm"),
    ITEM_11_20("Gegenstände 11\u00a0mm-20\u00a0mm"),
    ITEM_21_30("Gegenstände 21\u00a0mm-30\u00a0mm"),
    ITEM_31_40("Gegenstände 31\u00a0mm-40\u00a0mm"),
    ITEM_41_50("Gegenstände 41\u00a0mm-50\u00a0mm"),
    BILL("Rechnung");
    
    private String description;

    private ItemCategory(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return this.getDescription();
    }

    public String getDescription() {
        return this.description;
    }
}
