/*
 * Writes the pallet count under "anzPaletten", the same key BehaelterPalettenAnzahl.setAnzPaletten
 * writes.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PalettenAnzahl extends FormFieldBase
{

    private static final String ANZ_PALETTEN_KEY = "anzPaletten";

    public void setAnzPaletten(String anzPaletten)
    {
        setValue(ANZ_PALETTEN_KEY, anzPaletten);
    }

}
