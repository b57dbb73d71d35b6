package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.ComponentUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import static de.syrezo.rubens.project.Franking.FRANKIERSERVICE;

/**
 * Settlement number panel that, in "Frankieservice" mode, additionally offers
 * a button to edit the shipping plan and shows the table in a separate row.
 */

class FrankingServicePanel extends SettlementNumberPanel implements MessageHandler, EntryContent {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Edit shipping plan button.
	 */
	private JButton shippingPlanButton = new JButton("Versandplan bearbeiten...");

	/**
	 * Constructs {@link FrankingServicePanel}.
	 * @param controller
	 *            to route events to
	 */
	FrankingServicePanel(PostageSettingsController<FrankingServicePanel> controller) {
		super(controller);
	}

	@Override
	protected void addComponents(ComponentLayout layout) {
		super.addComponents(layout);
		// complete panel for "Frankieservice" mode
		if (FRANKIERSERVICE.equals(layout.getFranking())) {
			// button in addition
			GuiTableLayoutBuilder builder = layout.getTableBuilder();
				// In "Frankieservice" mode the shipping plan button follows the superclass
				// components, and the table is then placed in a row of its own.
				builder.add(shippingPlanButton, 3, 1,
						GuiTableLayoutBuilder.HorizontalAlignment.LEFT, GuiTableLayoutBuilder.VerticalAlignment.FILL)
					.setCurrentColumnSize(80)
						.skip().setColumnGrow(3, true);
			// and tablePane in a separate row
			builder.nextRow().add(tablePane);
		}
		// Runs after layout, so the components are named in the "Mengen" context.
		accept("Mengen");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initListeners() {
		// The button handler casts the controller to PostageAssignmentController, which owns
		// openDialog.
		super.initListeners();
		// button to open dialog (see accompanying #openDialog in controller)
		shippingPlanButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				((PostageAssignmentController) getController()).openDialog();
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void accept(String... context) {
		super.accept(context);
		// Only the button name gets "Frankieservice" appended; the superclass is named with the
		// context as passed. Null or empty gives {"Frankieservice"}, and ("Mengen") gives
		// ("Mengen", "Frankieservice").
		if (context == null || context.length == 0) {
			context = new String[]{"Frankieservice"};
		} else {
			// A new array is built so the caller's varargs array is left unchanged.
			String[] temp = new String[context.length + 1];
			System.arraycopy(context, 0, temp, 0, context.length);
			temp[temp.length - 1] = "Frankieservice";
			context = temp;
		}
		ComponentUtils.setComponentName(shippingPlanButton, "VersandplanBearbeiten", context);
	}
}
