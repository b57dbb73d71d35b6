package de.syrezo.rubens.forms.postlabel;

/**
 * Text field inside a data matrix label.
 * 
 */

public class TextPart extends Part {

    protected final int maxLength;

    private String text;

    /**
     * Creates a new instance.
     * 
     * @param maxLength
     *            Maximum length of the field.
     */
    public TextPart(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Sets the value of the field.
     * 
     * @param text
     *            The value to be set.
     */
    public void setText(String text) {
        // Stored unchanged. The length limit applies only when appended.
        this.text = text;
    }

    /** The same as setText. */
    public void setValue(String text) {
        setText(text);
    }

    @Override
    void appendTo(StringBuilder builder) {
        appendText(builder, text);
    }

    /**
     * Appends the field value to the data matrix content.
     * 
     * @param builder
     *            The content of the data matrix.
     * @param text
     *            The value to be appended.
     */
    void appendText(StringBuilder builder, String text) {
        // Null appends nothing. Longer text is cut, so "Hamburg" in a four-character field gives
        // "Hamb".
        if (text != null) {
            if (text.length() > maxLength) {
                builder.append(text, 0, maxLength);
            } else {
                builder.append(text);
            }
        }
    }

}
