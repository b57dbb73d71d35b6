/*
 * Wizard entry that shows quantity spinners for one item, one spinner per product variant of its
 * stock entry. The adapter creates the view with the item's period. On activate it fills the
 * spinners from the item and writes each change back; perform detaches those listeners and empties
 * the panel.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.SelectableItemBase;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dies ist der Eintrag im Assistenten. Er dient lediglich der Verpackung des
 * dahinterliegenden Views.
 */
public class QuantityEditor extends EntryHolder<QuantitySpinnerPanel> {

	/**
	 * Adapter, der die Verbindung von Modell und View vornimmt.
	 */
	private static class VariantAdapter extends EntryHolder.Provider {
		private final SelectableItemBase source;

		public VariantAdapter(SelectableItemBase source) {
			this.source = source;

		}

		protected QuantitySpinnerPanel createView() {
			return new QuantitySpinnerPanel(source.getPeriod());
		}

		@Override
		protected void activate() {
			// setVariants rebuilds the spinners. Each spinner is set to the stored quantity before
			// its listener is added, so loading does not write back to the item.
			EnumSet<ProductVariant> variants = source.getStockEntry().getVariants();
			final QuantitySpinnerPanel panel = (QuantitySpinnerPanel) get();
			panel.setVariants(variants);
			for (final ProductVariant variant : variants) {
				final NumberSpinner spinner = panel.spinnerFor(variant);
				spinner.setValueTypesafe(source.getQuantity(variant));
				spinner.addChangeListener(new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent e) {
						source.setQuantity(variant, spinner.getValueAsInt());
					}
				});
			}
		}

		@Override
		protected void perform() {
			EnumSet<ProductVariant> variants = source.getStockEntry().getVariants();
			final QuantitySpinnerPanel panel = (QuantitySpinnerPanel) get();
			for (final ProductVariant variant : variants) {
				final NumberSpinner spinner = panel.spinnerFor(variant);
				// Removes every change listener of the current spinners, including any not added
				// by activate, so they stop writing to the item.
				for (ChangeListener listener : spinner.getChangeListeners()) {
					spinner.removeChangeListener(listener);
				}
			}
			panel.clearPanel();
		}

		@Override
		protected EntryContent create() {
			return createView();
		}
	};

	public QuantityEditor(SelectableItemBase item) {
		super(new VariantAdapter(item));
	}

	@Override
	public boolean isActive() {
		// Always active, whatever the project state.
		return true;
	}

	@Override
	public String getTitle() {
		return getValue().getDescription();
	}

	/**
	 * {@inheritDoc}
	 * <hr>
	 * Nur Mengen
	 */
	@Override
	public EnumSet<CheckSection> getRequiredRights() {
		// Only MENGEN, unlike the quantity page, which also needs ENTGELTE.
		return EnumSet.of(CheckSection.MENGEN);
	}
}
