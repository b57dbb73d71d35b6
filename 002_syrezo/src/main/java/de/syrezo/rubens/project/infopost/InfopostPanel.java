/*
 * Builds a Swing panel with one PostageRow per entry of the region map. Each row has a shipment
 * spinner and, when weight is shown, a weight spinner, each bound both ways to the row's
 * ExtraPaymentMenge. Editing a shipment count writes it to the model and then calls the abstract
 * applyTo, so a subclass can recompute the supplement. The constructor creates the rows, then lays
 * them out, then binds them. The AUFZAHLUNGEN row becomes selectedRow, which getSendungenSpinner
 * and setSpinnersEnabled act on, and dispose releases the bindings.
 */
package de.syrezo.rubens.project.infopost;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ExtraPaymentMenge;
import de.syrezo.quantity.Mass;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;
import de.syrezo.rubens.project.ExtraPaymentMenge;
import de.syrezo.rubens.project.delivery.SpinnerNotePanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JSpinner;

public abstract class InfopostPanel 
extends SpinnerNotePanel 
implements MessageHandler {

	/**
	 * The row whose region is AUFZAHLUNGEN, or null when the map has no such entry.
	 */
	private PostageRow selectedRow;
	ArrayList<Integer> sendungLimits = new ArrayList<>(10);
	ArrayList<Integer> weightLimits = new ArrayList<>(10);

	
	
	/**
	 * The class is not static, so it reads the panel's showWeight and calls the panel's applyTo
	 * from its bindings.
	 */
	class PostageRow implements MessageHandler {
		
		private final Region 				kind;
		private final JLabel 				label;
		private Binding 	   sendungenBinding;
		private Binding 	   gewichtBinding;
		private final NumberSpinner 		sendungenSpinner;
		private final NumberSpinner 		gewichtSpinner;
		private final JLabel 				sendungenLabel;
		private final JLabel 				gewichtLabel;
		private final ExtraPaymentMenge 	item;

		private PostageRow(Region kind, ExtraPaymentMenge item) {
			super();
			this.kind = kind;
			this.label = new JLabel(kind.getDisplayName() + ":");
			this.item = item;
			
			// 2147483647 is Integer.MAX_VALUE, the same width as the int that the binding reads
			// back with getValueAsInt.
			this.sendungenSpinner = new NumberSpinner(1D, 0D, 2147483647D, 0);
			this.gewichtSpinner = new NumberSpinner(1D, 0D, 1000000D);
			this.sendungenLabel = new JLabel("Sendungen");
			this.gewichtLabel = new JLabel("Gewicht [kg]");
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

		public JLabel getSendungenLabel() {
			return sendungenLabel;
		}

		public JLabel getGewichtLabel() {
			return gewichtLabel;
		}
		
		/**
		 * The binding keys come from the region's toString. setValue carries a spinner edit into
		 * the item and then calls applyTo with that same item. setPropertyValue refreshes both
		 * spinners from the item.
		 */
		public void bind() {
			String bindingKey = this.kind.toString();
			this.sendungenBinding = BindingFactory.bind(this.sendungenSpinner, item, bindingKey, new BindingTarget() {
				
				@Override
				public void setValue(Object bean) {
					final int sendungen = sendungenSpinner.getValueAsInt();
					item.setShipments(sendungen);
					applyTo(item);
				}

				@Override
				public void setPropertyValue(Object bean, String propertyName) {
					final int sendungen = PostageRow.this.item.getSendungen();
					sendungenSpinner.setValueTypesafe(sendungen);
					gewichtSpinner.setValueTypesafe(item.getGewicht().kilograms().doubleValue());
				}
			});
			this.sendungenBinding.modelChanged();
			
			// Without weight, gewichtBinding stays null, and unbind allows for that. The
			// "-gewicht" suffix keeps this key apart from the region's shipment key.
			if (showWeight) {
				String gewichtBindingKey = this.kind.toString() + "-gewicht";
				this.gewichtBinding = BindingFactory.bind(gewichtSpinner, item, gewichtBindingKey, new BindingTarget() {

					@Override
					public void setValue(Object bean) {
						double weightValueInKg = gewichtSpinner.getValueAsDouble();
						// The spinner holds kilograms, so the value is wrapped as a Mass before it
						// is stored.
						item.setWeight(Mass.ofKilograms(weightValueInKg));
					}

					@Override
					public void setPropertyValue(Object bean, String propertyName) {
						gewichtSpinner.setValueTypesafe(item.getGewicht().kilograms().doubleValue());
					}
				});
				gewichtBinding.modelChanged();
			}
		}
		
		/**
		 * Clearing each binding after unbinding it makes a second call harmless, which
		 * bindListeners relies on.
		 */
		public void unbind() {
			if (this.sendungenBinding != null) {
				this.sendungenBinding.unbind();
				this.sendungenBinding = null;
			}
			if (this.gewichtBinding != null) {
				this.gewichtBinding.unbind();
				this.gewichtBinding = null;
			}
		}

		public Region getKind() {
			return kind;
		}

		public long getSendungenCount() {
			return this.sendungenSpinner.getValueAsLong();
		}

		public boolean isAufzahlungen() {
			return this.getKind().equals(Region.AUFZAHLUNGEN);
		}
		
		/**
		 * Each spinner name is the camel-cased row label plus a fixed suffix. The prefix is passed
		 * through unchanged.
		 */
		@Override
		public void nameComponents(String... prefix) {
			ComponentUtils.setComponentName(sendungenSpinner, StringUtils.toCamelCase(label.getText()) + "Sendungen", prefix);
			ComponentUtils.setComponentName(gewichtSpinner,   StringUtils.toCamelCase(label.getText()) + "Gewicht",   prefix);
		}
	}
	
	

    private final List<PostageRow> rows = new ArrayList<>();
	private final String prefix;
	private final boolean showWeight;
	private final List<JSpinner> spinners = new ArrayList<>();
	private final List<JLabel> labels = new ArrayList<>(); 
	private GuiTableLayoutBuilder builder;
	
	/**
	 * Rows follow the iteration order of the data map, and that order is also their layout order.
	 * If several entries were AUFZAHLUNGEN, the last one seen would be kept. Non-supplement rows
	 * whose item is computed have their spinner and label collected so buildLayout can disable
	 * them.
	 */
	public InfopostPanel(String prefix, Map<Region, ExtraPaymentMenge> data, boolean weight) {
    	super();
    	this.prefix = prefix;
    	
    	this.showWeight = weight;
		int aufzahlungen = -1;
    	for (Map.Entry<Region, ExtraPaymentMenge> entry : data.entrySet()) {
    		PostageRow row = new PostageRow(entry.getKey(), entry.getValue());
    		this.rows.add(row);
    		if (row.isAufzahlungen()) {
    			aufzahlungen = this.rows.indexOf(row);
    		} else {
				if (entry.getValue().isComputed()) {
					spinners.add(row.getSendungenSpinner());
					labels.add(row.getSendungenLabel());
				}
			}
    	}
    	
    	if (aufzahlungen != -1) {
			this.selectedRow = this.getRows().get(aufzahlungen);
			assert this.selectedRow.isAufzahlungen();
		}
		// Layout must come before binding so that every component is in place before the model
		// values reach it.
		buildLayout();
		bindListeners();
	}

	@Override
	protected void addNote(JLabel noteLabel) {
		builder.add(noteLabel, 7, 1);
	}
	 
    /**
     * Each row puts its label and shipment spinner on one line. With weight shown, the "Sendungen"
     * label ends that line, and a row that is not the supplement gets a second line with an empty
     * first cell, the weight spinner and its label. The extra nextRow after each row leaves a gap.
     */
    private void buildLayout() {
    	
    	builder = GuiTableLayoutBuilder.createWithoutMargins();
		builder.setGapRowHeight(2);
    	builder.setBottomMargin(5);

		builder.addSeparator(this.prefix, 7).letCurrentColumnGrow().nextRow();
		
		for (PostageRow row : getRows()) {

			builder.add(row.getLabel()).add(row.getSendungenSpinner()); 
			if (showWeight) {
				builder.add(row.getSendungenLabel())
					   .nextRow();
				if (!row.isAufzahlungen()) {
					builder.skip().add(row.getGewichtSpinner()); 
					builder.add(row.getGewichtLabel())
				   		   .nextRow();
				}
			}
			builder.nextRow();
		}
		
		disableSpinnersAndLabels(spinners, labels);
		
		// Fixes the widths of the label column (0) and of column 2.
		builder.setColumnSize(0, 90);
		builder.setColumnSize(2, 80);
		
		builder.layout(this);
	}

	private void bindListeners() {
		
		// Existing bindings are removed first, so repeated calls never stack duplicate bindings on
		// a spinner.
		unbindListeners();
		
		for (PostageRow row : getRows()) {
			row.bind();
		}
	}
	
	private void unbindListeners() {
		for (PostageRow row : getRows()) {
			row.unbind();
		}
	}

	/**
	 * Call this when the panel is discarded, so the row models no longer hold on to its spinners.
	 */
	public void dispose() {
		unbindListeners();
	}
	
	protected List<PostageRow> getRows() {
		return rows;
	}

	/**
	 * called after the sendungen of a row have been changed in its spinner
	 */
	abstract void applyTo(ExtraPaymentMenge menge);

	/**
	 * Returns the spinner of the supplement row, not of any other row.
	 */
	public NumberSpinner getSendungenSpinner() {
		return this.selectedRow.getSendungenSpinner();
	}

	/**
	 * This does nothing when the map has no AUFZAHLUNGEN entry.
	 */
	protected void setSpinnersEnabled(boolean enabled) {
		if (selectedRow != null) {
			selectedRow.getSendungenSpinner().setEnabled(enabled);
		}
	}

	/**
	 * Only the first prefix element is used. For example, "Export" names each row with
	 * "ExportInfopostInternational", and no prefix gives "InfopostInternational".
	 */
	@Override
	public void nameComponents(String... prefix) {
		
		String combined = "InfopostInternational";
		for (PostageRow row : this.rows) {
			if (prefix != null && prefix.length != 0) {
				String localized = prefix[0] + "InfopostInternational";
				row.nameComponents(localized);
			} else {
				row.nameComponents(combined);
			}
		}
		
	}
}
