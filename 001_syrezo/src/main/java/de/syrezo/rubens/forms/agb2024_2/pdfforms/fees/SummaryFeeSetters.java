/*
 * Writes summary totals (count, two subtotals, total kilos, fee) into form fields, either under
 * the generic "summe..." keys or under region-specific keys. Subclasses supply computePrefix. The
 * "For" setters route their key through prefixKey, while the "Sum" setters write the generic key
 * directly. Two Money values are held with plain accessors and are not read by the setters.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.fees;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.label.print.FormFieldBase;

public abstract class SummaryFeeSetters extends FormFieldBase {

  private static final String SUM_KEY = "summe"; //$NON-NLS-1$

  private static final String SUM_COUNT_KEY = "summesendungen"; //$NON-NLS-1$

  private static final String SUM_ZWSUM1_KEY = "summezwsum1"; //$NON-NLS-1$

  private static final String SUM_TOTAL_KILO_KEY = "summegesamtkilo"; //$NON-NLS-1$

  private static final String SUM_ZWSUM2_KEY = "summezwsum2"; //$NON-NLS-1$

  private static final String SUM_FEE_KEY = "summeentgelt"; //$NON-NLS-1$

  private static final String SUM_FEE_WITH_TAX_KEY = "summeentgeltmitsteuer"; //$NON-NLS-1$

  private static final String SUM_FEE_WITHOUT_TAX_KEY = "summeentgeltohnesteuer"; //$NON-NLS-1$

  private Money primarySetting;

  private Money secondarySetting;

  // Replaces the generic "summe" part of the key with the region's prefix.
  private String prefixKey(Region r, String key) {
    // With a null region the prefix is "summe" itself, so the key comes back unchanged. If
    // computePrefix returns "x", then "summesendungen" becomes "xsendungen". String.replace swaps
    // every occurrence, and a null prefix would throw NullPointerException.
    String p  = (r == null ? SUM_KEY : computePrefix(r));
    return key.replace(SUM_KEY, p);
  }

  /**
   * The returned text replaces "summe" in each region key and is only requested for a non-null
   * region. Two regions that return the same prefix write the same fields.
   */
  protected abstract String computePrefix(Region r);

  public void setSendungenFor(Region r, String value) {
    setField(prefixKey(r, SUM_COUNT_KEY), value);
  }

  public void setZwsum1For(Region r, String value) {
    setField(prefixKey(r, SUM_ZWSUM1_KEY), value);
  }

  public void setGesamtkiloFor(Region r, String value) {
    setField(prefixKey(r, SUM_TOTAL_KILO_KEY), value);
  }

  public void setZwsum2For(Region r, String value) {
    setField(prefixKey(r, SUM_ZWSUM2_KEY), value);
  }

  public void setEntgeltFor(Region r, String value) {
    setField(prefixKey(r, SUM_FEE_KEY), value);
  }


  public void setSumSendungen(String value) {
    setField(SUM_COUNT_KEY, value);
  }

  public void setSumZwsum1(String value) {
    setField(SUM_ZWSUM1_KEY, value);
  }

  public void setSumGesamtkilo(String value) {
    setField(SUM_TOTAL_KILO_KEY, value);
  }

  public void setSumZwsum2(String value) {
    setField(SUM_ZWSUM2_KEY, value);
  }

  /**
   * The with-tax and without-tax fee keys have no region variant; they are written only here,
   * under their fixed names.
   */
  public void setSumEntgeltMitSteuer(String value) {
    setField(SUM_FEE_WITH_TAX_KEY, value);
  }

  public void setSumEntgeltOhneSteuer(String value) {
    setField(SUM_FEE_WITHOUT_TAX_KEY, value);
  }

  public Money getPrimarySetting() {
    return primarySetting;
  }

  public void setPrimarySetting(Money primarySetting) {
    this.primarySetting = primarySetting;
  }

  public Money getSecondarySetting() {
    return secondarySetting;
  }

  public void setSecondarySetting(Money secondarySetting) {
    this.secondarySetting = secondarySetting;
  }

}
