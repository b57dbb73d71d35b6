/*
 * Holds bank details as form entries under fixed keys. Account number, institute and BLZ have
 * setters and getters, while IBAN and BIC can only be set.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.AgbVersion;

public class Bankverbindung extends FormFieldBase
{

    /**
     * IBAN and BIC carry AGB_2014 as firstVersion, and BLZ and account number carry AGB_2013 as
     * secondVersion. All unset members keep AGB_2006. This class does not read these annotations
     * itself; they are only visible at runtime by reflection.
     */
    @AgbVersionInfo(firstVersion = AgbVersion.AGB_2014)
    private static final String IBAN_KEY = "iban-0";

    @AgbVersionInfo(firstVersion = AgbVersion.AGB_2014)
    private static final String BIC_KEY = "bic-0";

    @AgbVersionInfo(secondVersion = AgbVersion.AGB_2013)
    private static final String BLZ_KEY = "blz-0";

    private static final String KREDITINSTITUT_KEY = "kreditinstitut";

    @AgbVersionInfo(secondVersion = AgbVersion.AGB_2013)
    private static final String KONTONR_KEY = "ktonr-0";

    public void setKontonummer(String kontonr)
    {
        setValue(KONTONR_KEY, kontonr);
    }

    public String getKontonummer()
    {
        return getValue(KONTONR_KEY);
    }

    public void setKreditinstitut(String kreditinstitut)
    {
        setValue(KREDITINSTITUT_KEY, kreditinstitut);
    }

    public String getKreditinstitut()
    {
        return getValue(KREDITINSTITUT_KEY);
    }

    public void setBlz(String blz)
    {
        setValue(BLZ_KEY, blz);
    }

    public String getBlz()
    {
        return getValue(BLZ_KEY);
    }

    public void setIban(String iban)
    {
        setValue(IBAN_KEY, iban);
    }

    public void setBic(String bic)
    {
        setValue(BIC_KEY, bic);
    }

}
