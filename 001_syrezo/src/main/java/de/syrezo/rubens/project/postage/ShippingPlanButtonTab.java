/*
 * Sender list panel that puts a plan button into the FRANKIERSERVICE type panel. Clicking the
 * button calls sendFrankServiceRequest on the owning FrankServiceTab, and its label is localized
 * along with the panel.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.project.Franking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class ShippingPlanButtonTab extends SenderListPanel implements Configurable
{

	private JButton planButton = new JButton("Versandplan bearbeiten...");

	ShippingPlanButtonTab(FrankServiceTab tab)
	{
		super(tab);
	}

	/**
	 * Only the FRANKIERSERVICE panel gets the button and, in the next row, extraPanel; localize
	 * runs after every added panel.
	 */
	@Override
	protected void onTypePanelAdded(OverviewPanel.StampTypePanel typeItems) {
		super.onTypePanelAdded(typeItems);

		if (Franking.FRANKIERSERVICE.equals(typeItems.getType())) {
			GuiTableLayoutBuilder b = typeItems.getLayoutBuilder();
			b.add(planButton, 3, 1, GuiTableLayoutBuilder.HorizontalAlignment.LEFT,
					GuiTableLayoutBuilder.VerticalAlignment.FILL)
					.setCurrentColumnSize(80)
					.skip().setColumnGrow(3, true);
			b.nextRow().add(extraPanel);
		}
		localize("Mengen");
	}

	@Override
	protected void bindListeners()
	{
		super.bindListeners();
		// Listeners are bound at most once: a repeat call finds a listener already on the button
		// and returns, so one click never opens the dialog twice.
		if (planButton.getActionListeners().length > 0) {
			return;
		}

		planButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				((FrankServiceTab) getController()).sendFrankServiceRequest();
			}
		});
	}

	@Override
	public void localize(String... context)
	{
		super.localize(context);
		UiUtils.localize(planButton, "VersandplanBearbeiten", context);
	}

}
