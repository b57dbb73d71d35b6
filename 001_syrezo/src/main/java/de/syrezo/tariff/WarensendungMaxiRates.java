/*
 * Prices goods-shipment variants by rebuilding each one as a concrete item and running it through
 * the national letter calculation of a StrategyFactory. No amounts are stored here. Two maps
 * filled in the constructor give each variant a dimensions object and a shipment format. priceOf
 * combines these with a fixed shipment type, no options and Germany as the region. The factory
 * decides which calculation revision applies.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.StrategyFactory;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.format.ItemDimensions;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class WarensendungMaxiRates extends BaseRule implements WarensendungRates {

	/**
	 * The two 501 to 1000 variants differ only in the third value, 50.0 versus 51.0, which is what
	 * separates them when the calculation is run.
	 */
	private final Map<ProductVariant, ItemDimensions> dimensionsByVariant = new HashMap<>();
	/**
	 * Every variant maps to MAXI except WARENSENUNG_GROSS, which maps to GROSS.
	 */
	private final Map<ProductVariant, ShipmentFormat> sizeByVariant;
	/**
	 * Used on every priceOf call; a null factory is accepted here but fails only when a price is
	 * requested.
	 */
	private final StrategyFactory factory;

	public WarensendungMaxiRates(StrategyFactory factory) {
		
		dimensionsByVariant.put(ProductVariant.WARENSENUNG_GROSS, ItemDimensions.createFromDoublesMeasured(220.0, 110.0, 50.0, 500.0));
		dimensionsByVariant.put(ProductVariant.WARENSENUNG_MAXI_0_BIS_500, ItemDimensions.createFromDoublesMeasured(220.0, 110.0, 50.0, 500.0));
		dimensionsByVariant.put(ProductVariant.WARENSENUNG_MAXI_501_BIS_1000_BIS_5_CM, ItemDimensions.createFromDoublesMeasured(220.0, 110.0, 50.0, 1000.0));
		dimensionsByVariant.put(ProductVariant.WARENSENUNG_MAXI_501_BIS_1000_UEBER_5_CM, ItemDimensions.createFromDoublesMeasured(220.0, 110.0, 51.0, 1000.0));
		
		 sizeByVariant = new HashMap<>();
		
		sizeByVariant.put(ProductVariant.WARENSENUNG_GROSS, ShipmentFormat.GROSS);
		sizeByVariant.put(ProductVariant.WARENSENUNG_MAXI_0_BIS_500, ShipmentFormat.MAXI);
		sizeByVariant.put(ProductVariant.WARENSENUNG_MAXI_501_BIS_1000_BIS_5_CM, ShipmentFormat.MAXI);
		sizeByVariant.put(ProductVariant.WARENSENUNG_MAXI_501_BIS_1000_UEBER_5_CM, ShipmentFormat.MAXI);
		
		this.factory = factory;
	}

	@Override
	public EnumSet<ProductVariant> getProductFormats() {
		return EnumSet.of(ProductVariant.WARENSENUNG_MAXI_0_BIS_500, ProductVariant.WARENSENUNG_MAXI_501_BIS_1000_BIS_5_CM, ProductVariant.WARENSENUNG_MAXI_501_BIS_1000_UEBER_5_CM);
	}

	@Override
	public EnumSet<Region> getAllowedDestinations() {
		return EnumSet.of(Region.DEUTSCHLAND);
	}

	@Override
	public EnumSet<ProductOption> getAllowedAddOns() {
		return EnumSet.noneOf(ProductOption.class);
	}

	/**
	 * Returns true for every region; priceOf always calculates with Germany regardless.
	 */
	@Override
	public boolean isDestinationAllowed(Region region) {
		return true;
	}

	@Override
	public Money priceOf(ProductVariant variant) {
		
		// For example, WARENSENUNG_MAXI_0_BIS_500 passes format MAXI and dimensions (220, 110, 50,
		// 500) to the calculation; with a BriefTierFive factory this is a PriceRevision5. A
		// variant missing from the maps passes null for both arguments.
		return factory.strategyFor(ProductType.BRIEF_NATIONAL).calculate(ShipmentType.WARENSENDUNG, sizeByVariant.get(variant), EnumSet.noneOf(ProductOption.class), Region.DEUTSCHLAND, dimensionsByVariant.get(variant));
	}
}
