package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.List;
import java.util.Set;

/**
 * A complete tariff for a service: flat price, handling fee, weight limit,
 * required features and discount steps.
 */
public interface ServiceTariff extends FeeCalculator
{
	/**
	 * Returns the flat price for the given transport service.
	 * @param transportService The transportService
	 */
	@Override
	Money calculateFlatPrice(final Region transportService);

	/**
	 * Returns the handling fee of this tariff.
	 */
	Money getHandlingFee();

	/**
	 * Returns the maximum weight allowed by this particular service tariff.
	 */
	Mass getWeightLimit();

	/**
	 * Returns the product option values required by this service tariff.
	 */
	Set<ProductOption> getRequiredFeatures();


	/**
	 * The steps for the discount on this tariff.
	 */
	List<Double> getDiscountSteps();
}
