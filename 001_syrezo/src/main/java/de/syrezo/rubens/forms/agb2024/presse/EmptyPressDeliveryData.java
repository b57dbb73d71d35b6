/*
 * Answers every PresseDataSource query with a constant and keeps no state, so repeated calls give
 * the same answers. Collection queries return empty collections, count queries return zero, two
 * mass queries return Mass.ZERO, and the money, text, configuration and other object queries
 * return null. Code that formats its results must handle null wherever no constant is given.
 */
package de.syrezo.rubens.forms.agb2024.presse;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.ItemView;
import de.syrezo.rubens.project.dispatch.PlanCondition;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

// Data source without any entries, returning empty collections and neutral values.
class EmptyPressDeliveryData implements PresseDataSource {

	/**
	 * Collections.emptyList is a shared immutable instance, so callers can iterate over it, but
	 * any attempt to add to it throws UnsupportedOperationException.
	 */
	@Override
	public Collection<PlanCondition> getSurchargeItems() {
		return Collections.emptyList();
	}

	@Override
	public Collection<ShipmentGroup> getRateGroups() {
		return Collections.emptyList();
	}

	@Override
	public Collection<ItemView> getCountryEntries() {
		return Collections.emptyList();
	}

	@Override
	public Money getCostSurcharge() {
		// Null rather than a zero amount, so any arithmetic on the result needs a null check
		// first.
		return null;
	}

	@Override
	public Franking getConfig() {
		return null;
	}

	@Override
	public String getReference() {
		return null;
	}

	@Override
	public String getLabel() {
		return null;
	}

	/**
	 * The argument is never read, so every region, including null, counts as zero.
	 */
	@Override
	public int getCountForProduct(Region productType) {
		return 0;
	}

	@Override
	public int getTotalCount() {
		return 0;
	}

	@Override
	public int getCountForOption(ProductOption option) {
		return 0;
	}

	@Override
	public Money getWeightForProduct(Region productType) {
		return null;
	}

	@Override
	public Money getTotalValue() {
		return null;
	}

	@Override
	public Money getCostSpecial() {
		return null;
	}

	public Money getFallbackDate() {
		return null;
	}

	@Override
	public Money getCostExpress() {
		return null;
	}

	@Override
	public Money getAverageForProduct(Region productType) {
		return null;
	}

	@Override
	public Money getShipmentTotal() {
		return null;
	}

	/**
	 * Unlike the money getters, this returns Mass.ZERO instead of null, so mass arithmetic on the
	 * result works without a null check.
	 */
	@Override
	public Mass getPriceForProduct(Region productType) {
		return Mass.ZERO;
	}

	@Override
	public Money getTotalForProduct(Region productType) {
		return null;
	}

	@Override
	public Money getSubtotal() {
		return null;
	}

	@Override
	public Mass getAverageWeight() {
		return Mass.ZERO;
	}

	@Override
	public Money getPriceForOption(ProductOption option) {
		return null;
	}

	@Override
	public boolean isSpecialRate() {
		return true;
	}

	@Override
	public boolean hasItems() {
		return true;
	}

	@Override
	public Destinations getProductSetup(Region productType) {
		return null;
	}

	@Override
	public int getTotalPieces() {
		return 0;
	}

	/**
	 * Collections.emptySet is immutable, so callers may only read from it.
	 */
	@Override
	public Collection<Region> getProductTypes() {
		return Collections.emptySet();
	}

	@Override
	public Collection<ProductOption> getOptionsFor(ProductType productCategory) {
		return Collections.emptySet();
	}

	@Override
	public Money getCostCash() {
		return null;
	}

	@Override
	public Money getCostRegular() {
		return null;
	}

	@Override
	public Money getCostPriority() {
		return null;
	}

	@Override
	public Money getCostReduced() {
		return null;
	}

	@Override
	public Money getCostInsured() {
		return null;
	}

	@Override
	public Money getCostEconomy() {
		return null;
	}

	@Override
	public boolean isDeclared() {
		return false;
	}

	@Override
	public Money getDiscount() {
		return null;
	}

	@Override
	public Money getTotalCharge() {
		return null;
	}

	/**
	 * Unlike getAverageWeight, this mass result is null, so it must be checked before use.
	 */
	@Override
	public Mass getAverageWeightValue() {
		return null;
	}

	@Override
	public boolean isWeightAveraged() {
		return false;
	}

	@Override
	public ProductType getProductCategory() {
		return null;
	}

	/**
	 * EnumSet.noneOf builds a new mutable set on each call, unlike the immutable empty collections
	 * above, so a caller may add regions to it without affecting later calls.
	 */
	@Override
	public Collection<Region> getProductsFor(ProductType category) {
		return EnumSet.noneOf(Region.class);
	}

	@Override
	public int getProductNumber(Region productType) {
		return 0;
	}

	@Override
	public int getCountForSurcharge(PlanCondition surchargeType) {
		return 0;
	}

	@Override
	public String getCustomText() {
		return null;
	}

}
