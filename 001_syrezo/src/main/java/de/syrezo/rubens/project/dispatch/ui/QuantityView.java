package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.franking.fee.Region;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.wizard.View;

import java.awt.event.ActionListener;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.event.ChangeListener;

/**
 * The view of the quantity step: one row per active region with its quantity and weight; the
 * domestic region also with its shipping plan, which is switched on, edited in a dialog and shown
 * as complete once every position is marked.
 */
class QuantityView extends View {

	private static final long serialVersionUID = 1L;

	/** The fields of one region. */
	private final class Row {

		final Region region;
		final NumberSpinner quantity = new NumberSpinner(0, 0, Integer.MAX_VALUE, 0);
		final NumberSpinner weight = new NumberSpinner(0, 0, Double.MAX_VALUE, 0);
		final JCheckBox planBox = new JCheckBox("Versandplan");
		final JButton editButton = new JButton("Bearbeiten...");
		final JLabel completeLabel = new JLabel();
		boolean withPlan;
		boolean updating;

		final ChangeListener quantityListener = e -> {
			if (!updating) {
				presenter.setQuantity(row().region, quantity.getValueAsInt());
			}
		};
		final ChangeListener weightListener = e -> {
			if (!updating) {
				presenter.setPrice(row().region, Mass.ofGrams(weight.getValueAsInt()));
			}
		};
		final ActionListener planListener = e -> presenter.setCountryEnabled(row().region,
				planBox.isSelected());
		final ActionListener editListener = e -> presenter.editCountryPrices(row().region);

		Row(Region region) {
			this.region = region;
			quantity.setValueTypesafe(presenter.getQuantity(region));
			quantity.addChangeListener(quantityListener);
			weight.addChangeListener(weightListener);
			planBox.addActionListener(planListener);
			editButton.addActionListener(editListener);
		}

		private Row row() {
			return this;
		}

		void removeListeners() {
			quantity.removeChangeListener(quantityListener);
			weight.removeChangeListener(weightListener);
			planBox.removeActionListener(planListener);
			editButton.removeActionListener(editListener);
		}
	}

	private final QuantityStep.QuantityPresenter presenter;

	private final Map<Region, Row> rows = new EnumMap<>(Region.class);

	private final JCheckBox allCountriesBox = new JCheckBox("Alle Länder");

	private final ActionListener allCountriesListener;

	/** Whether the step takes typed weights at all (only with its options). */
	private boolean pricesEnabled;

	QuantityView(QuantityStep.QuantityPresenter presenter) {
		this.presenter = presenter;
		this.allCountriesListener = e -> {
			this.presenter.setAllCountries(allCountriesBox.isSelected());
			setPricesEnabled(pricesEnabled);
		};
		allCountriesBox.addActionListener(allCountriesListener);
	}

	private Row rowOf(Region region) {
		Row row = rows.get(region);
		if (row == null) {
			row = new Row(region);
			rows.put(region, row);
		}
		return row;
	}

	/** Adds the row of a region with quantity and weight; its weight is typed as setPricesEnabled says. */
	void addCountry(Region region) {
		rowOf(region).weight.setEnabled(pricesEnabled && !allCountriesBox.isSelected());
	}

	/** Adds the rows of a region that also has a shipping plan. */
	void addCountryRows(Region region) {
		rowOf(region).withPlan = true;
	}

	void setPrice(Region region, Mass price) {
		Row row = rows.get(region);
		if (row != null) {
			row.updating = true;
			try {
				row.weight.setValueTypesafe(price == null ? 0 : price.getGrams());
			} finally {
				row.updating = false;
			}
		}
	}

	/** Shows the count of a region, as a confirmed shipping plan gives it. */
	void setQuantity(Region region, int count) {
		Row row = rows.get(region);
		if (row != null) {
			row.updating = true;
			try {
				row.quantity.setValueTypesafe(count);
			} finally {
				row.updating = false;
			}
		}
	}

	void setCountryChecked(Region region, boolean checked) {
		Row row = rowOf(region);
		row.planBox.setSelected(checked);
		row.editButton.setEnabled(checked);
	}

	/**
	 * The quantity is typed only where no shipping plan gives it. The weight of the region with the
	 * plan (Deutschland) follows its count and piece weight and is only shown.
	 */
	void setCountryEditable(Region region, boolean editable) {
		Row row = rowOf(region);
		row.quantity.setEnabled(editable);
		row.weight.setEnabled(editable && !row.withPlan);
	}

	void setCountryComplete(Region region, boolean complete) {
		rowOf(region).completeLabel.setText(complete ? "vollständig" : "unvollständig");
	}

	/**
	 * The shipping plan of the region can be switched on; a checked plan can be edited. A foreign
	 * plan is only shown.
	 */
	void setCountryActions(Region region, boolean checked, boolean domestic) {
		Row row = rowOf(region);
		row.planBox.setEnabled(domestic || checked);
		row.editButton.setEnabled(checked);
	}

	void setAllCountries(boolean selected) {
		allCountriesBox.setSelected(selected);
	}

	/**
	 * A foreign weight is typed only with the step's options and while "Alle Länder" does not make
	 * it count × piece weight: the presenter ignores the weight of such a region (setPrice).
	 */
	void setPricesEnabled(boolean enabled) {
		pricesEnabled = enabled;
		allCountriesBox.setEnabled(enabled);
		for (Row row : rows.values()) {
			if (!row.withPlan) {
				row.weight.setEnabled(enabled && !allCountriesBox.isSelected());
			}
		}
	}

	/** Lays the rows out that the presenter added. */
	void refreshLayout() {
		removeAll();
		GuiTableLayoutBuilder b = new GuiTableLayoutBuilder();
		b.add("").add("Menge").add("Gewicht (g)").nextRow();
		for (Row row : rows.values()) {
			b.add(row.region.getDisplayName()).add(row.quantity).add(row.weight);
			if (row.withPlan) {
				b.add(row.planBox).add(row.editButton).add(row.completeLabel);
			}
			b.nextRow();
		}
		b.add(allCountriesBox, 3).nextRow();
		b.layout(this);
		revalidate();
		repaint();
	}

	/** The rows stop telling the presenter and are dropped; the next bind adds them anew. */
	void clearListeners() {
		for (Row row : rows.values()) {
			row.removeListeners();
		}
		rows.clear();
	}
}
