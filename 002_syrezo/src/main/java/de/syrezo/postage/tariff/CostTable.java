package de.syrezo.postage.tariff;

import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.ProductType;
import de.syrezo.quantity.Money;

/**
 * Kostentabelle einer AGB-Periode. The amounts are those of the period's fee table, where each
 * key is listed under the same name.
 */
public class CostTable {

	private final ProductFeeTable fees;

	public CostTable(ProductFeeTable fees) {
		this.fees = fees;
	}

	/**
	 * A key the period's table does not list gives Money.INVALID.
	 */
	public Money priceOf(CostKey key) {
		Money price = fees.getFee(ProductType.valueOf(key.name()));
		return price != null ? price : Money.INVALID;
	}
}
