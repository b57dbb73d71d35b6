/*
 * Creates one instance of each of the six shipment-number actions and gives all of them the same
 * table model and the same view, so a caller wires them once through setTarget and setView. The
 * panel calls setView on itself in its constructor. setTarget has to be called too before any
 * action fires, because every action reads from the view and writes to the model. The getters
 * expose the actions as plain Swing Actions for buttons.
 */
package de.syrezo.rubens.project.laendernachweis.table;

import de.syrezo.rubens.project.shipmentnumbers.actions.AddSequenceAction;
import de.syrezo.rubens.project.shipmentnumbers.actions.AddSingleAction;
import de.syrezo.rubens.project.shipmentnumbers.actions.DeleteSelectedAction;
import de.syrezo.rubens.project.shipmentnumbers.actions.GenerateSequenceAction;
import de.syrezo.rubens.project.shipmentnumbers.actions.ImportFromFileAction;
import de.syrezo.rubens.project.shipmentnumbers.actions.PasteFromClipboardAction;
import de.syrezo.rubens.project.shipmentnumbers.actions.ShipmentNumbersAction;

import javax.swing.Action;

public class ShipmentNumbersActions {

	/**
	 * Holds the GenerateSequenceAction that the sequence dialog's OK button runs.
	 */
	private ShipmentNumbersAction confirmAction;
	private ShipmentNumbersAction addSingleAction;
	private ShipmentNumbersAction importFileAction;
	private ShipmentNumbersAction clipboardAction;
	private ShipmentNumbersAction deleteAction;
	private ShipmentNumbersAction addSequenceAction;
	
	public ShipmentNumbersActions() {
		createActions();
	}

	private void createActions() {
		addSingleAction = new AddSingleAction();
		importFileAction = new ImportFromFileAction();
		clipboardAction = new PasteFromClipboardAction();
		confirmAction = new GenerateSequenceAction();
		deleteAction = new DeleteSelectedAction();
		addSequenceAction = new AddSequenceAction();
	}

	/**
	 * Passes the same model to all six actions; an action fired before this call has no target to
	 * write to.
	 */
	public void setTarget(ProofTableModel target) {
		confirmAction.setTarget(target);
		addSingleAction.setTarget(target);
		importFileAction.setTarget(target);
		clipboardAction.setTarget(target);
		deleteAction.setTarget(target);
		addSequenceAction.setTarget(target);
	}

	public void setView(ProofTableController view) {
		addSingleAction.setView(view);
		confirmAction.setView(view);
		importFileAction.setView(view);
		clipboardAction.setView(view);
		deleteAction.setView(view);
		addSequenceAction.setView(view);
	}

	public Action getAddSingleAction() {
		return addSingleAction;
	}

	public Action getConfirmAction() {
		return confirmAction;
	}

	public Action getImportFileAction() {
		return importFileAction;
	}

	public Action getClipboardAction() {
		return clipboardAction;
	}

	public Action getDeleteAction() {
		return deleteAction;
	}

	public Action getAddSequenceAction() {
		return addSequenceAction;
	}

}
