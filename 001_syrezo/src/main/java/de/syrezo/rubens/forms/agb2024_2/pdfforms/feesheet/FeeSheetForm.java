/*
 * Builds the fee sheet template by registering fifteen field groups in the constructor and naming
 * "fs.pdf" as its form file. The field groups include the postage sections defined in this
 * package, each of which writes caller-supplied strings under fixed keys.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.feesheet;

import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

public class FeeSheetForm extends FormTemplate {

  private static final String FORM_FILE_NAME = "fs.pdf"; //$NON-NLS-1$


  /**
   * Registers the sender, consignor, payer, bank, callback and description fields, then the four
   * postage sections, then container count, date, payment type and the postage-defaults label. A
   * field group becomes part of this sheet only through an addField call here.
   */
  public FeeSheetForm() {
    addField(new SenderStreetZipCityField());
    addField(new EinlieferungAnschriftZeile());
    addField(new ConsignorStreetZipCityField());
    addField(new PayerField());
    addField(new Bankverbindung());
    addField(new CallbackPhoneForm());
    addField(new DescriptionField());
    addField(new StandardPostageFields());
    addField(new LetterPostageFields());
    addField(new ExtraServicePostageFields());
    addField(new PostageServiceFields());
    addField(new BehaelterPalettenAnzahl());
    addField(new DateField());
    addField(new PaymentTypeField());
    addField(new PostageDefaultsForm());
  }

  /**
   * Returns the constant FORM_FILE_NAME, so the file name is changed there.
   */
  @Override
  public String getFormFileName() {
    return FORM_FILE_NAME;
  }

}
