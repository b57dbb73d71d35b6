/*
 * Shows one row per shipment quantity of the project, with a label for the shipment's name and a
 * spinner for its count, and keeps the spinners and the pallet in step. createShipmentPanel must
 * run first, because it fills the arrays and the map by transaction id that bind, unbind and
 * nameComponents walk. bind sets each spinner's range and value and then links both ways: spinner
 * changes write the pallet's quantity, the pallet's indexed "sendungen" changes set the spinner,
 * and weight changes refresh the weight text.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.am.client.OrderShipment;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.project.Consignment;

import java.awt.GridLayout;
import java.beans.IndexedPropertyChangeEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class QuantitySpinnerPanel extends AbstractWeightPanel implements MessageHandler {

	private final Consignment project;
	private JLabel[] labels;
	private NumberSpinner[] spinners;
	
	private final Map<UUID, NumberSpinner> spinnersByUuid = new HashMap<>();
	
	private final PropertyChangeListener modelListener = new ModelChangeListener();
	private final SpinnerChangeListener spinnerListener = new SpinnerChangeListener();
	
	public QuantitySpinnerPanel(Consignment project) {
		super();
		this.project = project;
	}

	@Override
	protected JPanel createShipmentPanel() {
		JPanel panel = new JPanel();
		int columns = 2;
		int rows = project.getShipmentQuantities().size();
		GridLayout layout = new GridLayout(rows, columns);
		layout.setHgap(5);
		layout.setVgap(5);
		panel.setLayout(layout);
		labels = new JLabel[rows];
		spinners = new NumberSpinner[rows];
		
		for (OrderShipment item : project.getShipmentQuantities()) {
			UUID uuid = item.getTransactionId();
			// The item's position in the list picks its label and spinner slot, so the rows follow
			// the list's order.
			int index = project.getShipmentQuantities().indexOf(item);
			labels[index] = new JLabel();
			panel.add(labels[index]);
			labels[index].setText(dataProvider.findShipment(uuid).getName());
			// bind later replaces this spinner's minimum, maximum and value.
			spinners[index]=new NumberSpinner(1.0,0.0,999999.0,0);
			spinnersByUuid.put(uuid, spinners[index]);
			panel.add(spinners[index]);
		}

		return panel;
	}

	/**
	 * Scans the map for the spinner and returns null when createShipmentPanel did not register it.
	 */
	private UUID findUuid(NumberSpinner spinner) {
		for (UUID key : spinnersByUuid.keySet()) {
			if (spinnersByUuid.get(key).equals(spinner)) {
				return key;
			}
		}
		return null;
	}

	@Override
	protected void bind(Consignment model, Consignment original) {
		// Removing the listeners first keeps a repeated bind from adding them twice.
		unbind();
		for (UUID uuid : spinnersByUuid.keySet()) {
			// The range runs from the model's quantity to the original's, so a model of 10 and an
			// original of 50 allow 10 to 50; the value comes from the pallet.
			spinnersByUuid.get(uuid).setMinimum(model.getQuantityFor(uuid));
			spinnersByUuid.get(uuid).setMaximum(original.getQuantityFor(uuid));
			spinnersByUuid.get(uuid).setValueTypesafe(pallet.getQuantityFor(uuid));
		}
		// The listeners are added only after the values are set, so setting them does not write
		// back to the pallet.
		for (NumberSpinner spinner : this.spinners) {
			spinner.addChangeListener(spinnerListener);
		}
		pallet.addPropertyChangeListener(modelListener);
		updateWeightText();
	}

	@Override
	protected void unbind() {
		for (NumberSpinner spinner : this.spinners) {
			spinner.removeChangeListener(spinnerListener);
		}
		pallet.removePropertyChangeListener(modelListener);
	}
	
	private final class SpinnerChangeListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent event) {
			NumberSpinner spinner = (NumberSpinner) event.getSource();
			UUID uuid = findUuid(spinner);
			int value = spinner.getValueAsInt();
			pallet.setQuantityFor(uuid, value);			
		}
	}
	
	private class ModelChangeListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			if (event.getPropertyName().equals("gewichtBrutto") || event.getPropertyName().equals("gewichtNetto")) {
				updateWeightText();
			} else if (event.getPropertyName().equals("sendungen")) {
				int index = ((IndexedPropertyChangeEvent) event).getIndex();
				int value = (Integer)event.getNewValue();
				Consignment source = (Consignment) event.getSource();
				NumberSpinner spinner = spinnersByUuid.get(source.getShipmentQuantities().get(index).getTransactionId());
				// Setting the value only when it differs keeps the spinner listener from writing
				// the same value back to the pallet.
				if (spinner.getValueAsInt() != value) {
					spinner.setValueTypesafe(value);
				}
			}
		}
	}
	
	@Override
	public void nameComponents(String... prefix) {
		super.nameComponents(prefix);
		for (int i = 0; i < spinners.length; i++) {
			NumberSpinner spinner = spinners[i];
			// Falls back to the plain name when labels and spinners differ in length or the label
			// is missing.
			if (labels.length != spinners.length || labels[i] == null) {
				ComponentUtils.setComponentName(spinner,"Sendungen", prefix);
			} else {
				ComponentUtils.setComponentName(spinner,StringUtils.toCamelCase(labels[i].getText())+"Sendungen", prefix);
			}
		}
	}
}
