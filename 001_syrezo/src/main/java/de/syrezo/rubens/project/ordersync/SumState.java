package de.syrezo.rubens.project.ordersync;

import de.syrezo.franking.fee.Insert;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.project.Consignment;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Pallet panel of the SumBalancePanel: one spinner per insert of the sending plan, bound to the
 * pallet's count for that insert.
 */
class SumState extends ShipmentPanel {

	private static final long serialVersionUID = 1L;
	private final List<NumberSpinner> spinners = new ArrayList<>();

	@Override
	protected JPanel createShipmentsPanel() {
		JPanel panel = new JPanel(new GridLayout(0, 2, 5, 2));
		for (Insert insert : sendingPlan) {
			panel.add(new JLabel(insert.getDisplayName()));
			NumberSpinner spinner = new NumberSpinner(0.0, 0.0, 999999.0, 0);
			// An edit goes to the pallet only when it differs, so reloading does not fire again.
			spinner.addChangeListener(e -> {
				int count = spinner.getValueAsInt();
				if (pallet.getInsertCount(insert) != count) {
					pallet.setInsertCount(insert, count);
				}
			});
			spinners.add(spinner);
			panel.add(spinner);
		}
		// the balancing handler changes all three pallets, so each panel follows its own
		pallet.addPropertyChangeListener(e -> loadShipments());
		return panel;
	}

	/**
	 * No insert can hold more than the second pallet has of it.
	 */
	@Override
	protected void setPallets(Consignment first, Consignment second) {
		int i = 0;
		for (Insert insert : sendingPlan) {
			spinners.get(i++).setMaximum(second.getInsertCount(insert));
		}
		loadShipments();
	}

	@Override
	protected void loadShipments() {
		int i = 0;
		for (Insert insert : sendingPlan) {
			NumberSpinner spinner = spinners.get(i++);
			if (spinner.getValueAsInt() != pallet.getInsertCount(insert)) {
				spinner.setValueTypesafe(pallet.getInsertCount(insert));
			}
		}
		updateWeightText();
	}

	@Override
	public void setNamePrefix(String... prefix) {
		super.setNamePrefix(prefix);
		for (int i = 0; i < spinners.size(); i++) {
			UiUtils.setComponentName(spinners.get(i), "Sendungen" + i, prefix);
		}
	}
}
