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

	// The panels name their layout hook differently: initialize hands on to buildLayout and that
	// to refreshLayout, so a panel that overrides any one of them is laid out by it.

	@Override
	public void initialize()
	{
		buildLayout();
	}

	public void buildLayout()
	{
		refreshLayout();
	}

	public void refreshLayout()
	{
		refresh();
	}

	/**
	 * Shows the components after the panel has laid them out again; the panels call it by three
	 * names.
	 */
	public void refresh()
	{
		revalidate();
		repaint();
	}

	protected void afterLayout()
	{
		refresh();
	}

	protected void finishLayout()
	{
		refresh();
	}

	protected void afterInitialize()
	{
		refresh();
	}
}
