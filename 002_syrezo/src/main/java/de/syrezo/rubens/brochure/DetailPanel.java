package de.syrezo.rubens.brochure;

import javax.swing.JPanel;

/**
 * Ansicht, die im {@link DetailWindow} angezeigt werden kann.
 */
public class DetailPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Hook that does nothing here.
	 */
	public void refresh()
	{
	}
}
