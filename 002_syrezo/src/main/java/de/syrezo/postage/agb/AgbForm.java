package de.syrezo.postage.agb;

import de.syrezo.postage.tariff.CostTable;

/**
 * Die Bestandteile der AGB einer Periode, jeweils über ihren Typ abgefragt.
 */
public interface AgbForm {

	/**
	 * Liefert die in dieser AGB-Periode gültige Umsetzung des Bestandteils.
	 *
	 * @throws IllegalArgumentException wenn die Periode keinen solchen Bestandteil kennt
	 */
	<T> T get(Class<T> type);

	/**
	 * Kostentabelle der AGB-Periode.
	 */
	CostTable costTable();
}
