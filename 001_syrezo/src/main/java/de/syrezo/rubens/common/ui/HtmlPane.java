package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.HtmlTextPane;

/**
 * A read-only HTML text whose links work while it is enabled.
 */
public class HtmlPane extends HtmlTextPane {

	private static final long serialVersionUID = 1L;
}
