/*
 * Lets the user pick a project in a modal project manager dialog, duplicates it through
 * ProjectManager and opens the copy with ProjectLoader. When the copy opens as a PostProject, its
 * mailing project is prepared for reuse: the description and post-order links are cleared,
 * ProjectCopier processes it, and with automatic issue numbering the serial number rises and the
 * title is rebuilt. The project is then marked modified.
 */
package de.syrezo.rubens.brochures;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.mailing.franking.delivery.DeliveryCalculator;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.app.project.Project;
import de.syrezo.rubens.app.project.ProjectCallback;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.app.project.ProjectLoader;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.app.project.ProjectManagerFrame;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.PostProject;
import de.syrezo.rubens.project.ProjectCopier;
import de.syrezo.rubens.project.dispatch.PressProjectSetup;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;

public class NewFromProjectAction extends AbstractAction {

	private MainWindow mainWindow;

	public NewFromProjectAction(final MainWindow window) {
		super("Neu aus Projekt...");
		mainWindow = window;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		Project project = chooseProject();
		if (project == null) {
			return;
		}
		ProjectManager manager = ProjectManager.getInstance();
		try {
			// From here on only the duplicate is used; the loader and the callback below receive
			// the copy, not the chosen project.
			project = manager.duplicate(project);
			ProjectLoader projLoader = new ProjectLoader(mainWindow);
			ProjectCallback callback = new ProjectCallback() {

				@Override
				public void onProjectOpened(final Project project) {
					// Projects of other types open as they are and are not marked modified here.
					if (!(project instanceof PostProject)) {
						return;
					}
					MailingProject source = ((PostProject) project)
							.getMailingProject();
					importProject(source);
					project.setModified(true);
				}

				@Override
				public void onProjectClosed(final Project project) {
					project.setModified(true);
				}
			};
			projLoader.open(project, callback);
		} catch (NodeException e1) {
			// On a NodeException the error goes to the main window and nothing is opened.
			mainWindow.exceptionThrown(e1);
		}
	}

	private Project chooseProject() {
		ProjectManagerFrame manager = new ProjectManagerFrame(mainWindow);
		manager.setSection("projektverwaltung");
		manager.setProjectMode(true);
		manager.setModal(true);
		manager.setVisible(true);
		// When the dialog reports isSaved, null is returned and actionPerformed stops before
		// duplicating anything.
		if (manager.isSaved()) {
			return null;
		}
		return manager.getSelectedProject();
	}

	private void importProject(final MailingProject project) {
		// Description and delivery links are cleared before ProjectCopier runs, so the copier
		// already sees them removed.
		project.setDescription((String) null);
		clearProjectLinks(project);
		ProjectCopier copier = new ProjectCopier();
		copier.copyProject(project);
		bumpRevisionAndSave(project);
	}

	private void clearProjectLinks(final MailingProject project) {
		// Each partial delivery's post order is unlinked, with a new DeliveryCalculator created
		// for every element.
		for (Iterator<?> i = project.getPartDeliveries().iterator(); i.hasNext();) {
			PartialDelivery high = (PartialDelivery) i.next();
			PostOrder delivery = high.getDelivery();
			DeliveryCalculator calc = new DeliveryCalculator();
			calc.unlink(delivery);
		}
		for (Iterator<ShipmentPosition> i = project.getShipments().iterator(); i.hasNext();) {
			ShipmentPosition high = i.next();
			PostOrder orderedShipment = high.getDelivery();
			// A shipment position without a post order has nothing to unlink.
			if (orderedShipment == null) {
				continue;
			}
			DeliveryCalculator calc = new DeliveryCalculator();
			calc.unlink(orderedShipment);
		}
	}

	private void bumpRevisionAndSave(final MailingProject project) {
		// Without automatic issue numbering, serial number and title stay as they were.
		if (!project.isAutoIssueNumbering()) {
			return;
		}
		// Example: serial number 7 becomes 8; the title is then cleared so buildTitle can derive a
		// new one from the updated project.
		project.setSerialNumber(project.getSerialNumber() + 1);
		project.setTitle((String) null);
		PressProjectSetup.buildTitle(project);
	}
}
