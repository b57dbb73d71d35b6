/*
 * Writes the anzPaletten value into the inherited field store, under the same key
 * AnzahlBehaelterForm uses.
 */
package de.syrezo.rubens.forms;

public class AnzahlPalettenForm  extends FieldValues {

    private static final String anzPalettenKey = "anzPaletten";
    
    public void setAnzPaletten(final String anzpal) {
        setValue(anzPalettenKey, anzpal);
    }
}
