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

/**
 * A PresseDataSource with no data: collections are empty and counts are 0, but most Money values
 * are null, so callers must handle null amounts.
 */
class EmptyDeliveryData implements PresseDataSource {
	
	@Override
	public Collection<PlanCondition> getPriceEntries() {
		// Collections.emptyList is shared and immutable; adding to it throws
		// UnsupportedOperationException.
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
	public Money getPriceX() {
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
	public Money getPriceU() {
		return null;
	}

	public Money getPriceF() {
		return null;
	}

	@Override
	public Money getPriceT() {
		return null;
	}

	@Override
	public Money getCountryExtraPrice(Region cat) {
		return null;
	}

	@Override
	public Money getSurchargeB() {
		return null;
	}

	@Override
	public Mass getCountryRate(Region cat) {
		// Rates report Weight.ZERO rather than null, while getTotalTariff returns null.
		return Mass.ZERO;
	}

	@Override
	public Money getCountryWeightPrice(Region cat) {
		return null;
	}

	@Override
	public Money getSurchargeA() {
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
	 * isFlagZ and isFlagA report true, but isFlagB and isFlagD report false, even with no data.
	 */
	@Override
	public boolean isFlagZ() {
		return true;
	}

	@Override
	public boolean isFlagA() {
		return true;
	}

	@Override
	public Destinations getCountryForm(Region cat) {
		return null;
	}

	@Override
	public int getTotalWeight() {
		return 0;
	}

	@Override
	public Collection<Region> getCountries() {
		return Collections.emptySet();
	}

	@Override
	public Collection<ProductOption> getServicesForGroup(ProductType group) {
		return Collections.emptySet();
	}

	@Override
	public Money getPriceW() {
		return null;
	}

	@Override
	public Money getPriceP() {
		return null;
	}

	@Override
	public Money getPriceS() {
		return null;
	}

	@Override
	public Money getPriceQ() {
		return null;
	}

	@Override
	public Money getPriceV() {
		return null;
	}

	@Override
	public Money getPriceR() {
		return null;
	}

	@Override
	public boolean isFlagB() {
		return false;
	}

	@Override
	public Money getSurchargeC() {
		return null;
	}

	@Override
	public Money getSurchargeD() {
		return null;
	}

	@Override
	public Mass getTotalTariff() {
		return null;
	}

	@Override
	public boolean isFlagD() {
		return false;
	}

	@Override
	public ProductType getGroup() {
		return null;
	}

	@Override
	public Collection<Region> getCountriesForGroup(ProductType group) {
		// Returns a new mutable EnumSet on each call, unlike the shared immutable empty sets
		// returned elsewhere.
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
	public String getLabel2() {
		return null;
	}
}
