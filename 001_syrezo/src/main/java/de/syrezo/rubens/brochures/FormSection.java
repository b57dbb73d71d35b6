package de.syrezo.rubens.brochures;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A section of a project form: a panel with its title, its icon in the list of steps and its
 * picture, which lays its visible fields out anew on {@link #refresh()}.
 */
public abstract class FormSection extends JPanel {

	private static final long serialVersionUID = 1L;

	/** The small icon of the section in the list of steps. */
	public abstract ImageIcon getIcon();

	/** The picture shown with the section. */
	public abstract ImageIcon getStepIcon();

	public abstract String getTitle();

	/** Lays the visible fields out anew. */
	public abstract void refresh();
}
