package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.OrderShipment;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.project.Consignment;

import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Pallet panel of the CopyBalancePanel: one spinner per shipment record of the pallet, keyed by
 * the record's shipment id.
 */
class CopyState extends ShipmentPanel {

	private static final long serialVersionUID = 1L;
	private final Map<UUID, NumberSpinner> spinners = new LinkedHashMap<>();

	/**
	 * @param sourcePallet the pallet the dialog moves from; not needed by the panel itself
	 */
	CopyState(Consignment sourcePallet) {
	}

	@Override
	protected JPanel createShipmentsPanel() {
		JPanel panel = new JPanel(new GridLayout(0, 2, 5, 2));
		for (OrderShipment record : pallet.getShipmentQuantities()) {
			UUID id = record.getTransactionId();
			ShipmentPosition position = model.findShipment(id);
			panel.add(new JLabel(position != null ? position.getName() : String.valueOf(record.getShipment())));
			NumberSpinner spinner = new NumberSpinner(0.0, 0.0, 999999.0, 0);
			// An edit goes to the pallet only when it differs, so reloading does not fire again.
			spinner.addChangeListener(e -> {
				int count = spinner.getValueAsInt();
				if (pallet.getQuantityFor(id) != count) {
					pallet.setQuantityFor(id, count);
				}
			});
			spinners.put(id, spinner);
			panel.add(spinner);
		}
		// the balancing handler changes all three pallets, so each panel follows its own
		pallet.addPropertyChangeListener(e -> loadShipments());
		return panel;
	}

	/**
	 * No record can hold more than the second pallet has of that shipment.
	 */
	@Override
	protected void setPallets(Consignment first, Consignment second) {
		for (Map.Entry<UUID, NumberSpinner> entry : spinners.entrySet()) {
			entry.getValue().setMaximum(second.getQuantityFor(entry.getKey()));
		}
		loadShipments();
	}

	@Override
	protected void loadShipments() {
		for (Map.Entry<UUID, NumberSpinner> entry : spinners.entrySet()) {
			int count = pallet.getQuantityFor(entry.getKey());
			if (entry.getValue().getValueAsInt() != count) {
				entry.getValue().setValueTypesafe(count);
			}
		}
		updateWeightText();
	}

	@Override
	public void setNamePrefix(String... prefix) {
		super.setNamePrefix(prefix);
		int i = 0;
		for (NumberSpinner spinner : spinners.values()) {
			UiUtils.setComponentName(spinner, "Sendungen" + i++, prefix);
		}
	}
}
