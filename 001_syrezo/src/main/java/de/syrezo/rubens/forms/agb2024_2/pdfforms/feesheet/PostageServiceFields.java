/*
 * Fills the franking-service and tax summary fields of the fee sheet, each setter writing a
 * caller-formatted string unchanged under one fixed key. The VAT-liable, non-liable, VAT,
 * liable-plus-VAT and total amounts are not computed or checked against each other here, so their
 * consistency depends on the caller.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.feesheet;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PostageServiceFields extends FormFieldBase {

  /**
   * Unlike the postage sections, these keys have no count/fee suffix pair; each one is a single
   * value field.
   */
  private static final String STANDARD_COMPACT_FRANKING_SERVICE = "standardkompaktfrankierservice";

  private static final String LARGE_MAXI_FRANKING_SERVICE = "grossmaxifrankierservice";

  private static final String VAT_LIABLE = "umsatzsteuerpflichtig";

  private static final String NON_VAT_LIABLE = "nichtumsatzsteuerpflichtig";

  private static final String VAT = "umsatzsteuer";

  private static final String LIABLE_PLUS_VAT = "pflichtigplusumsatzsteuer";

  private static final String TOTAL_FEE = "gesamtentgelt";

  public void setStandardCompactFrankingService(String value) {
    setField(STANDARD_COMPACT_FRANKING_SERVICE, value);
  }

  public void setLargeMaxiFrankingService(String value) {
    setField(LARGE_MAXI_FRANKING_SERVICE, value);
  }

  public void setVatLiable(String value) {
    setField(VAT_LIABLE, value);

  }

  public void setNonVatLiable(String value) {
    setField(NON_VAT_LIABLE, value);

  }

  public void setVat(String value) {
    setField(VAT, value);
  }

  public void setLiablePlusVat(String value) {
    setField(LIABLE_PLUS_VAT, value);
  }

  public void setTotalFee(String value) {
    setField(TOTAL_FEE, value);
  }
}
