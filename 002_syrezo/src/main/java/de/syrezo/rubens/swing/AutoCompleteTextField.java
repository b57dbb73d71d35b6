package de.syrezo.rubens.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Editor field of an {@link EditableComboBox}. While the user types at the end of the text, the
 * text is completed to the first value that starts with it; the completed part is selected, so
 * typing on replaces it. The combo then selects that value.
 */
class AutoCompleteTextField extends JTextField {

    private static final long serialVersionUID = 1L;

    private final EditableComboBox comboBox;
    private List<String> values;
    private boolean caseSensitive = false;
    private boolean autoComplete = true;

    AutoCompleteTextField(List<String> values, EditableComboBox comboBox) {
        this.values = new ArrayList<String>(values);
        this.comboBox = comboBox;
        ((AbstractDocument) getDocument()).setDocumentFilter(new CompletionFilter());
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public boolean isAutoComplete() {
        return autoComplete;
    }

    public void setAutoComplete(boolean autoComplete) {
        this.autoComplete = autoComplete;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = new ArrayList<String>(values);
    }

    /**
     * The first value that starts with the prefix, or null.
     */
    String findCompletion(String prefix) {
        if (prefix.isEmpty()) {
            return null;
        }
        for (String value : values) {
            if (value != null && value.length() >= prefix.length()
                    && value.regionMatches(!caseSensitive, 0, prefix, 0, prefix.length())) {
                return value;
            }
        }
        return null;
    }

    private class CompletionFilter extends DocumentFilter {

        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
                throws BadLocationException {
            replace(fb, offset, 0, text, attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attr)
                throws BadLocationException {
            super.replace(fb, offset, length, text, attr);
            int typedEnd = offset + (text != null ? text.length() : 0);
            // Only typing at the end is completed; an edit in the middle is left as it is.
            if (!autoComplete || text == null || text.isEmpty() || typedEnd != fb.getDocument().getLength()) {
                return;
            }
            String typed = fb.getDocument().getText(0, typedEnd);
            String match = findCompletion(typed);
            if (match != null) {
                super.replace(fb, 0, fb.getDocument().getLength(), typed + match.substring(typed.length()), attr);
                setCaretPosition(match.length());
                moveCaretPosition(typedEnd);
                comboBox.selectItem(match);
            }
        }
    }
}
