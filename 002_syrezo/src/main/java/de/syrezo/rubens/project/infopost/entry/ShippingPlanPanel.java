package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.project.Franking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Sender list panel that, in "Frankieservice" mode, additionally offers a
 * button to edit the shipping plan and shows the table in a separate row.
 */
class ShippingPlanPanel extends SenderListPanel implements MessageHandler {

	/**
	 * Edit shipping plan button.
	 */
	private JButton shippingPlanButton = new JButton("Versandplan bearbeiten...");

	/**
	 * Constructs {@link ShippingPlanPanel}.
	 * 
	 * @param controller
	 *            to route events to
	 */
	ShippingPlanPanel(PostageController controller) {
		super(controller);
	}

	@Override
	protected void addComponents(ComponentLayout layout) {
		super.addComponents(layout);
		// complete panel for "Frankieservice" mode
		if (Franking.FRANKIERSERVICE.equals(layout.getFranking())) {
			// button in addition
			GuiTableLayoutBuilder builder = layout.getTableBuilder();
				// In "Frankieservice" mode the shipping plan button follows the components added
				// by the superclass, and the table is then placed in a row of its own.
				builder.add(shippingPlanButton, 3, 1,
						GuiTableLayoutBuilder.HorizontalAlignment.LEFT, GuiTableLayoutBuilder.VerticalAlignment.FILL)
					.setCurrentColumnSize(80)
						.skip().setColumnGrow(3, true);
			// and tablePane in a separate row
			builder.nextRow().add(tablePane);
		}
		// Runs after layout, so every component, including the shipping plan button, is named in
		// the "Mengen" context.
		accept("Mengen");
	}

	@Override
	protected void initListeners() {
		// The button handler casts the controller to PostageController, so this panel only works
		// with such a controller.
		super.initListeners();
		// button to open dialog (see accompanying #openDialog in controller)
		shippingPlanButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				((PostageController) getController()).openDialog();
			}
		});
	}

	@Override
	public void accept(String... context) {
		super.accept(context);
		ComponentUtils.setComponentName(shippingPlanButton, "VersandplanBearbeiten", context);
	}
}
