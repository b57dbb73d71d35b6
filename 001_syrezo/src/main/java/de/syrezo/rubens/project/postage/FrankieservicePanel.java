/*
 * Shipping panel for the Frankierservice variant. It places a button that opens the shipping-plan
 * dialog, with the sender fields below it, in the FRANKIERSERVICE type panel, and extends the
 * localization keys to cover that button.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochures.ProjectAware;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.project.Franking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class FrankieservicePanel extends AbstractShippingPanel implements
		Configurable, ProjectAware {

	private static final long serialVersionUID = 1L;

	private JButton editButton = new JButton("Versandplan bearbeiten...");

	FrankieservicePanel(
			AbstractFrankieserviceController<FrankieservicePanel> controller) {
		super(controller);
	}

	@Override
	protected void onTypePanelAdded(StampTypePanel panel) {
		super.onTypePanelAdded(panel);
		if (Franking.FRANKIERSERVICE.equals(panel.getType())) {
			// Resetting throws away the spinner rows already added to this type panel's builder,
			// so the builder holds only the button row and the sender fields.
			GuiTableLayoutBuilder builder = panel.resetLayoutBuilder();
			builder.add(editButton, 3, 1,
					GuiTableLayoutBuilder.HorizontalAlignment.LEFT,
					GuiTableLayoutBuilder.VerticalAlignment.FILL)
					.setCurrentColumnSize(80).skip().setColumnGrow(3, true);
			builder.nextRow().add(senderFields);
		}
		// Runs once for each type panel that is added, so the captions are refreshed as each new
		// panel appears.
		setCaptions("Mengen");
	}

	@Override
	protected void bindFields() {
		super.bindFields();
		// bindFields can run more than once; without this check the button would collect several
		// listeners and open the dialog once per listener on each click.
		if (editButton.getActionListeners().length > 0)
			return;
		editButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				((FrankieserviceController) getController())
						.showPlanDialog();
			}
		});
	}

	@Override
	public void setCaptions(String... captions) {
		super.setCaptions(captions);
		// the button's key path is the caption path plus the service key
		String[] keys = { "Frankieservice" };
		// Example: captions {"Mengen"} give keys {"Mengen", "Frankieservice"}, while null or empty
		// captions keep the single key {"Frankieservice"}.
		if (captions != null && captions.length != 0) {
			keys = new String[captions.length + 1];
			System.arraycopy(captions, 0, keys, 0, captions.length);
			keys[keys.length - 1] = "Frankieservice";
		}
		UiUtils.localize(editButton, "VersandplanBearbeiten", keys);
	}

}
