/*
 * Writes counts and fees for three registered-mail options into form fields, choosing the field
 * key from a ProductOption. Callers use setCountByType and setFeeByType. These dispatch to private
 * setters, which hand the string unchanged to the inherited setField under one of the six public
 * keys.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.fees;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.ProductOption;

public class RegisteredMailFees extends FormFieldBase {

  public static final String REGISTERED_COUNT_KEY = "einschreibensendungen"; //$NON-NLS-1$

  public static final String REGISTERED_FEE_KEY = "einschreibenentgelt"; //$NON-NLS-1$

  public static final String RECEIPT_COUNT_KEY = "rueckscheinsendungen"; //$NON-NLS-1$

  public static final String RECEIPT_FEE_KEY = "rueckscheinentgelt"; //$NON-NLS-1$

  public static final String HANDOVER_COUNT_KEY = "eigenhaendigsendungen"; //$NON-NLS-1$

  public static final String HANDOVER_FEE_KEY = "eigenhaendigentgelt"; //$NON-NLS-1$


  private void setRegisteredCount(String value) {
    setField(REGISTERED_COUNT_KEY, value);
  }

  private void setRegisteredFee(String value) {
    setField(REGISTERED_FEE_KEY, value);
  }

  private void setReceiptCount(String value) {
    setField(RECEIPT_COUNT_KEY, value);
  }

  private void setReceiptFee(String value) {
    setField(RECEIPT_FEE_KEY, value);
  }

  private void setHandoverCount(String value) {
    setField(HANDOVER_COUNT_KEY, value);
  }

  private void setHandoverFee(String value) {
    setField(HANDOVER_FEE_KEY, value);
  }

  /**
   * EINSCHREIBEN maps to the registered keys, EIGENHAENDIG to the handover keys and RUECKSCHEIN to
   * the receipt keys. Any other option is ignored without error, and a null option throws
   * NullPointerException from the switch.
   */
  public void setCountByType(ProductOption object, String value) {
    switch (object) {
    case EINSCHREIBEN : setRegisteredCount(value); break;
    case EIGENHAENDIG : setHandoverCount(value); break;
    case RUECKSCHEIN : setReceiptCount(value); break;
    default:
      break;
    }
  }

  /**
   * Uses the same option-to-key mapping as setCountByType, so a count and a fee set for one option
   * land in a matching pair of fields.
   */
  public void setFeeByType(ProductOption object, String value) {
    switch (object) {
    case EINSCHREIBEN : setRegisteredFee(value); break;
    case EIGENHAENDIG : setHandoverFee(value); break;
    case RUECKSCHEIN : setReceiptFee(value); break;
    default:
      break;
    }
  }

}
