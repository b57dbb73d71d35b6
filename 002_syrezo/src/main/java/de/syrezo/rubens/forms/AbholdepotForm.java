/*
 * Writes a single depot value into the inherited field store under a fixed key.
 */
package de.syrezo.rubens.forms;

public class AbholdepotForm extends FieldValues {

    private static final String abholdepotKey = "abholdepot";

    public void setAbholdepot(final String abholdepot) {
        setValue(abholdepotKey, abholdepot);
    }
}
