/*
 * Menu action that creates a new project from an existing one. The user picks a project in a modal
 * project view, the project manager copies it, and the copy is opened with a callback. While the
 * copy opens, its loaded order has the description cleared and dates filled in for its post
 * orders, and it is passed through the project copier. An order for which isAreaD holds also gets
 * the next serial number, no press title and freshly applied texts. The node is locked when
 * opening starts and again once it is open. A copy failure goes to the parent frame's exception
 * handling.
 */
package de.syrezo.rubens.brochure;

import de.syrezo.booking.Order;
import de.syrezo.booking.BookingShipment;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.project.setup.ProjectMetadataFiller;
import de.syrezo.rubens.nodes.Leaf;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.nodes.ProjectManager;
import de.syrezo.rubens.nodes.ProjectOpenCallback;
import de.syrezo.rubens.nodes.ProjectOpener;
import de.syrezo.rubens.nodes.ProjectView;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProjectCopier;
import de.syrezo.rubens.project.ProjectStorage;
import de.syrezo.rubens.project.presse.PresseProjectInitializer;
import de.syrezo.rubens.swing.HelpFrame;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;

public class NewFromProjectAction extends AbstractAction
{
	private HelpFrame parent;

	public NewFromProjectAction(HelpFrame parent)
	{
		super("Neu aus Projekt...");
		this.parent = parent;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		final Leaf toClone = this.chooseProject();
		
		// A cancelled view, or one with no selection, yields null, and the action ends without
		// copying.
		if (toClone == null) return;
		
		final ProjectManager pm = ProjectManager.getInstance();
		
		try
		{
			final Leaf newProject = pm.copyProject(toClone);
			
			new ProjectOpener(parent).openWithCallback(newProject, new ProjectOpenCallback()
			{
				@Override
				public void onOpening(Leaf node)
				{
					// Only storage nodes carry a loaded order; any other node skips the import.
					if (!(node instanceof ProjectStorage)) return;

					Order order = ((ProjectStorage)node).getLoadedProject();
					
					importProject(order);
					node.setLocked(true);
				}
				
				@Override
				public void onOpened(Leaf node)
				{
					node.setLocked(true);
				}
			});
		}
		catch (NodeException exc)
		{
			parent.exceptionThrown(exc);
		}
	}
	
	private Leaf chooseProject()
	{
		ProjectView view = new ProjectView(parent);
		
		view.setStateKey("projektverwaltung");
		view.setSelectable(true);
		// Modal, so setVisible blocks until the user closes the view, and the result can be read
		// right after.
		view.setModal(true);
		view.setVisible(true);
		
		if (view.isCancelled()) return null;
		
		return view.getSelectedNode();
	}
	
	private void importProject(Order project)
	{
		project.setDescription((String)null);
		removeItems(project);
		new ProjectCopier().copyProject(project);
		saveProject(project);
	}

	/**
	 * Removes no items. It fills in dates for the post order of every part delivery and of every
	 * shipment that has one.
	 */
	private void removeItems(Order project)
	{
		for (Iterator<PartDelivery> i = project.getPartDeliveries().iterator(); i.hasNext();)
		{
			PartDelivery pd = i.next();
			PostOrder order = pd.getPostOrder();

			new ProjectMetadataFiller().fillDates(order);
		}

		for (Iterator<BookingShipment> i = project.getShipmentList().iterator(); i.hasNext();)
		{
			BookingShipment s = i.next();
			PostOrder order = s.getPostOrder();

			// Shipments may lack a post order and those are skipped, while post orders of part
			// deliveries are passed on unchecked.
			if (order == null) continue;

			new ProjectMetadataFiller().fillDates(order);
		}
	}
	
	private void saveProject(Order order)
	{
		if(!order.isAreaD()) return;
		
		// For example, serial number 4 on the source becomes 5 on the copy.
		order.setSerialNo(order.getSerialNo() + 1);
		order.setPressTitle((String)null);
		PresseProjectInitializer.applyTexts(order);
	}
}
