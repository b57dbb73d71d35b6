/*
 * Turns every edit of a text component's document, whether an insertion, a removal or an attribute
 * change, into a change notice that carries the document's whole current text. unbind detaches the
 * listener again.
 */
package de.syrezo.rubens.binding;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * one-way binding of an {@link JTextComponent} object.
 *
 */
class TextBinding extends AbstractBinding implements DocumentListener {

	private static final Logger log = LoggerFactory.getLogger(TextBinding.class);
	private JTextComponent component2;
	
	/**
	 * standard constructor
	 * 
	 * @param component2 the {@link JTextComponent} that should be observed
	 * @param handle the {@link Binding} that should be notified about changes
	 */
	protected TextBinding(JTextComponent component2, Binding handle) {
		super(component2, handle);
		this.component2=component2;
		// Listening on the document catches both typed and programmatic edits.
		component2.getDocument().addDocumentListener(this);
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		try {
			// Reading from offset 0 for the full length sends the whole text, such as "abc" after
			// typing c into "ab", and not only the inserted part.
			fireChange(e.getDocument().getText(0, e.getDocument().getLength()));
		} catch (BadLocationException e1) {
			// The error is only logged, so no change notice is sent for this edit.
			log.error(e1.getMessage(), e1);
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		try {
			fireChange(e.getDocument().getText(0, e.getDocument().getLength()));
		} catch (BadLocationException e1) {
			log.error(e1.getMessage(), e1);
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		try {
			fireChange(e.getDocument().getText(0, e.getDocument().getLength()));
		} catch (BadLocationException e1) {
			log.error(e1.getMessage(), e1);
		}
	}

	@Override
	protected void unbind() {
		component2.getDocument().removeDocumentListener(this);
	}

}
