package de.syrezo.rubens.brochure;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel that serves as its own component for EntryContent.
 */
public abstract class ContentPanel extends JPanel implements EntryContent
{
	@Override
	public JComponent getComponent()
	{
		return this;
	}
}
