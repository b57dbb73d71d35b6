/*
 * Abstract base for summary blocks whose field keys can be specialised per Region. The
 * region-taking setters build their key by replacing the summe prefix of a base key with the name
 * a subclass returns from resolveSumName. The plain setters and the tax setters use the base keys
 * unchanged. Two Money targets are held as plain state with getters and setters and are not used
 * by the field logic here.
 */
package de.syrezo.rubens.forms.delivery.pdf.summary;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.label.print.FormFieldBase;

public abstract class SummaryFieldsBase extends FormFieldBase {

    private static final String SUM_KEY = "summe";

    private static final String SUM_SHIPMENTS_KEY = "summesendungen";
    private static final String SUM_ZWSUM1_KEY = "summezwsum1";
    private static final String SUM_GESAMTKILO_KEY = "summegesamtkilo";
    private static final String SUM_ZWSUM2_KEY = "summezwsum2";
    private static final String SUM_ENTGELT_KEY = "summeentgelt";

    private static final String SUM_ENTGELT_MIT_STEUER_KEY = "summeentgeltmitsteuer";
    private static final String SUM_ENTGELT_OHNE_STEUER_KEY = "summeentgeltohnesteuer";

    /**
     * Only stored; nothing in this class reads them apart from the getters.
     */
    private Money primaryTarget;
    private Money secondaryTarget;

    // Replaces the generic sum prefix with the region-specific one, if a region is given
    private String replaceSumKey(Region region, String value) {
        String name;
        // A null region keeps summe, so the key stays the same; if resolveSumName returned
        // "summeeu", summesendungen would become summeeusendungen.
        if (region == null) {
            name = SUM_KEY;
        } else {
            name = resolveSumName(region);
        }
        // String.replace swaps every occurrence, and each base key contains summe only once, at
        // its start, so only the prefix changes.
        return value.replace(SUM_KEY, name);
    }

    /**
     * Called only with a non-null region; it must not return null, because String.replace throws
     * NullPointerException on a null replacement.
     */
    protected abstract String resolveSumName(Region region);


    public void setSendings(Region region, String value) {
        setField(replaceSumKey(region, SUM_SHIPMENTS_KEY), value);
    }

    public void setZwsum1(Region region, String value) {
        setField(replaceSumKey(region, SUM_ZWSUM1_KEY), value);
    }

    public void setGesamtkilo(Region region, String value) {
        setField(replaceSumKey(region, SUM_GESAMTKILO_KEY), value);
    }

    public void setZwsum2(Region region, String value) {
        setField(replaceSumKey(region, SUM_ZWSUM2_KEY), value);
    }

    /**
     * setEntgelt exists only in the region form, and the mit/ohne Steuer keys only in the plain
     * form.
     */
    public void setEntgelt(Region region, String value) {
        setField(replaceSumKey(region, SUM_ENTGELT_KEY), value);
    }


    /**
     * The plain setters skip resolveSumName, so they give the same key as passing a null region to
     * the matching region setter.
     */
    public void setSendings(String value) {
        setField(SUM_SHIPMENTS_KEY, value);
    }

    public void setZwsum1(String value) {
        setField(SUM_ZWSUM1_KEY, value);
    }

    public void setGesamtkilo(String value) {
        setField(SUM_GESAMTKILO_KEY, value);
    }

    public void setZwsum2(String value) {
        setField(SUM_ZWSUM2_KEY, value);
    }

    public void setEntgeltMitSteuer(String value) {
        setField(SUM_ENTGELT_MIT_STEUER_KEY, value);
    }

    public void setEntgeltOhneSteuer(String value) {
        setField(SUM_ENTGELT_OHNE_STEUER_KEY, value);
    }

    public Money getPrimaryTarget() {
        return primaryTarget;
    }

    public void setPrimaryTarget(Money target) {
        this.primaryTarget = target;
    }

    public Money getSecondaryTarget() {
        return secondaryTarget;
    }

    public void setSecondaryTarget(Money target) {
        this.secondaryTarget = target;
    }
}
