package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.ComponentUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import static de.syrezo.rubens.project.Franking.DV_FREIMACHUNG;
import static de.syrezo.rubens.project.Franking.FRANKIERSERVICE;

/**
 * Simple list panel with a button to open a dialog to edit the sender list.
 */
class SenderListPanel extends ListPanel implements MessageHandler {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Edit sender list button.
	 */
	private JButton senderListButton = new JButton("Absenderliste bearbeiten...");

	/**
	 * Constructs {@link SenderListPanel}.
	 * @param controller
	 *            to route events to
	 */
	SenderListPanel(MeterFrankingController controller) {
		super(controller);
	}

	@Override
	protected void addComponents(ComponentLayout layout) {
		super.addComponents(layout);
		// The sender list button appears only for "DV_FREIMACHUNG". In "Frankieservice" mode the
		// table instead gets its own row spanning three columns.
		if (DV_FREIMACHUNG.equals(layout.getFranking())) {
			layout.getTableBuilder()
				.add(senderListButton, 3, 1,
					GuiTableLayoutBuilder.HorizontalAlignment.LEFT, GuiTableLayoutBuilder.VerticalAlignment.FILL)
					.setCurrentColumnSize(80)
						.skip().setColumnGrow(3, true);
		} else if (FRANKIERSERVICE.equals(layout.getFranking())) {
			layout.getBuilder().nextRow().add(tablePane, 3);
		}
		// Runs after layout, so the components are named in the "Mengen" context.
		accept("Mengen");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initListeners() {
		super.initListeners();
		// The handler casts the controller to MeterFrankingController, which owns showDialog.
		senderListButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				((MeterFrankingController) getController()).showDialog();
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ListTableModel createTableModel() {
		// Replaces the default model so that the "DV_FREIMACHUNG" column cannot be edited.
		return new SenderTableModel();
	}

	/**
	 * Table model with a read-only "DV_FREIMACHUNG" column.
	 */
	protected class SenderTableModel extends ListTableModel {

		/** The Constant serialVersionUID. */
		private static final long serialVersionUID = 1L;

		protected SenderTableModel() {
			super();
		}

		/**
		 * Overwritten, so that no count assignments are allowed for
		 * "DV_FREIMACHUNG".
		 */
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// These counts are set as sums by MeterFrankingController.computeTotals rather than
			// typed in, so the whole column is read-only.
			if (DV_FREIMACHUNG.equals(getFrankingAt(columnIndex))) {
				return false;
			}
			return super.isCellEditable(rowIndex, columnIndex);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void accept(String... context) {
		super.accept(context);
		ComponentUtils.setComponentName(senderListButton, "AbsenderlisteBearbeiten", context);
	}
}
