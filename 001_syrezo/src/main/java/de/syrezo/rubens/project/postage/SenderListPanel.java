/*
 * Overview panel variant for DV_FREIMACHUNG. That franking's type panel shows only a button that
 * calls the controller's confirm, the FRANKIERSERVICE panel gets the sender fields below its
 * spinners, and the table's DV_FREIMACHUNG column cannot be edited.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.project.Franking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class SenderListPanel extends OverviewPanel implements Configurable {

	private static final long serialVersionUID = 1L;

	private JButton editButton = new JButton("Absenderliste bearbeiten...");

	SenderListPanel(DvFreimachungController controller) {
		super(controller);
	}

	@Override
	protected void onTypePanelAdded(StampTypePanel panel) {
		super.onTypePanelAdded(panel);
		if (Franking.DV_FREIMACHUNG.equals(panel.getType())) {
			// Resetting drops the spinner rows, so this type panel shows only the button and its
			// quantities cannot be entered through spinners.
			GuiTableLayoutBuilder builder = panel.resetLayoutBuilder();
			builder.add(editButton, 3, 1,
					GuiTableLayoutBuilder.HorizontalAlignment.LEFT,
					GuiTableLayoutBuilder.VerticalAlignment.FILL)
					.setCurrentColumnSize(80).skip().setColumnGrow(3, true);
		} else if (Franking.FRANKIERSERVICE.equals(panel.getType())) {
			// Added to the existing builder, so the sender fields come after the spinner rows and
			// span three columns.
			panel.getLayoutBuilder().nextRow().add(senderFields, 3);
		}
		setCaptions("Mengen");
	}

	@Override
	protected void bindFields() {
		super.bindFields();
		// bindFields can run more than once, and this check stops a second listener from calling
		// confirm twice per click.
		if (editButton.getActionListeners().length > 0)
			return;
		editButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				((DvFreimachungController) getController())
						.confirm();
			}
		});
	}

	@Override
	protected QuantityTableModel createModel() {
		return new ReadOnlyTableModel();
	}

	protected class ReadOnlyTableModel extends QuantityTableModel {

		private static final long serialVersionUID = 1L;

		protected ReadOnlyTableModel() {
			super();
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// The franking is looked up through the model's current column order, so the
			// DV_FREIMACHUNG column stays read-only wherever it ends up.
			if (Franking.DV_FREIMACHUNG.equals(typeAtColumn(columnIndex)))
				return false;
			return super.isCellEditable(rowIndex, columnIndex);
		}

	}

	@Override
	public void setCaptions(String... captions) {
		super.setCaptions(captions);
		// The button key is localized with the same captions that the inherited panel uses.
		UiUtils.localize(editButton, "AbsenderlisteBearbeiten", captions);
	}
}
