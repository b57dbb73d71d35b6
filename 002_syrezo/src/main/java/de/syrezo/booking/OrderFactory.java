/*
 * Builds a new Order for the area of a project file, applies that area's template to it, and
 * creates the edit panel for an order. Whether the project file is temporary decides whether
 * removeEmptyAgreement is applied to the order management set up by the template.
 */
package de.syrezo.booking;

import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.ProjectStorage;
import de.syrezo.rubens.project.order.AmOrderWithUpdates;

/**
 * Erstellt {@linkplain Order Aufträge}.
 */
public class OrderFactory {
	
	/**
	 * Acts only on an active agreement that has neither customer numbers nor an effective customer
	 * number, and then calls ensureCustomerNumber; any other agreement is left as it is.
	 */
	public static void removeEmptyAgreement(AmOrderWithUpdates agreement) {
		if (agreement.isActive()) {
			if (agreement.getCustomerNumbers().isEmpty() && agreement.getEffectiveCustomerNumber() == null) {
				agreement.ensureCustomerNumber();
			}
		}
	}

	public static Order createOrder(ProjectStorage projectFile) throws NodeException {
		// applyChanges is true for a permanent file, so only a temporary file goes through
		// removeEmptyAgreement.
		return createOrderFrom(projectFile.getArea(), !projectFile.isTemporary());
	}

	
	private static Order createOrderFrom(ProductKind area, boolean applyChanges) {
		// The area is required: it supplies both the template and, through Order.getArea, the
		// editor.
		if (area == null) {
			throw new IllegalArgumentException();
		}
		Order order = new Order(area);
		// An area may have no template, in which case the order keeps its constructor defaults.
		EnclosureListener changer = area.createTemplate();
		if (changer != null) {
			changer.execute(order);
		}
		// Only a template can have set a management object here, since a new Order starts without
		// one.
		if (order.getOrderManagement() != null && !applyChanges) {
			removeEmptyAgreement(order.getOrderManagement());
		}
		return order;
	}

	
	public static ProjectPanelController toDocument(Order order, ProjectStorage projectFile) throws IllegalArgumentException {
		// Throws a NullPointerException for an order whose area is null, such as one made with the
		// no-argument constructor.
		ProjectPanelController editPanel = order.getArea().createEditor(order);
		editPanel.setProjectFile(projectFile);
		return editPanel;
	}
}
