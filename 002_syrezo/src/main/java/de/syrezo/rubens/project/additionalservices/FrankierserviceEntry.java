/*
 * Registers the postage-service offer as a project step backed by a FrankierserviceProject. Both
 * icons are loaded once, when the class is initialized, and every instance shares them.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.booking.Order;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.fees.ProjectStep;
import de.syrezo.rubens.project.frankierservice.FrankierserviceProject;

import javax.swing.ImageIcon;

public class FrankierserviceEntry extends ProjectStep {

	private static final ImageIcon welcomeIcon = IconUtil.loadIcon("images/welcome/frankierservice.jpg");

	private static final ImageIcon smallIcon = IconUtil.loadIcon("images/x16/frankierservice.png");

	public FrankierserviceEntry() {
		super(new FrankierserviceProject());
	}

	@Override
	public ImageIcon getSmallIcon() {
		return smallIcon;
	}

	@Override
	public ImageIcon getLargeIcon() {
		return welcomeIcon;
	}

	@Override
	public ProjectContext createTask(final Order order) {
		return new ExtraServicesProject(order);
	}

}
