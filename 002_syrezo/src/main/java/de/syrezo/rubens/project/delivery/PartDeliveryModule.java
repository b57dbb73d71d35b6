/*
 * Registers a project step built on DialogpostProduct, with icons loaded once with the class; its
 * task for an order is a ProductSelector.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.booking.Order;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.dialogpost.DialogpostProduct;
import de.syrezo.rubens.project.fees.ProjectStep;

import javax.swing.ImageIcon;

public class PartDeliveryModule extends ProjectStep {
	/**
	 * Loaded once and shared by every instance.
	 */
	private static final ImageIcon smallIcon = IconUtil.loadIcon("images/x16/adressiert.png");
	private static final ImageIcon welcomeIcon = IconUtil.loadIcon("images/welcome/adressiert.jpg");

	/**
	 * Constructor.
	 */
	public PartDeliveryModule() {
		super(new DialogpostProduct());
	}

	/** {@inheritDoc} */
	@Override
	public ImageIcon getSmallIcon() {
		return smallIcon;
	}

	/** {@inheritDoc} */
	@Override
	public ImageIcon getLargeIcon() {
		return welcomeIcon;
	}

	/** {@inheritDoc} */
	@Override
	public ProjectContext createTask(Order project) {
		// A new selector is created on each call.
		return new ProductSelector(project);
	}
}
