package de.syrezo.rubens.project.postaktuell.ui;

import de.syrezo.distribution.pricing.PriceModel;
import de.syrezo.distribution.pricing.PriceModelFactory;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.postage.Percentage;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.form.FormField;
import de.syrezo.rubens.form.ValueListener;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Form entry for editing the shipment quantities per tariff zone, a custom
 * unit price and a rebate on the total price.
 */
public class QuantityPanel extends EntryHolder<QuantityFormPanel> {
	private QuantityOwner owner;

	/**
	 * Controller for the quantity panel.
	 */
	private static class QuantityPanelController extends EntryHolder.Provider {
		private final QuantityOwner owner;
		/**
		 * Listeners are kept per zone so perform can detach the same instances that activate
		 * attached.
		 */
		private Map<TariffZone, ChangeListener> spinnerListeners = new EnumMap<TariffZone, ChangeListener>(TariffZone.class);
		private ValueListener<Money> priceListener;
		private ChangeListener rebateListener;

		private QuantityPanelController(final QuantityOwner owner) {
			this.owner = owner;
		}

		/**
		 * Retrieve the current list-based price per 1000 pieces based on the
		 * active order.
		 * @return List-based (base) price
		 */
		private Money getListPrice() {
			PriceModel priceModel = PriceModelFactory.create(owner.getOrder(), false);
			// noCost is a per-piece price. Multiplying by 1000 gives the per-1000 list price shown
			// in the label and compared against in the price field.
			return priceModel.noCost().multiplyBy(1000);
		}

		protected QuantityFormPanel createView() {
			return new QuantityFormPanel();
		}

		@Override
		protected void activate() {
			QuantityFormPanel panel = (QuantityFormPanel) get();
			// setup replaces all spinners with new ones for the product's zones, so listeners must
			// be attached after this call.
			panel.setup(owner.getPeriod(), owner.getProduct().getZones());

			// Update the list price according to the current quantities
			refreshListPrice();

			// Map all spinners to their appropriate tariff zones
			for (final TariffZone zone : owner.getProduct().getZones()) {
				final NumberSpinner spinner = panel.getSpinner(zone);
				// The initial value is set before the listener is attached, so loading it does not
				// write back to the owner.
				spinner.setValueTypesafe(owner.getShipments(zone));

				ChangeListener listener = new ChangeListener() {
					@Override
					public void stateChanged(final ChangeEvent ce) {
						// Update the shipments
						owner.setShipments(zone, spinner.getValueAsInt());

						// Update the list price according to the current quantities
						refreshListPrice();
					}
				};
				spinner.addChangeListener(listener);
				spinnerListeners.put(zone, listener);
			}

			// Show the custom unit price per 1000 pieces
			FormField<Money> listPriceField = panel.getListPriceField();
			// The owner stores the price per piece and the field shows it per 1000, so 0.085
			// appears as 85. Null means no custom price.
			listPriceField.setValue(owner.getUnitPrice() != null ? owner.getUnitPrice().multiplyBy(1000) : null);
			priceListener = new ValueListener<Money>() {
				@Override
				public void onValueChanged(final Money value) {
					// Entering zero or the rounded list price clears the custom price, so
					// re-entering the list price is not kept as a special price.
					if (Money.ZERO.equals(value) || getListPrice().rounded().equals(value)) {
						// Clear the custom price on zero or when the list price is set again
						owner.setUnitPrice((Money) null);
					} else {
						// This is a changed value
						owner.setUnitPrice(value.divideBy(1000));
					}
				}
			};
			listPriceField.addListener(priceListener);

			// Map the price reduction spinner
			final NumberSpinner spinner = panel.getRebateSpinner();
			// Without a rebate the spinner starts at 0. The value is set before the listener is
			// attached, so loading does not store a rebate.
			spinner.setValueTypesafe(owner.getRebate() != null ? owner.getRebate().toDouble() : 0.0);
			rebateListener = new ChangeListener() {
				@Override
				public void stateChanged(final ChangeEvent ce) {
					Percentage rebate = Percentage.ofDouble(spinner.getValueAsDouble());
					// A zero percentage stores no rebate on the owner.
					if (rebate != null && !Percentage.ZERO.equals(rebate)) {
						// The spinner value represents a valid value and is not zero
						owner.setRebate(rebate);
					} else {
						// Drop configuration on zero reduction
						owner.setRebate((Percentage) null);
					}
				}
			};
			spinner.addChangeListener(rebateListener);
		}

		private void refreshListPrice() {
			((QuantityFormPanel) get()).setListPrice(getListPrice());
		}

		@Override
		protected void perform() {
			// Unregister listeners
			QuantityFormPanel panel = (QuantityFormPanel) get();
			// Detaching the listeners stops later spinner and field events from updating the
			// owner.
			for (Map.Entry<TariffZone, ChangeListener> entry : spinnerListeners.entrySet()) {
				panel.getSpinner(entry.getKey()).removeChangeListener(entry.getValue());
			}
			spinnerListeners.clear();
			panel.getListPriceField().removeListener(priceListener);
			panel.getRebateSpinner().removeChangeListener(rebateListener);
		}

		@Override
		protected EntryContent create() {
			return createView();
		}
	}

	/**
	 * Creates the quantity assignment panel.
	 * @param owner Owner for the edited shipment quantity data.
	 */
	protected QuantityPanel(final QuantityOwner owner) {
		super(new QuantityPanelController(owner));
		this.owner = owner;
	}

	@Override
	public boolean isActive() {
		// Active only while the owner allows quantities.
		return owner.isQuantityAllowed();
	}

	@Override
	public String getTitle() {
		return getValue().getDescription();
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights() {
		return EnumSet.of(CheckSection.MENGEN);
	}
}
