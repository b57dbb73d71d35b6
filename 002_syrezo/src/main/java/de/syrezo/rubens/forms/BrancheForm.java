/*
 * Reads and writes one value under the key einlbranche in the inherited field store.
 */
package de.syrezo.rubens.forms;

public class BrancheForm extends FieldValues {
    private static final String brancheKey = "einlbranche";

    public void setBranche(final String branche) {
        setValue(brancheKey, branche);
    }

    public String getBranche() {
        return getValue(brancheKey);
    }
}
