package de.syrezo.rubens.project.shipment;

import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation4.CheckSection;

import java.awt.BorderLayout;
import java.util.EnumSet;

import javax.swing.ImageIcon;

/**
 * The fee step of a franking-service order: the gross fees, registered mail, costs and the
 * franking service. The page is built each time the step is shown, so it shows the current fees.
 */
public class PostagePanel extends FormPanel {

	private static final long serialVersionUID = 1L;

	private ShippingOptionsPanel project;

	private RatesPanel rates;

	public PostagePanel() {
		super("Entgelte");
		setLayout(new BorderLayout());
	}

	@Override
	public ImageIcon getIcon() {
		return IconLoader.load("images/x28/entgelte.png");
	}

	@Override
	public void setProject(ShippingOptionsPanel project) {
		this.project = project;
		setStepEnabled(project != null);
	}

	@Override
	public void activate(ProjectEvent event) {
		deactivate();
		if (project == null) {
			return;
		}
		rates = new RatesPanel(project.getContext());
		add(rates.getPanel(), BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	@Override
	public void deactivate() {
		if (rates != null) {
			removeAll();
			rates = null;
		}
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.ENTGELTE);
	}
}
