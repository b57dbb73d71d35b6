package de.syrezo.rubens.project.postage;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.util.EnumSet;
import java.util.Set;

/**
 * A quantity tab of letters (BRIEF_NATIONAL) that shows an {@link OverviewPanel}: one spinner
 * panel per franking type and a summary table. The quantities of the positions per format and
 * franking type are shown in the panel, and edits in the panel are written to the positions.
 */
abstract class AbstractOverviewController<P extends OverviewPanel> extends BaseQuantityTab<BasePanel> {

	/** The formats letters allow under the current rates, read again on each activation. */
	protected Set<ShipmentFormat> formats;

	/** The panel built by {@link #buildPanel()}. */
	protected BasePanel panel;

	protected AbstractOverviewController(ShippingController controller) {
		super(controller);
		this.formats = EnumSet.copyOf(controller.getFormats(ProductType.BRIEF_NATIONAL));
	}

	protected abstract BasePanel buildPanel();

	@Override
	protected BasePanel createContent() {
		panel = buildPanel();
		return panel;
	}

	public BasePanel getView() {
		return getContent();
	}

	@Override
	public void activate(ProjectEvent event) {
		super.activate(event);
		formats = EnumSet.copyOf(controller.getFormats(ProductType.BRIEF_NATIONAL));
		OverviewPanel view = (OverviewPanel) getView();
		for (Franking type : new Franking[] { Franking.DV_FREIMACHUNG, Franking.ABSENDERSTEMPELUNG,
				Franking.FRANKIERSERVICE }) {
			attachPanel(view, type);
		}
		view.setSenderLine1(controller.getPostageAccount());
		view.setSenderLine2(controller.getPostageOwner());
	}

	/**
	 * Shows the quantities of the letter positions of the given franking type, per format, in the
	 * panel, and refreshes its table. Positions of a sender (the sender list) are left out: their
	 * sum is kept in the position without sender (DvFreimachungController.computeTotals).
	 */
	void attachPanel(OverviewPanel view, Franking type) {
		for (ShipmentFormat format : formats) {
			int quantity = 0;
			for (ShipmentPosition position : controller.getPositions(ProductType.BRIEF_NATIONAL, format, type)) {
				if (position.getOriginator() == null) {
					quantity += position.getQuantity();
				}
			}
			view.updateQuantity(format, type, quantity);
		}
		view.refreshTable();
	}

	/** The same as {@link #attachPanel}: the panel shows the current quantities of the type. */
	void localize(OverviewPanel view, Franking type) {
		attachPanel(view, type);
	}

	/** A quantity edited in the panel goes to the letter position of that format and type. */
	void setQuantity(ShipmentFormat format, Franking type, int quantity) {
		controller.addPosition(ProductType.BRIEF_NATIONAL, format, type).setQuantity(quantity);
	}

	/** The first line of the franking service fields: its participation number. */
	void setSenderLine1(String line) {
		controller.setPostageAccount(line);
	}

	/** The second line of the franking service fields: its supplement number. */
	void setSenderLine2(String line) {
		controller.setPostageOwner(line);
	}
}
