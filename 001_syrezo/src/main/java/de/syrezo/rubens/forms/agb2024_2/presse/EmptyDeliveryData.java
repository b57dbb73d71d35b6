/*
 * Supplies a PresseDataSource that holds no data. Its collections are empty, its counts are 0,
 * getCountryRate and getTotalRate give Mass.ZERO, and the money values, texts and most objects are
 * null. Code that uses it can iterate the collections without null checks but must handle null
 * Money results. The flags are fixed whatever is asked: two report true and two false.
 */
package de.syrezo.rubens.forms.agb2024_2.presse;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.ItemView;
import de.syrezo.rubens.project.dispatch.PlanCondition;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

class EmptyDeliveryData implements PresseDataSource {
	
	@Override
	public Collection<PlanCondition> getPriceEntries() {
		// Collections.emptyList returns a shared immutable list, so a caller that tries to add to
		// it gets UnsupportedOperationException.
		return Collections.emptyList();
	}

	@Override
	public Collection<ShipmentGroup> getPriceGroups() {
		return Collections.emptyList();
	}

	@Override
	public Collection<ItemView> getCountryPrices() {
		return Collections.emptyList();
	}

	@Override
	public Money getTotalServiceFee() {
		// Money results are null rather than a zero amount.
		return null;
	}

	@Override
	public Franking getShippingSettings() {
		return null;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	public int getCountryItemCount(Region cat) {
		return 0;
	}

	@Override
	public int getTotalItemCount() {
		return 0;
	}

	@Override
	public int getServiceCount(ProductOption seld) {
		return 0;
	}

	@Override
	public Money getCountryPrice(Region cat) {
		return null;
	}

	@Override
	public Money getTotalPrice() {
		return null;
	}

	@Override
	public Money getTaxCorrection() {
		return null;
	}

	public Money getPriceF() {
		return null;
	}

	@Override
	public Money getAlreadyPaid() {
		return null;
	}

	@Override
	public Money getCountryExtraPrice(Region cat) {
		return null;
	}

	@Override
	public Money getTotalSurcharge() {
		return null;
	}

	@Override
	public Mass getCountryRate(Region cat) {
		// Rates are Mass.ZERO, not null, so arithmetic on them needs no null check.
		return Mass.ZERO;
	}

	@Override
	public Money getCountryWeightPrice(Region cat) {
		return null;
	}

	@Override
	public Money getTotalWeightPrice() {
		return null;
	}

	@Override
	public Mass getTotalRate() {
		return Mass.ZERO;
	}

	@Override
	public Money getServicePrice(ProductOption seld) {
		return null;
	}

	/**
	 * hasDistributionEntries and isActive report true, but isTotalStamped and isWeightAveraged report false, even with no data.
	 */
	@Override
	public boolean hasDistributionEntries() {
		return true;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public Destinations getCountryForm(Region cat) {
		// No per-region Destinations exist, so this is null for every region.
		return null;
	}

	@Override
	public int getTotalWeight() {
		return 0;
	}

	@Override
	public Collection<Region> getCountries() {
		// Collections.emptySet is immutable, like the empty lists above.
		return Collections.emptySet();
	}

	@Override
	public Collection<ProductOption> getServicesForGroup(ProductType group) {
		return Collections.emptySet();
	}

	@Override
	public Money getTax() {
		return null;
	}

	@Override
	public Money getNetFee() {
		return null;
	}

	@Override
	public Money getGrossFee() {
		return null;
	}

	@Override
	public Money getTaxableAmount() {
		return null;
	}

	@Override
	public Money getNonTaxableAmount() {
		return null;
	}

	@Override
	public Money getCorrectedTax() {
		return null;
	}

	@Override
	public boolean isTotalStamped() {
		return false;
	}

	@Override
	public Money getAmountPayable() {
		return null;
	}

	@Override
	public Money getTotalExtraPrice() {
		return null;
	}

	@Override
	public Mass getTotalTariff() {
		// Unlike getTotalRate and getCountryRate, this Mass getter returns null.
		return null;
	}

	@Override
	public boolean isWeightAveraged() {
		return false;
	}

	@Override
	public ProductType getGroup() {
		return null;
	}

	@Override
	public Collection<Region> getCountriesForGroup(ProductType group) {
		// EnumSet.noneOf creates a new, modifiable empty set on each call, unlike the shared
		// immutable set from getCountries.
		return EnumSet.noneOf(Region.class);
	}

	@Override
	public int getCountryCode(Region cat) {
		return 0;
	}

	@Override
	public int getEntryCount(PlanCondition entry) {
		return 0;
	}

	@Override
	public String getLabel() {
		// The label is null, like the title and subtitle.
		return null;
	}
}
