/*
 * Writes counts and weights for numbered routing zones and regions under keys built from the
 * number. For example, setAnzahlLzTen(4, v) writes "anz410", and setAnzahlLzNr(7, v) writes
 * "anzahllz7". The padded form passes the number through NumberUtils.pad with width 2. The
 * Leitzone, Leitregion and Z methods below only forward to these key builders, widening the byte
 * to int.
 */
package de.syrezo.rubens.forms;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.rubens.label.print.FormFieldBase;

public class LzMengen extends FormFieldBase
{

    public void setAnzahlLzD(String value)
    {
        setValue("anzahllzD", value);
    }

    public void setGewichtLzD(String value)
    {
        setValue("gewlzD", value);
    }

    public void setGewichtSchnittLzD(String value)
    {
        setValue("gewlzschnittD", value);
    }

    public void setAnzahlLzPadded(int number, String value)
    {
        setValue("anz" + NumberUtils.pad(number, 2), value);
    }

    public void setAnzahlLzTen(int position, String value)
    {
        setValue("anz" + (position) + "10", value);
    }

    public void setAnzahlLzNr(int number, String value)
    {
        setValue("anzahllz" + number, value);
    }

    public void setGewichtLzNr(int number, String value)
    {
        setValue("gewlz" + number, value);
    }

    public void setGewichtSchnittLzNr(int number, String value)
    {
        setValue("gewlzschnitt" + number, value);
    }

    public void setAnzahlLzSumme(String value)
    {
        setValue("anzahllzsumme", value);
    }

    public void setGewichtLzSumme(String value)
    {
        setValue("gewlzsumme", value);
    }

    public void setGewichtSchnittSumme(String value)
    {
        setValue("gewlzschnittsumme", value);
    }

    // The same fields under the names of the routing zone and region lists: a zone's count,
    // a region's count, and the totals of a zone group.

    public void setAnzahlLeitzone(Byte zone, String value)
    {
        // The boxed Byte unboxes to int for setAnzahlLzTen, so a null zone throws
        // NullPointerException.
        setAnzahlLzTen(zone, value);
    }

    public void setAnzahlLeitregion(byte region, String value)
    {
        setAnzahlLzPadded(region, value);
    }

    public void setAnzahlLzZ(byte zone, String value)
    {
        setAnzahlLzNr(zone, value);
    }

    public void setGewichtLzZ(byte zone, String value)
    {
        setGewichtLzNr(zone, value);
    }

    public void setGewichtSchnittLzZ(byte zone, String value)
    {
        setGewichtSchnittLzNr(zone, value);
    }
}
