/*
 * Writes the anzBehaelter and anzPaletten values as unparsed strings into the inherited field
 * store.
 */
package de.syrezo.rubens.forms;

public class AnzahlBehaelterForm extends FieldValues {

    public void setAnzBehaelter(final String anzBehaelter) {
        setValue("anzBehaelter", anzBehaelter);
    }

    public void setAnzPaletten(final String anzPaletten) {
        setValue("anzPaletten", anzPaletten);
    }
    
}
