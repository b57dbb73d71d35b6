/*
 * Two statement kinds, each tied to one product and shown through its German description.
 */
package de.syrezo.rubens.project.presse;

import de.syrezo.rubens.project.ProductType;

public enum StatementType {
    PRD("Abrechnung über Einlieferungsliste Presse Distribution", ProductType.PRESSE_INTERNATIONAL),
    BRIEF("Abrechnung über Einlieferungsliste Presse International zum Kilotarif", ProductType.PRESSE_BUCH_INTERNATIONAL);

    private final String description;

    private ProductType product;

    private StatementType(String description, ProductType product) {
        this.description = description;
        this.product = product;
    }

    public ProductType getProduct() {
        return product;
    }

    @Override
    public String toString() {
        return description;
    }

    public static StatementType fromProduct(ProductType product) {
		// Linear search over the constants; a product that neither constant uses gives null.
		for (StatementType type : StatementType.values()) {
            if (type.product.equals(product)) {
                return type;
            }
        }
        return null;
    }
}
