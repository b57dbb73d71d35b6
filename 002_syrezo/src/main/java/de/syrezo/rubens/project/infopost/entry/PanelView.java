package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.rubens.brochure.ContentPanel;

/**
 * The view a postage controller creates and hands out as its step content.
 */
abstract class PanelView extends ContentPanel {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
}
