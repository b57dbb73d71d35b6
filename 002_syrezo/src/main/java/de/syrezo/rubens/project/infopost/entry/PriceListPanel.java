/*
 * Shows the infopost quantities as a price list: one row per size with spinners for count and
 * weight, a vario check box on every row but the postcard, then the creative option and the
 * settlement number. The presenter loads values through the per-size setters below. Each row's
 * listeners send user edits back through the presenter setter for that row's size, chosen by a
 * switch on the size. onInit lays out the components, and rows() fixes the row order for both
 * layout and naming.
 */
package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.swing.ComponentUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Zeigt die Mengen der Infopost-Einlieferung als Preisliste an: je Sendungsformat eine Zeile mit
 * Menge und Gewicht, ausser bei der Postkarte mit Vario, dazu die Option Kreativ und die
 * Abrechnungsnummer.
 */
class PriceListPanel extends AbstractView {

	private static final long serialVersionUID = 1L;

	private final PriceListPresenter presenter;

	private final AgbPeriod context;

	/**
	 * The postcard row is built without vario, so its check box is never laid out and its vario
	 * switch is never reached from the screen.
	 */
	private final FormatRow postcard = new FormatRow(ShipmentFormat.POSTKARTE, false);
	private final FormatRow standard = new FormatRow(ShipmentFormat.STANDARD, true);
	private final FormatRow compact = new FormatRow(ShipmentFormat.KOMPAKT, true);
	private final FormatRow large = new FormatRow(ShipmentFormat.GROSS, true);
	private final FormatRow maxi = new FormatRow(ShipmentFormat.MAXI, true);

	/**
	 * Its action listener is attached in onInit and forwards the selection to the presenter's
	 * setOption.
	 */
	private final JCheckBox optionCheck = new JCheckBox(ProductOption.KREATIV.toString());

	private final JLabel settlementLabel = new JLabel();

	PriceListPanel(PriceListPresenter presenter, AgbPeriod context) {
		super();
		this.presenter = presenter;
		this.context = context;
	}

