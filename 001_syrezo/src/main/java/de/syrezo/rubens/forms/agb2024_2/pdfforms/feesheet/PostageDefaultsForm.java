/*
 * Builds a PostLabelV5 preset with the fixed type code "18" and a fixed day value.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.feesheet;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class PostageDefaultsForm extends PostLabelV5 {
  public PostageDefaultsForm() {
    super();
    setTypeCode("18");
    getDateSection().setDay("999998582");
  }
}
