package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.booking.Destinations;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dialogs.ShippingPlanDialog;
import de.syrezo.rubens.swing.OkCancelDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shipping plans of the "Frankieservice" letters: one row per size with the number of copies of
 * its plan and a button that edits the plan. The plans are edited in place; on confirmation each
 * is handed to the {@link PostageAssignable}.
 */
class PostageDialog extends OkCancelDialog {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	private final PostageAssignable assignable;

	private final Map<ShipmentFormat, Destinations> plans = new LinkedHashMap<ShipmentFormat, Destinations>();

	private final Map<ShipmentFormat, JLabel> countLabels = new LinkedHashMap<ShipmentFormat, JLabel>();

	PostageDialog(JFrame owner, PostageAssignable assignable) {
		super(owner);
		this.assignable = assignable;
		setTitle("Versandplan");
	}

	/**
	 * Adds a size with its shipping plan; call before {@link #build()}.
	 */
	void addItem(ShipmentFormat size, Destinations destinations) {
		plans.put(size, destinations);
	}

	/**
	 * Lays out one row per added size.
	 */
	void build() {
		JPanel content = getContentPanel();
		content.removeAll();
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		for (final Map.Entry<ShipmentFormat, Destinations> plan : plans.entrySet()) {
			JLabel countLabel = new JLabel();
			countLabels.put(plan.getKey(), countLabel);
			JButton editButton = new JButton("Bearbeiten...");
			editButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					ShippingPlanDialog dialog = new ShippingPlanDialog(PostageDialog.this, plan.getValue(), false);
					dialog.setModal(true);
					dialog.setVisible(true);
					updateCount(plan.getKey());
				}
			});
			builder.add(plan.getKey().getDisplayName(ProductType.BRIEF_NATIONAL) + ":").add(countLabel)
				.add(editButton).nextRow();
			updateCount(plan.getKey());
		}
		builder.layout(content);
	}

	private void updateCount(ShipmentFormat size) {
		countLabels.get(size).setText(Formats.formatInteger(plans.get(size).getCount()) + " Stück");
	}

	@Override
	protected void confirm() {
		super.confirm();
		if (isConfirmed()) {
			for (Map.Entry<ShipmentFormat, Destinations> plan : plans.entrySet()) {
				assignable.setItemPostage(plan.getKey(), plan.getValue());
			}
		}
	}
}
