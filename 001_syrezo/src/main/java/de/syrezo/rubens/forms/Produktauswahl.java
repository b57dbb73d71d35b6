/*
 * Writes the chosen product as a string, with the public constants as the product names callers
 * pass in. The express flag stores "schnell" when true and removes its entry when false.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class Produktauswahl extends FormFieldBase
{

    public static final String DIALOGPOST_VALUE = "Dialogpost";
    public static final String POSTWURFSPEZIAL_VALUE = "Postwurfspezial";
    public static final String POSTAKTUELL_VALUE = "Postaktuell";

    private static final String PRODUKTAUSWAHL_KEY = "produktauswahl";

    public static final String SCHNELL_VALUE = "schnell";
    private static final String ZUSATZLEISTUNG_SCHNELL_KEY = "zusatzleistungSchnell";

    public void setProduktauswahl(String value)
    {
        setValue(PRODUKTAUSWAHL_KEY, value);
    }

    public void setZusatzleistungSchnell(boolean zusatzleistungSchnell)
    {
        if (zusatzleistungSchnell)
        {
            setValue(ZUSATZLEISTUNG_SCHNELL_KEY, SCHNELL_VALUE);
        } else
        {
            clearValue(ZUSATZLEISTUNG_SCHNELL_KEY);
        }
    }

}
