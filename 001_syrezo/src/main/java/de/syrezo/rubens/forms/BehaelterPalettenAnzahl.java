/*
 * Writes container and pallet counts under "anzBehaelter" and "anzPaletten". PalettenAnzahl writes
 * the same pallet key.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class BehaelterPalettenAnzahl extends FormFieldBase
{

    public void setAnzBehaelter(String anzahl)
    {
        setValue("anzBehaelter", anzahl);
    }

    public void setAnzPaletten(String anzahl)
    {
        setValue("anzPaletten", anzahl);
    }

}
