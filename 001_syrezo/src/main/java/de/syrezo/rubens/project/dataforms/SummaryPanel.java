package de.syrezo.rubens.project.dataforms;

import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.BorderLayout;
import java.util.EnumSet;

import javax.swing.ImageIcon;

/**
 * The fee step of a Postwurfspezial order: the fee page with its shipments, extras and
 * surcharges. The page is built each time the step is shown, so it shows the current fees.
 */
public class SummaryPanel extends FormPanel {

	private static final long serialVersionUID = 1L;

	private final ServiceOrderSection project;

	private EntgeltPanel fees;

	public SummaryPanel(ServiceOrderSection project) {
		super("Entgelte");
		this.project = project;
		setLayout(new BorderLayout());
	}

	@Override
	public ImageIcon getIcon() {
		return IconLoader.load("images/x28/entgelte.png");
	}

	@Override
	public void activate(ProjectEvent event) {
		deactivate();
		fees = new EntgeltPanel(project);
		add(fees.getPanel(), BorderLayout.CENTER);
		revalidate();
		repaint();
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
