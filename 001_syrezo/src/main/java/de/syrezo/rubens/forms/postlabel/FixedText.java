package de.syrezo.rubens.forms.postlabel;

/**
 * Fixed text inside a data matrix label.
 * 
 */
public class FixedText extends Part {

    private final String text;

    /**
     * Creates new instance.
     * 
     * @param text
     *            The fixed text.
     */
    public FixedText(String text) {
        this.text = text;
    }

    @Override
    void appendTo(StringBuilder builder) {
        // Appended unchanged and, unlike TextPart, without any length limit.
        builder.append(text);
    }

}
