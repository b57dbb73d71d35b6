/*
 * Defines every figure the press list forms read. These are per-region counts, weights and money
 * values; overall totals; the parts of the postage fee; and per-option counts and fees, plus
 * product and prepaid, express and international flags. The provider supplies an adapter over a
 * project plan for a real project, or a null source for the generic form list. The price list and
 * distribution list read only from this interface.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.PlanCondition;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;
import de.syrezo.rubens.project.dispatch.ItemView;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.util.Collection;

interface PresseDataSource {

	/**
	 * The distribution list writes one row per group that has a positive count in a region.
	 */
	Collection<ShipmentGroup> getGroups();

	Collection<PlanCondition> getSurcharges();

	Collection<ItemView> getParcels();

	Franking getSettings();

	String getSenderName();

	String getSenderAddress();

	Collection<Region> getDestinations();

	/**
	 * Per-region values use the same Region keys that getDestinations and getDestinationsFor
	 * return.
	 */
	int getCount(Region region);

	/**
	 * Weights per region and in total come back as Money, and the forms format them like money
	 * values.
	 */
	Money getWeight(Region region);

	/**
	 * The average weight is a Mass, and callers read its amount as a double.
	 */
	Mass getAverageWeight(Region region);

	Money getValue(Region region);

	Money getNetValue(Region region);

	/**
	 * The distribution list prints this value in the quantity column of each group row for the
	 * region.
	 */
	int getDays(Region region);

	Destinations getRateTable(Region region);

	int getTotalCount();

	int getTotalItems();

	Money getTotalWeight();

	Mass getAverageTotalWeight();

	Money getTotalValue();

	Money getTotalPostage();

	Money getTotalFees();

	Money getTotalSurcharge();

	Money getBaseFee();

	Money getHandlingFee();

	Money getInsuranceFee();

	Money getPickupFee();

	Money getSurchargeFee();

	Money getPriorityFee();

	Money getRegistrationFee();

	Money getReturnReceiptFee();

	Money getExpressFee();

	ProductType getProductType();

	boolean isPrepaid();

	boolean isExpress();

	boolean isInternational();

	Mass getTotalNet();

	boolean isLabelRequired();

	String getReference();

	Collection<Region> getDestinationsFor(ProductType productType);

	Collection<ProductOption> getServicesFor(ProductType productType);

	Money getServiceFee(ProductOption productOption);

	int getServiceCount(ProductOption productOption);

	/**
	 * The distribution list uses this as the quantity for parcel rows of a plan condition.
	 */
	int getCountFor(PlanCondition condition);

}
