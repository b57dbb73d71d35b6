/*
 * Panel with a titled section that edits the shipment count and the extra payment count of an
 * ExtraPaymentMenge model, keeping two number spinners in sync through bindings. In manual mode,
 * changing the shipment count tops the extra payments up to a target count. In automatic mode, a
 * label replaces the extra payment spinner. Bindings are made in the constructor and released
 * through unbind.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;
import de.syrezo.rubens.project.ExtraPaymentMenge;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ShipmentCountPanel extends JPanel implements MessageHandler {

	private static final long serialVersionUID = 1L;

	/**
	 * Shipments below this count get extra payments for the difference; for example, 30 shipments
	 * give 20 extra payments.
	 */
	protected static final int TARGET_COUNT = 50;
	
	private final ExtraPaymentMenge model;
	
	private final JLabel sendungenLabel = new JLabel("Sendungen:");
	private final NumberSpinner sendungenSpinner = new NumberSpinner(1D, 0D, Integer.MAX_VALUE, 0);
	
	private final JLabel aufzahlungenLabel = new JLabel("Aufzahlungen:");
	private final NumberSpinner aufzahlungenSpinner = new NumberSpinner(1D, 0D, Integer.MAX_VALUE, 0);
	
	private final String title;
	
	private Binding sendungenBinding;
	private Binding aufzahlungenBinding;
	
	private final boolean automaticCalculation;

	public ShipmentCountPanel(String title, ExtraPaymentMenge model, boolean automaticCalculation) {
		this.title = title;
		this.model = model;
		this.automaticCalculation = automaticCalculation;
		// Disabled from the start, so in manual mode it shows the derived extra payments but
		// cannot be edited directly.
		aufzahlungenSpinner.setEnabled(false);
		buildLayout();
		bindSpinners();
	}
	
	private void buildLayout() {
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
		builder.setGapRowHeight(2);
		builder.setBottomMargin(5);
		
		builder.addSeparator(title, 5).letCurrentColumnGrow().nextRow(); 
		
		builder.add(sendungenLabel).add(sendungenSpinner).nextRow();
		builder.add(aufzahlungenLabel);
		if (automaticCalculation) {
			// In automatic mode, a label spanning three columns takes the spinner's place, and no
			// binding is made for the extra payment count.
			builder.add(new JLabel("<automatisch berechnet>"), 3);
		} else {
			builder.add(aufzahlungenSpinner);
		}
		builder.nextRow();
		
		builder.setColumnSize(0, 90);
		builder.setColumnSize(2, 80);
		builder.layout(this);
	}
	
	private void bindSpinners() {
		// Releases any earlier bindings first, so binding again does not leave duplicate bindings
		// on the model.
		releaseBindings();
		if (model != null) {
			sendungenBinding = BindingFactory.bind(sendungenSpinner, model, "sendungen", new BindingTarget () {
				
				@Override
	            public void setValue(Object value) {
					// Reads the spinner rather than the passed value. In manual mode, 0 shipments
					// or at least TARGET_COUNT give no extra payments, while 1 to 49 give the gap
					// to 50.
					int sendungen = sendungenSpinner.getValueAsInt();
					model.setShipments(sendungen);
					if (!automaticCalculation) {
						if (sendungen > 0 && sendungen < TARGET_COUNT) {
							model.setExtraPayments(TARGET_COUNT - sendungen);
						} else {
							model.setExtraPayments(0);
						}
					}
	            }
				
				@Override
	            public void setPropertyValue(Object value, String propertyName) {
	                // Model changes are pushed back into the spinner from getSendungen.
	                sendungenSpinner.setValueTypesafe(model.getSendungen());
	            }
			});
			// Pulls the current model value into the spinner right after binding.
			sendungenBinding.modelChanged();
			
			if (!automaticCalculation) {
				aufzahlungenBinding = BindingFactory.bind(aufzahlungenSpinner, model, "aufzahlungen", new BindingTarget () {
					
					@Override
		            public void setValue(Object value) {
						model.setExtraPayments(aufzahlungenSpinner.getValueAsInt());
		            }
					
					@Override
		            public void setPropertyValue(Object value, String propertyName) {
		                aufzahlungenSpinner.setValueTypesafe(model.getExtraPayments());
		            }
				});
				aufzahlungenBinding.modelChanged();
			}
			
		}
	}
	
	public void unbind() {
		releaseBindings();
	}
	
	private void releaseBindings() {
		if (sendungenBinding != null) {
			sendungenBinding.unbind();
			sendungenBinding = null;
		}
		if (aufzahlungenBinding != null) {
			aufzahlungenBinding.unbind();
			aufzahlungenBinding = null;
		}
	}

	@Override
	public void nameComponents(String... names) {
		// Names combine the camel-cased title and label text, so panels with different titles give
		// their spinners distinct component names.
		ComponentUtils.setComponentName(sendungenSpinner, StringUtils.toCamelCase(title) + StringUtils.toCamelCase(sendungenLabel.getText()), names);
		ComponentUtils.setComponentName(aufzahlungenSpinner, StringUtils.toCamelCase(title) + StringUtils.toCamelCase(aufzahlungenLabel.getText()), names);		
	}


}
