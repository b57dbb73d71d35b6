/*
 * Form field wrapping a single-line text field whose value is its text. Each document change,
 * whether typed or set in code, notifies the value listeners through fireChange.
 */
package de.syrezo.rubens.form;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class TextInput extends AbstractFormField {

    private final JTextField textField = new JTextField();
    public TextInput() {
        bindListeners();
    }

    public TextInput(Document doc) {
        // The document is set before the listener is added, so the listener sits on the document
        // actually in use; in reverse order it would watch the discarded default document.
        textField.setDocument(doc);
        bindListeners();
    }

    private void bindListeners() {
        // Each insertion, removal or attribute change reports the whole current text, not just the
        // changed part.
        textField.getDocument().addDocumentListener(new DocumentListener() {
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
        return textField.getText();
    }

    public void setText(String value) {
        textField.setText(value);
        // JTextField.setText already changes the document and so fires the listener above;
        // listeners are notified once more here.
        fireChange();
    }

    @Override
    public JComponent getComponent() {
        return textField;
    }

    @Override
    public Object getValue() {
        return getText();
    }

    @Override
    public void setValue(Object value) {
        // A non-String value fails with ClassCastException; null clears the text.
        setText((String) value);
    }
}
