/*
 * Fills the large and maxi letter section of the fee sheet, plus wa500 and wa1000 entries and a
 * combined sum. Each setter passes a caller-formatted string unchanged to setField under one fixed
 * key. Count keys end in "sendungen" and fee keys in "porto". The setters are independent, so the
 * caller decides which to call and in what order.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.feesheet;

import de.syrezo.rubens.label.print.FormFieldBase;

public class LetterPostageFields extends FormFieldBase {

  private static final String GROSS_NATIONAL_LETTER_COUNT = "briefegrossnationalsendungen";

  private static final String GROSS_NATIONAL_LETTER_FEE = "briefegrossnationalporto";

  private static final String MAXI_NATIONAL_LETTER_COUNT = "briefemaxinationalsendungen";

  private static final String MAXI_NATIONAL_LETTER_FEE = "briefemaxinationalporto";

  private static final String GROSS_INTERNATIONAL_LETTER_COUNT = "briefegrossinternationalsendungen";

  private static final String GROSS_INTERNATIONAL_LETTER_FEE = "briefegrossinternationalporto";

  /**
   * The international maxi letter has two separate count/fee pairs, numbered 1 and 2 in both key
   * and setter name; they are distinct fields.
   */
  private static final String MAXI_INTERNATIONAL1_LETTER_COUNT = "briefemaxiinternational1sendungen";

  private static final String MAXI_INTERNATIONAL1_LETTER_FEE = "briefemaxiinternational1porto";

  private static final String MAXI_INTERNATIONAL2_LETTER_COUNT = "briefemaxiinternational2sendungen";

  private static final String MAXI_INTERNATIONAL2_LETTER_FEE = "briefemaxiinternational2porto";

  /**
   * The wa keys put the number directly before the suffix, as in "wa500sendungen" and
   * "wa500porto", and have no national or international split.
   */
  private static final String WA500_COUNT = "wa500sendungen";

  private static final String WA500_FEE = "wa500porto";

  private static final String WA1000_COUNT = "wa1000sendungen";

  private static final String WA1000_FEE = "wa1000porto";

  /**
   * The gross/maxi sum pair is written as passed in. Nothing here derives it from the lines above,
   * so the caller adds up the national and international values.
   */
  private static final String GROSS_MAXI_SUM_COUNT = "grossmaxisumsendungen";

  private static final String GROSS_MAXI_SUM_FEE = "grossmaxisumporto";

  public void setGrossNationalLetterCount(String value) {
    setField(GROSS_NATIONAL_LETTER_COUNT, value);
  }

  public void setGrossNationalLetterFee(String value) {
    setField(GROSS_NATIONAL_LETTER_FEE, value);
  }

  public void setMaxiNationalLetterCount(String value) {
    setField(MAXI_NATIONAL_LETTER_COUNT, value);

  }

  public void setMaxiNationalLetterFee(String value) {
    setField(MAXI_NATIONAL_LETTER_FEE, value);
  }

  public void setGrossInternationalLetterCount(String value) {
    setField(GROSS_INTERNATIONAL_LETTER_COUNT, value);
  }

  public void setGrossInternationalLetterFee(String value) {
    setField(GROSS_INTERNATIONAL_LETTER_FEE, value);
  }

  public void setMaxiInternational1LetterCount(String value) {
    setField(MAXI_INTERNATIONAL1_LETTER_COUNT, value);
  }

  public void setMaxiInternational1LetterFee(String value) {
    setField(MAXI_INTERNATIONAL1_LETTER_FEE, value);
  }

  public void setMaxiInternational2LetterCount(String value) {
    setField(MAXI_INTERNATIONAL2_LETTER_COUNT, value);
  }

  public void setMaxiInternational2LetterFee(String value) {
    setField(MAXI_INTERNATIONAL2_LETTER_FEE, value);
  }

  public void setWa500Count(String value) {
    setField(WA500_COUNT, value);
  }

  public void setWa500Fee(String value) {
    setField(WA500_FEE, value);
  }

  public void setWa1000Count(String value) {
    setField(WA1000_COUNT, value);
  }

  public void setWa1000Fee(String value) {
    setField(WA1000_FEE, value);
  }

  public void setGrossMaxiSumCount(String value) {
    setField(GROSS_MAXI_SUM_COUNT, value);
  }

  public void setGrossMaxiSumFee(String value) {
    setField(GROSS_MAXI_SUM_FEE, value);
  }
}
