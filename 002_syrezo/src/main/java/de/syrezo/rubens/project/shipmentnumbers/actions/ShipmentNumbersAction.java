/*
 * Base for the shipment-number actions: holds the model they change and the view they read input
 * from, both set from outside and both needed before actionPerformed runs.
 */
package de.syrezo.rubens.project.shipmentnumbers.actions;

import de.syrezo.rubens.project.laendernachweis.table.ProofTableController;
import de.syrezo.rubens.project.laendernachweis.table.ProofTableModel;

import javax.swing.AbstractAction;

public abstract class ShipmentNumbersAction extends AbstractAction {

	protected ProofTableModel target;
	protected ProofTableController view;
	
	public ShipmentNumbersAction(String label) {
		super(label);
	}

	public void setTarget(ProofTableModel target) {
		this.target = target;
	}
	
	public void setView(ProofTableController view) {
		this.view = view;
	}

}
