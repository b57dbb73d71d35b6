/*
 * Supplies the figures PostwurfCharges prices from: the minimum and maximum quantity, chosen
 * options, rate configuration, unit charge, and whether the rebate applies.
 */
package de.syrezo.pricing.postwurf;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.Set;

public interface PostwurfData {
	
	ItemDimensions getSpecialFeeTable();
	
	int getMinQuantity();
	
	int getMaxQuantity();
	
	Set<ProductVariant> getPostcodes();
	
	Set<ProductOption> getOptions();
	
	AgbVersion getRateConfig();

	Money getCharge();

	boolean isRebateApplicable();
}
