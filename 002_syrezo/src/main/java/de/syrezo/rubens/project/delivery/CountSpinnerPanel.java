package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.OrderPosition;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;

import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CountSpinnerPanel extends JPanel implements MessageHandler {
	/* Labels for spinners. */
	private JLabel[] labels;

	/* Spinners. */
	private NumberSpinner[] spinners;

	/** Quantities edited by the spinners. */
	private final OrderPosition[] shipments;

	/** Labels for spinners. */
	private final String[] captions;

	/** Binding for spinners. */
	private Binding[] bindings;

	/** Serialization. */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 *
	 * @param panelTitle
	 *            Title of the panel.
	 * @param shipmentCount
	 *            Count.
	 */
	public CountSpinnerPanel(String panelTitle, OrderPosition shipmentCount) {
		// A single count is captioned "Sendungen".
		this(panelTitle, new OrderPosition[] { shipmentCount }, new String[] { "Sendungen" });
	}

	/**
	 * Constructor.
	 *
	 * @param panelTitle
	 *            Title of the panel.
	 * @param shipmentCounts
	 *            Quantities by country; the countries are used as captions.
	 */
	public CountSpinnerPanel(String panelTitle, Map<Region, OrderPosition> shipmentCounts) {
		// Relies on the map's values and keys iterating in the same order, so caption i belongs to
		// count i.
		this(panelTitle, shipmentCounts.values().toArray(new OrderPosition[shipmentCounts.size()]),
				TextUtil.toStringArray(shipmentCounts.keySet().toArray()));
	}

	/**
	 * Constructor.
	 *
	 * @param panelTitle
	 *            Title of the panel.
	 * @param shipments
	 *            Quantities.
	 * @param captions
	 *            Captions. Must be of same size as quantities array.
	 */
	public CountSpinnerPanel(String panelTitle, OrderPosition[] shipments, String[] captions) {
		// Null arrays or unequal lengths are rejected. Empty arrays are allowed and give only the
		// title separator.
		if (shipments == null || captions == null) {
			throw new IllegalArgumentException();
		} else if (shipments.length != captions.length) {
			throw new IllegalArgumentException(
					"Unterschiedliche Anzahl an Mengen und Beschriftungen wurden übergeben.");
		}

		this.shipments = shipments;
		this.captions = captions;
		buildLayout(panelTitle);
		bindSpinners();
	}

	/**
	 * Builds panel with the correct number of labels and spinners displayed.
	 *
	 * @param panelTitle
	 *            Title of the panel.
	 */
	private void buildLayout(String panelTitle) {
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
		builder.setGapRowHeight(2);
		builder.setBottomMargin(5);

		builder.addSeparator(panelTitle, 5).letCurrentColumnGrow().nextRow();

		int count = shipments.length;
		labels = new JLabel[count];
		spinners = new NumberSpinner[count];
		bindings = new Binding[count];

		for (int i = 0; i < count; i++) {
			labels[i] = new JLabel(captions[i] + ":");

			spinners[i] = new NumberSpinner(1.0, 0.0, (double) Integer.MAX_VALUE, 0);
			// The label text includes the trailing colon added above.
			String name = TextUtil.toCamelCase(panelTitle) + TextUtil.toCamelCase(labels[i].getText());
			ComponentUtils.setComponentName(spinners[i], name, "");

			builder.add(labels[i]).add(spinners[i]).nextRow();
		}

		builder.setColumnSize(0, 90);
		builder.setColumnSize(2, 80);
		builder.layout(this);
	}

	/**
	 * Uses binding to assign values for quantities.
	 */
	private void bindSpinners() {
		// Unbinding first means re-binding never leaves an old binding attached.
		unbindSpinners();

		for (int i = 0; i < shipments.length; i++) {
			bindings[i] = BindingFactory.bind(spinners[i], shipments[i], "sendungen", new CountSpinnerListener(i));
			// Loads the current counts into the spinners.
			bindings[i].modelChanged();
		}
	}

	/**
	 * Unbinds all spinners.
	 */
	private void unbindSpinners() {
		for (int i = 0; i < shipments.length; i++) {
			if (bindings[i] != null) {
				bindings[i].unbind();
				bindings[i] = null;
			}
		}
	}

	/**
	 * Releases resources.
	 */
	public void release() {
		unbindSpinners();
	}

	/**
	 * Cares for binding events.
	 */
	private class CountSpinnerListener implements BindingTarget {
		/** The index of the respective quantity. */
		private final int index;

		/**
		 * Constructor.
		 *
		 * @param index
		 *            Index.
		 */
		public CountSpinnerListener(int index) {
			// Each listener stays tied to one spinner and its count.
			this.index = index;
		}

		@Override
		public void setValue(Object value) {
			shipments[index].setShipments(spinners[index].getValueAsInt());
		}

		@Override
		public void setPropertyValue(Object value, String propertyName) {
			spinners[index].setValueTypesafe(shipments[index].getSendungen());
		}
	}

	@Override
	public void accept(String... caller) {
		// Overrides the names set in buildLayout with a fixed context plus the caller.
		String context = "BriefsendungenNationalFrankierservice";

		for (int i = 0; i < spinners.length; i++) {
			String name = context + TextUtil.toCamelCase(labels[i].getText());
			ComponentUtils.setComponentName(spinners[i], name, caller);
		}
	}
}
