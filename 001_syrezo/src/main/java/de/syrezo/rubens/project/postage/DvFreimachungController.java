/*
 * Sums, for each shipment format, the national-letter DV_FREIMACHUNG positions that carry an
 * originator, and writes each sum into that format's own position after the ShipmentGroups dialog
 * is opened. The overview panel is then reattached, and the DV_FREIMACHUNG spinners stay enabled
 * only if none of the positions had an originator.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

class DvFreimachungController extends
		AbstractOverviewController<SenderListPanel> {

	DvFreimachungController(ShippingController controller) {
		super(controller);
	}

	protected SenderListPanel createPanel() {
		return new SenderListPanel(this);
	}

	@Override
	protected BasePanel buildPanel() {
		return createPanel();
	}

	void confirm() {
		new ShipmentGroups(controller, formats).open();
		computeTotals();
	}

	private void computeTotals() {
		boolean enabled = true;
		controller.getPositions(ProductType.BRIEF_NATIONAL, null,
				Franking.DV_FREIMACHUNG);
		for (ShipmentFormat type : formats) {
			int total = 0;
			for (ShipmentPosition position : controller.getPositions(
					ProductType.BRIEF_NATIONAL, type,
					Franking.DV_FREIMACHUNG)) {
				if (position.getOriginator() != null) {
					total += position.getQuantity();
					// A single originator-bearing position in any format is enough to disable the
					// spinners for all formats.
					enabled = false;
				}
			}
			// The sum is written even when it is zero, so a format with no originator-bearing
			// positions ends up with quantity 0.
			controller.addPosition(ProductType.BRIEF_NATIONAL, type,
					Franking.DV_FREIMACHUNG).setQuantity(total);
		}
		OverviewPanel overviewPanel = (OverviewPanel) getView();
		attachPanel(overviewPanel, Franking.DV_FREIMACHUNG);
		overviewPanel.setTypeEnabled(Franking.DV_FREIMACHUNG, enabled);
	}

}
