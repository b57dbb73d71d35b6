package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PalettenArtForm extends FormFieldBase
{

    private static final String ART1_KEY = "art1";

    /**
     * Public values a caller can pass to setArt1, which itself accepts any string.
     */
    public static final String ART_G_VALUE = "g";
    public static final String ART_T_VALUE = "t";
    public static final String ART_L_VALUE = "l";

    private static final String PALETTEN_ART_KEY = "PalettenArt";

    public void setArt1(String art)
    {
        setValue(ART1_KEY, art);

    }

    /**
     * All three PalettenArt setters write the same key, so the last call wins.
     */
    public void setPalettenArtSingle()
    {
        setValue(PALETTEN_ART_KEY, "s");
    }
    
    public void setPalettenArtTausch()
    {
        setValue(PALETTEN_ART_KEY, "ts");
    }
    
    public void setPalettenArtNeutral() 
    {
        setValue(PALETTEN_ART_KEY, "ns");
    }

    // The same fields named after what they mean: the unit, and the stacking of the pallets
    // (stackable "s", partly stackable "ts", not stackable "ns").

    public void setUnit(String unit)
    {
        setArt1(unit);
    }

    public void setStapelbar()
    {
        setPalettenArtSingle();
    }

    public void setTeilweiseStapelbar()
    {
        setPalettenArtTausch();
    }

    public void setNichtStapelbar()
    {
        setPalettenArtNeutral();
    }
}
