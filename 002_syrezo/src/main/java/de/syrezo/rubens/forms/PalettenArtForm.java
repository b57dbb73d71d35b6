/*
 * Writes the art1 value, and writes one of three fixed codes, s, ts or ns, under the PalettenArt
 * key. All three PalettenArt setters write that same single key.
 */
package de.syrezo.rubens.forms;

public class PalettenArtForm extends FieldValues {

    private static final String art1Key = "art1";
    public static final String TYPE_G = "g";
    public static final String TYPE_T = "t";
    public static final String TYPE_L = "l";
    private static final String palettenArtKey = "PalettenArt";

    public void setArt1(final String type) {
        setValue(art1Key, type);
    }

    public void setPalettenArtS() {
        setValue(palettenArtKey, "s");
    }

    public void setPalettenArtTs() {
        setValue(palettenArtKey, "ts");
    }

    public void setPalettenArtNs() {
        setValue(palettenArtKey, "ns");
    }
}
