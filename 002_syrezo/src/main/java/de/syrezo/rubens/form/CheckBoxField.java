/*
 * Form field wrapping one check box whose value is its Boolean checked state; both user clicks and
 * programmatic changes notify value listeners.
 */
package de.syrezo.rubens.form;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class CheckBoxField extends AbstractFormField {

    private final JCheckBox checkBox = new JCheckBox();

    public CheckBoxField(String label) {
        checkBox.setText(label);
        checkBox.addActionListener(e -> fireChange());
    }

    public void setText(String text) {
        checkBox.setText(text);
    }

    public Boolean isChecked() {
        return checkBox.isSelected();
    }

    public void setChecked(Boolean checked) {
        // A null value is taken as unchecked.
        if (checked == null)
            checked = Boolean.FALSE;
        // Listeners hear only of real changes; setSelected does not fire the box's action
        // listener, so the change is reported here by hand.
        if (!checked.equals(isChecked())) {
            checkBox.setSelected(checked);
            fireChange();
        }
    }

    @Override
    public JComponent getComponent() {
        return checkBox;
    }

    @Override
    public Object getValue() {
        return isChecked();
    }

    @Override
    public void setValue(Object value) {
        setChecked((Boolean) value);
    }
}
