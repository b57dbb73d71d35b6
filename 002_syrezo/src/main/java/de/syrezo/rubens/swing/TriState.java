/*
 * Three check states: toggle turns SELECTED into NOT_SELECTED and any other state into SELECTED,
 * and isSelected is also true for DONT_CARE.
 */
package de.syrezo.rubens.swing;

public enum TriState {

    NOT_SELECTED, SELECTED, DONT_CARE;

    public TriState toggle() {
        if (this.equals(SELECTED)) {
            return NOT_SELECTED;
        }
        return SELECTED;
    }

    public boolean isSelected() {
        return !equals(NOT_SELECTED);
    }
}
