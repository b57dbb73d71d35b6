/*
 * One-method lookup from a rubens ProductType to the PostageCalculation that prices it.
 */
package de.syrezo.postage;

import de.syrezo.rubens.project.ProductType;

public interface StrategyFactory {
	PostageCalculation strategyFor(ProductType type);
}
