/*
 * Declares the figures the Streifbandzeitung listing reads beyond the base ProjectStats. These are
 * the money amounts for the fee block, the per-variant weight and fee for the rate rows, and the
 * total weight.
 */
package de.syrezo.rubens.forms.agb2024.streifbandzeitung;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.forms.agb2024.ProjectStats;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

interface StreifbandzeitungSource extends ProjectStats {
	
	Money getSurcharge();
	
	Money getPrepaidAmount();
	
	Money getDiscount();
	
	Money getPostage();
	
	Money getHandlingFee();
	
	Mass getRowAmount(ProductVariant kind);
	
	Money getRowFee(ProductVariant kind);
	
	Mass getTotalWeight();
	
	Money getServiceFee(ProductOption option);
	
	Money getTax();
	
	Money getNetAmount();

}
