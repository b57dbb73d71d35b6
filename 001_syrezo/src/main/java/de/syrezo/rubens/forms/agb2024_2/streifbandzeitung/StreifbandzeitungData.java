/*
 * Declares the money and mass figures that StreifbandzeitungForm prints, on top of the project
 * facts. One implementation reads a newspaper product's price model; the other returns null or
 * zero.
 */
package de.syrezo.rubens.forms.agb2024_2.streifbandzeitung;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.forms.agb2024_2.ProjectFacts;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ProductOption;

interface StreifbandzeitungData extends ProjectFacts {
	Money getBase();
	Money getSurcharge();
	Money getDiscount();
	Money getInsurance();
	Money getExtra();

	Mass getRateFor(ProductVariant order);
	Money getCountFor(ProductVariant order);

	Mass getWeightTotal();

	Money getOptionAmount(ProductOption frankierservice);

	Money getHandling();

	Money getPostage();
}
