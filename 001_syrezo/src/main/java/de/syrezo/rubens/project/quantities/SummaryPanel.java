package de.syrezo.rubens.project.quantities;

import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.steps.TablesPage;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.BorderLayout;
import java.util.EnumSet;

import javax.swing.ImageIcon;

/**
 * The fee step of a Postwurf project: the fee page with the zone split, the surcharges and the
 * costs. The page is built each time the step is shown, so it shows the current fees.
 */
public class SummaryPanel extends FormPanel {

	private static final long serialVersionUID = 1L;

	private ShippingOptionsPanel project;

	private TablesPage fees;

	public SummaryPanel() {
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
		fees = createPage(project.getContext());
		add(fees.getPanel(), BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	/**
	 * The fee page of the step; a franking-service order shows its rates instead.
	 */
	protected TablesPage createPage(MailingProject context) {
		return new EntgeltPanel(context);
	}

	@Override
	public void deactivate() {
		if (fees != null) {
			removeAll();
			fees = null;
		}
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.ENTGELTE);
	}
}
