/*
 * Swing panel with one row per region for entering the number of kilo-tariff letter shipments and,
 * optionally, their weight in kilograms. Each Row owns a label and two spinners and binds them
 * both ways to its BriefKilotarifMenge: spinner edits are written into the model, and model
 * changes are copied back into the spinner. The constructor builds the rows, lays them out, binds
 * them and then names the components, in that order.
 */
package de.syrezo.rubens.project.briefe.kilotarif.ui;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.franking.fee.Region;
import de.syrezo.pricing.kilotarif.BriefKilotarifMenge;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.delivery.OptionPanel;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

public class BriefeZumKilotarifMengenPanel extends OptionPanel implements
		MessageHandler {
	private static final String TITLE = "Briefe zum Kilotarif";

	/**
	 * Serves both as the visible caption next to the shipments spinner and as the component name
	 * given to that spinner.
	 */
	final String SENDUNGEN_LABEL = "Sendungen";
	final String GEWICHT_LABEL = "Gewicht [kg]";

	private final List<Row> rows;
	/**
	 * When false, each row shows only its label and shipments spinner; the weight spinner is still
	 * created and bound, just never added to the layout.
	 */
	private final boolean showWeight;

	/**
	 * <p>
	 * Eine Zeile.
	 * </p>
	 */
	private class Row implements MessageHandler {
		private JLabel label;
		private NumberSpinner sendungenSpinner;
		private NumberSpinner gewichtSpinner;
		private final BriefKilotarifMenge model;
		private Binding sendungenBinding, gewichtBinding;

		private Row(Region country, BriefKilotarifMenge model) {
			this.model = model;
			label = new JLabel(country.getName() + ":");
			sendungenSpinner = new NumberSpinner(1.0, 0.0, Integer.MAX_VALUE, 0);
			gewichtSpinner = new NumberSpinner(1.0, 0.0, 1000.0 * 1000);
		}

		public JLabel getLabel() {
			return label;
		}

		public NumberSpinner getSendungenSpinner() {
			return sendungenSpinner;
		}

		public NumberSpinner getGewichtSpinner() {
			return gewichtSpinner;
		}

		/**
		 * modelChanged is called right after each binding is made, so the spinner takes the
		 * model's current value before the user edits it.
		 */
		public void bind() {
			sendungenBinding = BindingFactory.bind(sendungenSpinner, model,
					"sendungen", new BindingTarget() {
						@Override
						public void setValue(Object value) {
							// The value argument is not used; the count is read from the spinner
							// as an int.
							model.setSendungen(sendungenSpinner.getValueAsInt());
						}

						@Override
						public void setPropertyValue(Object value, String property) {
							sendungenSpinner.setValueTypesafe(model
									.getSendungen());
						}
					});

			sendungenBinding.modelChanged();
			gewichtBinding = BindingFactory.bind(gewichtSpinner, model,
					"gewichtmenge", new BindingTarget() {
						@Override
						public void setValue(Object value) {
							model.setWeight(Mass.ofKilograms(gewichtSpinner
									.getValueAsDouble()));
						}

						@Override
						public void setPropertyValue(Object value, String property) {
							gewichtSpinner.setValueTypesafe(model.getGewicht()
									.getValue().doubleValue());
						}
					});

			gewichtBinding.modelChanged();
		}

		/**
		 * The null checks let unbind run repeatedly, or before any bind, without effect.
		 */
		public void unbind() {
			if (sendungenBinding != null) {
				sendungenBinding.unbind();
				sendungenBinding = null;
			}

			if (gewichtBinding != null) {
				gewichtBinding.unbind();
				gewichtBinding = null;
			}
		}

		@Override
		public void accept(String... prefix) {
			// The weight spinner is named with the fixed text GewichtKg, not with GEWICHT_LABEL.
			ComponentUtils.setComponentName(sendungenSpinner, SENDUNGEN_LABEL,
					prefix);
			ComponentUtils
					.setComponentName(gewichtSpinner,
							"GewichtKg",
							prefix);
		}
	}

	public BriefeZumKilotarifMengenPanel(Map<Region, BriefKilotarifMenge> models, boolean showWeight) {
		super();
		this.showWeight = showWeight;
		rows = new ArrayList<>();

		// Rows follow the iteration order of the map. With an EnumMap this is the declaration
		// order of Region.
		for (Map.Entry<Region, BriefKilotarifMenge> entry : models
				.entrySet()) {
			rows.add(new Row(entry.getKey(), entry.getValue()));
		}

		buildLayout();
		bindRows();
		accept();
	}

	private void buildLayout() {
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder
				.createWithoutMargins();
		builder.setGapRowHeight(2);
		builder.setBottomMargin(5);
		builder.addSeparator(TITLE, 7).letCurrentColumnGrow().nextRow();

		for (Row row : rows) {
			// Every row puts its label and shipments spinner on one line. With showWeight, the
			// shipments caption closes that line, and a second line skips the label column to
			// place the weight spinner and its caption.
			builder.add(row.getLabel()).add(row.getSendungenSpinner());

			if (showWeight) {
				builder.add(SENDUNGEN_LABEL).nextRow();
				builder.skip().add(row.getGewichtSpinner());
				builder.add(GEWICHT_LABEL).nextRow();
			}

			builder.nextRow();
		}

		builder.setColumnSize(0, 90);
		builder.setColumnSize(2, 80);
		builder.layout(this);
	}

	private void bindRows() {
		// Row.bind overwrites its binding fields without unbinding them, so old bindings are
		// released here first.
		unbindRows();

		for (Row row : rows) {
			row.bind();
		}
	}

	private void unbindRows() {
		for (Row row : rows)
			row.unbind();
	}

	@Override
	public void refresh() {
		// Only removes the bindings. The rows stay visible but no longer sync with their models,
		// and bindRows is called only from the constructor.
		unbindRows();
	}

	@Override
	public void setSections(EnumSet<ProductType> sections) {
	}

	@Override
	public void accept(String... prefix) {
		// The incoming prefix is ignored, and every row's spinners are named under this fixed
		// prefix.
		final String pf = "MengenBriefeZumKilotarifInternational";

		for (Row row : rows) {
			row.accept(pf);
		}
	}

}
