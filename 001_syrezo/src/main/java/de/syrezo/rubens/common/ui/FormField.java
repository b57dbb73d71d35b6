package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.HtmlTextPane;

/**
 * A hint shown above or inside a form: an HTML text that the form leaves out of its layout while
 * it is empty, and that can be hidden.
 */
public class FormField extends HtmlTextPane {

	private static final long serialVersionUID = 1L;

	private boolean hidden;

	public FormField() {
		super();
	}

	public FormField(String text) {
		super(text);
	}

	public boolean isEmpty() {
		return getText() == null || getText().trim().isEmpty();
	}

	public void setContent(String text) {
		setText(text);
	}

	public void setValue(String text) {
		setText(text);
	}

	public void setMessage(String text) {
		setText(text);
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
		setVisible(!hidden);
	}
}
