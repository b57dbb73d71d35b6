/*
 * Fills the standard, compact and postcard section of the fee sheet, plus delivery orders and a
 * combined standard/compact sum. Each setter passes its string unchanged to the inherited setField
 * under one fixed key, so the caller formats counts and amounts. Count keys end in "sendungen" and
 * fee keys in "porto", and every item has exactly one count setter and one fee setter.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.feesheet;

import de.syrezo.rubens.label.print.FormFieldBase;

public class StandardPostageFields extends FormFieldBase {

  /**
   * National and international variants differ only by "national" or "international" in the key.
   * Each is a separate field with its own setter, so both must be set individually.
   */
  private static final String STANDARD_NATIONAL_LETTER_COUNT = "briefestandardnationalsendungen";

  private static final String STANDARD_NATIONAL_LETTER_FEE = "briefestandardnationalporto";

  private static final String COMPACT_NATIONAL_LETTER_COUNT = "briefekompaktnationalsendungen";

  private static final String COMPACT_NATIONAL_LETTER_FEE = "briefekompaktnationalporto";

  private static final String STANDARD_INTERNATIONAL_LETTER_COUNT = "briefestandardinternationalsendungen";

  private static final String STANDARD_INTERNATIONAL_LETTER_FEE = "briefestandardinternationalporto";

  private static final String COMPACT_INTERNATIONAL_LETTER_COUNT = "briefekompaktinternationalsendungen";

  private static final String COMPACT_INTERNATIONAL_LETTER_FEE = "briefekompaktinternationalporto";

  /**
   * Postcards have both a national and an international pair, while the delivery-order pair below
   * has neither word in its key.
   */
  private static final String POSTCARD_NATIONAL_COUNT = "postkartennationalsendungen";

  private static final String POSTCARD_NATIONAL_FEE = "postkartennationalporto";

  /**
   * The delivery-order key starts with "post" like the postcard keys, but it is a separate line
   * with its own count and fee.
   */
  private static final String DELIVERY_ORDER_COUNT = "postzustellungsauftragsendungen";

  private static final String DELIVERY_ORDER_FEE = "postzustellungsauftragporto";

  private static final String POSTCARD_INTERNATIONAL_COUNT = "postkarteninternationalsendungen";

  private static final String POSTCARD_INTERNATIONAL_FEE = "postkarteninternationalporto";

  /**
   * The sum pair is written as given. Nothing here adds up the letter and postcard lines, so the
   * caller decides what the sum covers.
   */
  private static final String STANDARD_COMPACT_SUM_COUNT = "standardkompaktsumsendungen";

  private static final String STANDARD_COMPACT_SUM_FEE = "standardkompaktsumporto";

  public void setStandardNationalLetterCount(String value) {
    setField(STANDARD_NATIONAL_LETTER_COUNT, value);
  }

  public void setStandardNationalLetterFee(String value) {
    setField(STANDARD_NATIONAL_LETTER_FEE, value);
  }

  public void setCompactNationalLetterCount(String value) {
    setField(COMPACT_NATIONAL_LETTER_COUNT, value);

  }

  public void setCompactNationalLetterFee(String value) {
    setField(COMPACT_NATIONAL_LETTER_FEE, value);
  }

  public void setStandardInternationalLetterCount(String value) {
    setField(STANDARD_INTERNATIONAL_LETTER_COUNT, value);
  }

  public void setStandardInternationalLetterFee(String value) {
    setField(STANDARD_INTERNATIONAL_LETTER_FEE, value);
  }

  public void setCompactInternationalLetterCount(String value) {
    setField(COMPACT_INTERNATIONAL_LETTER_COUNT, value);
  }

  public void setCompactInternationalLetterFee(String value) {
    setField(COMPACT_INTERNATIONAL_LETTER_FEE, value);
  }

  public void setPostcardNationalCount(String value) {
    setField(POSTCARD_NATIONAL_COUNT, value);
  }

  public void setPostcardNationalFee(String value) {
    setField(POSTCARD_NATIONAL_FEE, value);
  }

  public void setDeliveryOrderCount(String value) {
    setField(DELIVERY_ORDER_COUNT, value);
  }

  public void setDeliveryOrderFee(String value) {
    setField(DELIVERY_ORDER_FEE, value);
  }

  public void setPostcardInternationalCount(String value) {
    setField(POSTCARD_INTERNATIONAL_COUNT, value);
  }

  public void setPostcardInternationalFee(String value) {
    setField(POSTCARD_INTERNATIONAL_FEE, value);
  }

  public void setStandardCompactSumCount(String value) {
    setField(STANDARD_COMPACT_SUM_COUNT, value);
  }

  public void setStandardCompactSumFee(String value) {
    setField(STANDARD_COMPACT_SUM_FEE, value);
  }
}
