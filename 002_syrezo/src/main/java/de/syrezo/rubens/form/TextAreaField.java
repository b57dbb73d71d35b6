/*
 * Wraps a word-wrapping text area as a form field. Each insert, remove or attribute change in its
 * document fires a change notification, and setText fires one more after it replaces the text.
 * getValue and setValue pass through getText and setText, so values must be Strings or null.
 */
package de.syrezo.rubens.form;

import de.syrezo.common.system.OperatingSystem;
import de.syrezo.rubens.core.TextUtil;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TextAreaField extends AbstractFormField {
	private final JTextArea textArea = new JTextArea();

	public TextAreaField() {
		configure();
	}

	private void configure() {
		// automatic line wrap
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		// Takes a text field's border so the area matches other inputs; on Linux a lowered bevel
		// border replaces it.
		textArea.setBorder(new JTextField().getBorder());
		if (OperatingSystem.isLinux()) {
			textArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		}

		textArea.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				fireChange();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				fireChange();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				fireChange();
			}
		});
	}

	public String getText() {
		return textArea.getText();
	}

	public void setText(String txt) {
		textArea.setText(txt);
		// Moving the caret to the start shows the top of long text; this is skipped when the text
		// is empty.
		if (!TextUtil.isEmpty(txt)) {
			textArea.setCaretPosition(0);
		}
		fireChange();
	}

	@Override
	public JComponent getComponent() {
		return textArea;
	}

	@Override
	public Object getValue() {
		return getText();
	}

	@Override
	public void setValue(Object value) {
		setText((String) value);
	}
}
