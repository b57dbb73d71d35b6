/*
 * Fills the extra-service section of the fee sheet: for each service, a count of items and a
 * postage amount, each stored as a string field under a fixed key. Every public setter passes its
 * value unchanged to the inherited setField, so the caller formats numbers and amounts, and the
 * setters can be called in any order. Services come as count/fee pairs, with national and
 * international variants of four registered-mail services and one sum fee without a count.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.feesheet;

import de.syrezo.rubens.label.print.FormFieldBase;

public class ExtraServicePostageFields extends FormFieldBase {

  /**
   * Count keys end in "sendungen" and fee keys in "porto". Each setter pairs with one key, so
   * adding a service means adding both constants and both setters.
   */
  private static final String PRIORITY_COUNT = "priosendungen";

  private static final String PRIORITY_FEE = "prioporto";

  /**
   * This key is the same string as RegisteredMailFees.REGISTERED_COUNT_KEY, while the fee key here
   * ends in "porto" rather than that class's "entgelt".
   */
  private static final String REGISTERED_COUNT = "einschreibensendungen";

  private static final String REGISTERED_FEE = "einschreibenporto";

  private static final String REGISTERED_OWN_COUNT = "einschreibeneigensendungen";

  private static final String REGISTERED_OWN_FEE = "einschreibeneigenporto";

  private static final String REGISTERED_RETURN_COUNT = "einschreibenruecksendungen";

  private static final String REGISTERED_RETURN_FEE = "einschreibenrueckporto";

  private static final String REGISTERED_OWN_RETURN_COUNT = "einschreibeneigenruecksendungen";

  private static final String REGISTERED_OWN_RETURN_FEE = "einschreibeneigenrueckporto";

  private static final String REGISTERED_THROWIN_COUNT = "einschreibeneinwurfsendungen";

  private static final String REGISTERED_THROWIN_FEE = "einschreibeneinwurfporto";

  private static final String ZUSATZ_MAXI_PLUS_COUNT = "zusatzmaxiplussendungen";

  private static final String ZUSATZ_MAXI_PLUS_FEE = "zusatzmaxiplusporto";

  private static final String ZUSATZ_GOODS_COUNT = "zusatzwarensendungen";

  private static final String ZUSATZ_GOODS_FEE = "zusatzwarenporto";

  /**
   * The international registered keys insert "international" before the count or fee suffix. The
   * priority, throw-in, maxi-plus and goods keys have no international form.
   */
  private static final String REGISTERED_INTERNATIONAL_COUNT = "einschreibeninternationalsendungen";

  private static final String REGISTERED_INTERNATIONAL_FEE = "einschreibeninternationalporto";

  private static final String REGISTERED_OWN_INTERNATIONAL_COUNT = "einschreibeneigeninternationalsendungen";

  private static final String REGISTERED_OWN_INTERNATIONAL_FEE = "einschreibeneigeninternationalporto";

  private static final String REGISTERED_RETURN_INTERNATIONAL_COUNT = "einschreibenrueckinternationalsendungen";

  private static final String REGISTERED_RETURN_INTERNATIONAL_FEE = "einschreibenrueckinternationalporto";

  private static final String REGISTERED_OWN_RETURN_INTERNATIONAL_COUNT = "einschreibeneigenrueckinternationalsendungen";

  private static final String REGISTERED_OWN_RETURN_INTERNATIONAL_FEE = "einschreibeneigenrueckinternationalporto";

  /**
   * Only a fee key exists for the extra-service sum; no count is written for it.
   */
  private static final String ZUSATZ_SUM_FEE = "zusatzleistungensumporto";

  public void setPriorityCount(String value) {
    setField(PRIORITY_COUNT, value);
  }

  public void setPriorityFee(String value) {
    setField(PRIORITY_FEE, value);
  }

  public void setRegisteredCount(String value) {
    setField(REGISTERED_COUNT, value);
  }

  public void setRegisteredFee(String value) {
    setField(REGISTERED_FEE, value);
  }

  /**
   * Combined variants have their own keys and setters rather than reusing the single ones. For
   * example, REGISTERED_OWN_RETURN_COUNT joins "eigen" and "rueck" in one key.
   */
  public void setRegisteredOwnCount(String value) {
    setField(REGISTERED_OWN_COUNT, value);

  }

  public void setRegisteredOwnFee(String value) {
    setField(REGISTERED_OWN_FEE, value);
  }

  public void setRegisteredReturnCount(String value) {
    setField(REGISTERED_RETURN_COUNT, value);
  }

  public void setRegisteredReturnFee(String value) {
    setField(REGISTERED_RETURN_FEE, value);
  }

  public void setRegisteredOwnReturnCount(String value) {
    setField(REGISTERED_OWN_RETURN_COUNT, value);
  }

  public void setRegisteredOwnReturnFee(String value) {
    setField(REGISTERED_OWN_RETURN_FEE, value);
  }

  public void setRegisteredThrowinCount(String value) {
    setField(REGISTERED_THROWIN_COUNT, value);
  }

  public void setRegisteredThrowinFee(String value) {
    setField(REGISTERED_THROWIN_FEE, value);
  }

  public void setZusatzMaxiPlusCount(String value) {
    setField(ZUSATZ_MAXI_PLUS_COUNT, value);
  }

  public void setZusatzMaxiPlusFee(String value) {
    setField(ZUSATZ_MAXI_PLUS_FEE, value);
  }

  public void setZusatzGoodsCount(String value) {
    setField(ZUSATZ_GOODS_COUNT, value);
  }

  public void setZusatzGoodsFee(String value) {
    setField(ZUSATZ_GOODS_FEE, value);
  }

  /**
   * Writes the caller's total as given; nothing here derives it from, or checks it against, the
   * maxi-plus and goods fees.
   */
  public void setZusatzSumFee(String value) {
    setField(ZUSATZ_SUM_FEE, value);
  }

  public void setRegisteredInternationalCount(String value) {
    setField(REGISTERED_INTERNATIONAL_COUNT, value);
  }

  public void setRegisteredInternationalFee(String value) {
    setField(REGISTERED_INTERNATIONAL_FEE, value);
  }

  public void setRegisteredOwnInternationalCount(String value) {
    setField(REGISTERED_OWN_INTERNATIONAL_COUNT, value);
  }

  public void setRegisteredOwnInternationalFee(String value) {
    setField(REGISTERED_OWN_INTERNATIONAL_FEE, value);
  }

  public void setRegisteredReturnInternationalCount(String value) {
    setField(REGISTERED_RETURN_INTERNATIONAL_COUNT, value);
  }

  public void setRegisteredReturnInternationalFee(String value) {
    setField(REGISTERED_RETURN_INTERNATIONAL_FEE, value);
  }

  public void setRegisteredOwnReturnInternationalCount(String value) {
    setField(REGISTERED_OWN_RETURN_INTERNATIONAL_COUNT, value);
  }

  public void setRegisteredOwnReturnInternationalFee(String value) {
    setField(REGISTERED_OWN_RETURN_INTERNATIONAL_FEE, value);
  }
}
