package de.syrezo.rubens.forms.postlabel;

/**
 * Checkmark inside a data matrix label.
 * 
 */
public class CheckMark extends Part {

    private boolean checked;

    /**
     * Sets the state of the checkmark.
     * 
     * @param checked
     *            If true, the checkmark is active.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Appends the value of the check mark to the data matrix content if the
     * value is set to true.
     */
    @Override
    void appendTo(StringBuilder builder) {
        // An unchecked mark appends nothing, so its entry stays empty between the separators.
        if (checked)
            builder.append('1');
    }

}
