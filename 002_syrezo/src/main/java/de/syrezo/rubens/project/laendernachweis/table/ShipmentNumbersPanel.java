/*
 * Builds the shipment-number page: a read-only table with ID and country columns, a delete button,
 * an input row for one ID and its country, and buttons that import IDs from a file or the
 * clipboard. The panel also acts as the view that the actions read their input from. The
 * constructor registers the panel as that view, and initialize then creates the buttons from the
 * shared actions and lays everything out. AddSequenceAction calls refresh, which builds and shows
 * a modal dialog for a sequence of IDs. Its OK button runs GenerateSequenceAction, which closes
 * the dialog through reload on success, and Cancel calls reload directly.
 */
package de.syrezo.rubens.project.laendernachweis.table;

import de.syrezo.common.observer.Listener;
import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.gui.strings.Texts;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.core.ComboBoxModels;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.table.RowModel;
import de.syrezo.rubens.table.RowTablePanel;
import de.syrezo.rubens.core.tracking.GuiBuildMarker;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ShipmentNumbersPanel implements Listener<RowModel>, MessageHandler, EntryContent, ProofTableController {

	/**
	 * Source of the actions behind every button; its view is set to this panel in the constructor.
	 */
	private ShipmentNumbersActions controller;

	private JPanel panel = new JPanel();
	private RowTablePanel table = new RowTablePanel();
	
	private JTextField singleIdField = new JTextField();
	/**
	 * Both country boxes start on a placeholder entry; while it is selected the matching getter
	 * returns null, which the add actions report as a missing country.
	 */
	private JComboBox<LocalizedItem> singleLandBox = new JComboBox<LocalizedItem>(ComboBoxModels.createModelWithPlaceholder());
	/**
	 * The buttons stay null until initialize creates them, so nameComponents only works after
	 * that.
	 */
	private JButton addSingleButton;
	private JButton addSequenceButton;
	private JButton deleteButton;
	private JButton addFromFileButton;
	private JButton addFromClipboardButton;
	
	/**
	 * Replaced by a new dialog on every refresh; the fields and buttons below are reused and moved
	 * into each new one.
	 */
	private JDialog sequenceDialog;
	private JTextField sequenceStartIdField = new JTextField();
	private NumberSpinner sequenceNumberSpinner = new NumberSpinner(1d, 1d, Integer.MAX_VALUE, 0);
	private JComboBox<LocalizedItem> sequenceLandBox = new JComboBox<LocalizedItem>(ComboBoxModels.createModelWithPlaceholder());
	private JButton sequenceOkButton;
	private JButton sequenceCancelButton;
	
	public ShipmentNumbersPanel(ShipmentNumbersActions controller) {
		this.controller = controller;
		// Registers this panel as the view of all actions before any button exists.
		controller.setView(this);
	}

	@Override
	public void onNotify(RowModel object, String message) {
		// Forwards model notifications to the table so added or removed rows show up.
		table.onNotify(object, message);
	}

	@Override
	public JComponent getComponent() {
		return panel;
	}

	@Override
	public void setEnabled(boolean enabled) {
    	
	}

	@Override
	public String getDescription() {
		return "Mengen";
	}

	@Override
	public ImageIcon getIcon() {
		return IconUtil.loadIcon("images/x28/mengen.png");
	}

	@Override
	public ImageIcon getLargeIcon() {
		return IconUtil.loadIcon("images/steps/mengen.jpg");
	}

	@Override
	public void nameComponents(String... arguments) {

		String panelName = "Sendungsnummern";
		ComponentUtils.setComponentName(table.getScrollPane(), "grid", panelName);
		ComponentUtils.setComponentName(singleIdField, "singleSendungsnummerIdField", panelName);
		ComponentUtils.setComponentName(singleLandBox, "singleSendungsnummerLandSelectionBox", panelName);
		ComponentUtils.setComponentName(addSingleButton, "addSingleButton", panelName);
		ComponentUtils.setComponentName(addSequenceButton, "addSequenceButton", panelName);
		ComponentUtils.setComponentName(deleteButton, "deleteButton", panelName);
		ComponentUtils.setComponentName(addFromFileButton, "addFromFileButton", panelName);
		ComponentUtils.setComponentName(addFromClipboardButton, "addFromClipboardButton", panelName);
		ComponentUtils.setComponentName(sequenceStartIdField, "sequenceStartIdField", panelName);
		ComponentUtils.setComponentName(sequenceNumberSpinner, "sequenceNumberSpinner", panelName);
		ComponentUtils.setComponentName(sequenceLandBox, "sequenceLandSelectionBox", panelName);
		ComponentUtils.setComponentName(sequenceOkButton, "sequenceDialogOkButton", panelName);
		ComponentUtils.setComponentName(sequenceCancelButton, "sequenceDialogCancelButton", panelName);
	}

	@Override
	public void refresh() {

		// Prefills the dialog from the single-ID input and resets the count to 1, so an ID typed
		// in the main row becomes the start ID.
		sequenceStartIdField.setText(singleIdField.getText());
		sequenceLandBox.setSelectedItem(singleLandBox.getSelectedItem());
		sequenceNumberSpinner.setValueTypesafe(1);

		// The OK and Cancel buttons were created once in initialize; adding them to a fresh bar
		// moves them out of the previous dialog, and the Cancel listener added there is not added
		// again here.
		ButtonBar bar = new ButtonBar();
		bar.addOkCancelButtons(sequenceOkButton, sequenceCancelButton);
		
		JLabel label = new JLabel("<html>Sie können eine mit der Start-ID beginnende Sequenz fortlaufender Sendungs-IDs hinzufügen.<br>"
				+ "Prüfen Sie bitte anschließend, ob die generierten IDs korrekt sind. Achten Sie dabei insbesondere auf die aufsteigende Reihenfolge der Seriennummer.<html>");
		label.setPreferredSize(new Dimension(370, 90));
		
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder
			.add(label, 5, 1, HorizontalAlignment.FILL, VerticalAlignment.TOP)
			.nextRow();
		builder
			.add("Start-ID:")
			.add(sequenceStartIdField).nextRow();
		builder
			.add("Land:")
			.add(sequenceLandBox).nextRow();
		builder
			.add("Anzahl:")
			.add(sequenceNumberSpinner).nextRow();
		builder
			.nextRow()
			.add(bar.getPanel(), 5, 1, HorizontalAlignment.FILL, VerticalAlignment.BOTTOM)
			.letCurrentColumnGrow()
			.letCurrentRowGrow()
			.nextRow();
		
		builder.setColumnSize(2, 130);
		
		Window parent = SwingUtilities.getWindowAncestor(this.panel);
		sequenceDialog = new JDialog(parent);
		sequenceDialog.setResizable(false);
		SwingUtils.makeWindowCloseByEsc(sequenceDialog);
		sequenceDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		sequenceDialog.setTitle("Sendungsnummer-Sequenz hinzufügen");
		// DOCUMENT_MODAL blocks input to the owning window's document while the dialog is open,
		// and the setVisible call below does not return until the dialog is closed.
		sequenceDialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		sequenceDialog.add(builder.layout());
		sequenceDialog.pack();
		sequenceDialog.setLocationRelativeTo(parent);
		
		// With a start ID already given, focus goes to the country box if it still shows the
		// placeholder, otherwise to the count field; with no start ID the dialog keeps its default
		// focus.
		if (sequenceStartIdField.getText() != null && !sequenceStartIdField.getText().isEmpty()) {
			if (ComboBoxModels.isPlaceholderSelected(sequenceLandBox)) {
				SwingUtils.makeComponentRequestFocus(sequenceLandBox);
			} else {
				SwingUtils.makeComponentRequestFocus(sequenceNumberSpinner.getTextFieldComponent());
			}
		}
		
		sequenceDialog.setVisible(true);
	}

	@Override
	public void reload() {
		// Closes the sequence dialog; used by Cancel and by GenerateSequenceAction after a
		// successful run.
		SwingUtils.closeWindow(sequenceDialog);
	}

	@Override
	public String getName() {
		return singleIdField.getText();
	}

	@Override
	public LocalizedItem getSingleLand() {
		if (ComboBoxModels.isPlaceholderSelected(singleLandBox)) {
			return null;
		} else {
			return singleLandBox.getItemAt(singleLandBox.getSelectedIndex());
		}
	}

	@Override
	public String getTitle() {
		return sequenceStartIdField.getText();
	}

	@Override
	public int getCount() {
		return sequenceNumberSpinner.getValueAsInt();
	}

	@Override
	public LocalizedItem getSequenceLand() {
		if (ComboBoxModels.isPlaceholderSelected(sequenceLandBox)) {
			return null;
		} else {
			return sequenceLandBox.getItemAt(sequenceLandBox.getSelectedIndex());
		}
	}

	@Override
	public int[] getSelectedRows() {
		return table.getSelectedRows();
	}

	@Override
	public void clearSelection() {
		// Only the two ID fields are emptied; the country boxes and the table selection keep their
		// state, so several IDs for one country can be entered one after another.
		singleIdField.setText("");
		sequenceStartIdField.setText("");
	}
	
	@Override
	public void initialize() {
		
		// Column setup and component creation run between the build markers. nameComponents runs after
		// end, once every button field is assigned.
		GuiBuildMarker.begin();
		setupColumns();
		
		// Buttons are built from the shared actions, so their labels, tooltips and enabled state
		// come from those actions.
		deleteButton = new JButton(controller.getDeleteAction());
		addFromFileButton = new JButton(controller.getImportFileAction());
		addFromClipboardButton = new JButton(controller.getClipboardAction());
		sequenceOkButton = new JButton(controller.getConfirmAction());
		sequenceCancelButton = new JButton(Texts.CAPTION_CANCEL_BUTTON);

		// Cancel has no action of its own; it only closes the dialog, and the next refresh
		// overwrites the values left in its fields.
		sequenceCancelButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				reload();
			}
		});
		
		ButtonBar bar = new ButtonBar();
		bar.addLeftButton(addFromFileButton);
		bar.addLeftButton(addFromClipboardButton);
		
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder
			.add(table.getScrollPane(), HorizontalAlignment.FILL, VerticalAlignment.FILL)
			.letCurrentColumnGrow()
			.letCurrentRowGrow()
			.nextRow();
		builder
			.add(deleteButton, HorizontalAlignment.LEFT)
			.nextRow();
		builder
			.addSeparator("Hinzufügen", 1)
			.nextRow();		
		// createAddPanel also assigns addSingleButton and addSequenceButton, which nameComponents
		// needs.
		builder
			.add(createAddPanel(), HorizontalAlignment.FILL, VerticalAlignment.TOP)
			.nextRow()
			.nextRow();
		builder
			.add(bar.getPanel(), HorizontalAlignment.FILL, VerticalAlignment.BOTTOM)
			.nextRow();
		builder.layout(panel);
		
		// The Delete key on the table runs the delete action with a null event, and only when the
		// action is enabled, so the key follows the same state as the button.
		SwingUtils.addKeyListenerToComponent(table.getScrollPane(), new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				if (controller.getDeleteAction().isEnabled()) {
					controller.getDeleteAction().actionPerformed(null);
				}
			}
		}, KeyEvent.VK_DELETE, false, false, false);
		
		GuiBuildMarker.end();
		nameComponents();
	}

	private void setupColumns() {
		table.lockLastRow();
		table.addReadOnlyColumn(String.class, "Sendungsnummer");
		table.addReadOnlyColumn(String.class, "Land");
	}

	private JPanel createAddPanel() {
		// Assigns the two add buttons as a side effect, so this must run before nameComponents.
		addSingleButton = new JButton(controller.getAddSingleAction());
		addSequenceButton = new JButton(controller.getAddSequenceAction());
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
		// ID field, country box and both add buttons sit in one row; the last column grows to take
		// spare width.
		builder
			.add("ID:")
			.add(singleIdField);
		builder
			.add("Land:")
			.add(singleLandBox, HorizontalAlignment.FILL, VerticalAlignment.CENTER);
		builder
			.add(addSingleButton);
		builder
			.add(addSequenceButton, HorizontalAlignment.LEFT, VerticalAlignment.DEFAULT).letCurrentColumnGrow();
		
		builder.setColumnSize(2, 80);
		builder.setColumnSize(6, 150);
		
		return builder.layout();
	}
	
}
