/*
 * Renders each enclosure in a checkbox list, keeping the base class's label update and then
 * replacing the checkbox text with the enclosure's describe() text.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.rubens.form.CheckBoxListField;
import de.syrezo.rubens.project.presse.Enclosure;

class NameRenderer extends CheckBoxListField<Enclosure> {

    @Override
    protected void updateLabel(CheckBoxListField<Enclosure>.ItemCheckBox checkBox, Enclosure item) {
        super.updateLabel(checkBox, item);
        checkBox.setText(item.describe());
    }

}