	/**
	 * Clears the panel first and then rebuilds a four-column table: a header row, one row per size
	 * in rows() order, the option check box spanning two columns, and the settlement label
	 * spanning three.
	 */
	@Override
	public void onInit() {
		removeAll();
		GuiTableLayoutBuilder mb = new GuiTableLayoutBuilder();
		mb.add("").add("Sendungen:").add("Gewicht (g):").add("").nextRow();
		for (FormatRow row : rows()) {
			row.addTo(mb);
		}
		mb.add(optionCheck, 2, 1).nextRow();
		mb.add("Abrechnungsnummer:").add(settlementLabel, 3, 1).nextRow();
		mb.layout(this);
		optionCheck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				PriceListPanel.this.presenter.setOption(optionCheck.isSelected());
			}
		});
	}

	/**
	 * The fixed order postcard, standard, compact, large, maxi is the top-to-bottom order of the
	 * rows and the order in which their components are named.
	 */
	private FormatRow[] rows() {
		return new FormatRow[] { postcard, standard, compact, large, maxi };
	}

	/**
	 * Names each row's spinners and check box from the size name plus a suffix, for example the
	 * size name followed by "Sendungen" for the count spinner.
	 */
	@Override
	public void nameComponents(String... componentName) {
		for (FormatRow row : rows()) {
			row.nameComponents(componentName);
		}
		ComponentUtils.setComponentName(optionCheck, "Kreativ", componentName);
	}

	/**
	 * Called by the presenter to load a value; the weight setters take int while user edits reach
	 * the presenter as double.
	 */
	void setPostcardQuantity(int quantity) {
		postcard.quantitySpinner.setValueTypesafe(quantity);
	}

	void setPostcardWeight(int weight) {
		postcard.weightSpinner.setValueTypesafe(weight);
	}

	void setStandardQuantity(int quantity) {
		standard.quantitySpinner.setValueTypesafe(quantity);
	}

	void setStandardWeight(int weight) {
		standard.weightSpinner.setValueTypesafe(weight);
	}

	void setStandardWeightEnabled(boolean enabled) {
		standard.weightSpinner.setEnabled(enabled);
	}

	void setStandardVario(boolean vario) {
		standard.varioCheck.setSelected(vario);
	}

	void setCompactQuantity(int quantity) {
		compact.quantitySpinner.setValueTypesafe(quantity);
	}

	void setCompactWeight(int weight) {
		compact.weightSpinner.setValueTypesafe(weight);
	}

	void setCompactWeightEnabled(boolean enabled) {
		compact.weightSpinner.setEnabled(enabled);
	}

	void setCompactVario(boolean vario) {
		compact.varioCheck.setSelected(vario);
	}

	void setLargeQuantity(int quantity) {
		large.quantitySpinner.setValueTypesafe(quantity);
	}

	void setLargeWeight(int weight) {
		large.weightSpinner.setValueTypesafe(weight);
	}

	void setLargeWeightEnabled(boolean enabled) {
		large.weightSpinner.setEnabled(enabled);
	}

	void setLargeVario(boolean vario) {
		large.varioCheck.setSelected(vario);
	}

	void setMaxiQuantity(int quantity) {
		maxi.quantitySpinner.setValueTypesafe(quantity);
	}

	void setMaxiWeight(int weight) {
		maxi.weightSpinner.setValueTypesafe(weight);
	}

	void setMaxiWeightEnabled(boolean enabled) {
		maxi.weightSpinner.setEnabled(enabled);
	}

	void setMaxiVario(boolean vario) {
		maxi.varioCheck.setSelected(vario);
	}

	/**
	 * A null number is shown as an empty label.
	 */
	void setSettlementNumber(String number) {
		settlementLabel.setText(number == null ? "" : number);
	}

	/**
	 * Eine Zeile der Preisliste; Eingaben gehen an die Setter des Praesenters fuer das Format.
	 */
	private class FormatRow {

		private final ShipmentFormat format;
		private final boolean withVario;
		private final NumberSpinner quantitySpinner = new NumberSpinner(1.0, 0.0, 2.147483647E9, 0);
		private final NumberSpinner weightSpinner = new NumberSpinner(1.0, 1.0, 1000.0);
		private final JCheckBox varioCheck = new JCheckBox();

		FormatRow(ShipmentFormat format, boolean withVario) {
			this.format = format;
			this.withVario = withVario;
			quantitySpinner.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					quantityChanged(quantitySpinner.getValueAsInt());
				}
			});
			weightSpinner.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					weightChanged(weightSpinner.getValueAsDouble());
				}
			});
			// setSelected from the presenter fires no action event, so loading does not call back.
			varioCheck.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					varioChanged(varioCheck.isSelected());
				}
			});
		}

		/**
		 * The vario text is read from the terms period on each layout. A row without vario still
		 * adds an empty cell, so every row keeps the header's four columns.
		 */
		void addTo(GuiTableLayoutBuilder mb) {
			varioCheck.setText(ProductVariant.VARIO.getLabel(context));
			mb.add(format.getLabel(ProductType.INFOPOST_NATIONAL) + ":").add(quantitySpinner).add(weightSpinner);
			if (withVario) {
				mb.add(varioCheck);
			} else {
				mb.add("");
			}
			mb.nextRow();
		}

		/**
		 * The vario check box is named even on the postcard row, where it is not laid out.
		 */
		void nameComponents(String... componentName) {
			String name = format.getName();
			ComponentUtils.setComponentName(quantitySpinner, name + "Sendungen", componentName);
			ComponentUtils.setComponentName(weightSpinner, name + "Gewicht", componentName);
			ComponentUtils.setComponentName(varioCheck, name + "Vario", componentName);
		}

		/**
		 * Any size outside the four named cases goes to the maxi setter, so a row for a new size
		 * would update the maxi quantity.
		 */
		private void quantityChanged(int quantity) {
			switch (format) {
			case POSTKARTE:
				presenter.setPostcardQuantity(quantity);
				break;
			case STANDARD:
				presenter.setStandardQuantity(quantity);
				break;
			case KOMPAKT:
				presenter.setCompactQuantity(quantity);
				break;
			case GROSS:
				presenter.setLargeQuantity(quantity);
				break;
			default:
				presenter.setMaxiQuantity(quantity);
			}
		}

		private void weightChanged(double weight) {
			switch (format) {
			case POSTKARTE:
				presenter.setPostcardWeight(weight);
				break;
			case STANDARD:
				presenter.setStandardWeight(weight);
				break;
			case KOMPAKT:
				presenter.setCompactWeight(weight);
				break;
			case GROSS:
				presenter.setLargeWeight(weight);
				break;
			default:
				presenter.setMaxiWeight(weight);
			}
		}

		/**
		 * POSTKARTE has no case here and would fall to the maxi setter, but the postcard row's
		 * check box is not on screen, so it fires no action.
		 */
		private void varioChanged(boolean vario) {
			switch (format) {
			case STANDARD:
				presenter.setStandardVario(vario);
				break;
			case KOMPAKT:
				presenter.setCompactVario(vario);
				break;
			case GROSS:
				presenter.setLargeVario(vario);
				break;
			default:
				presenter.setMaxiVario(vario);
			}
		}
	}
}
