/*
 * Defines the newspaper delivery template backed by "sz-el.pdf". The constructor registers
 * fourteen field groups through the inherited addFields, each a new instance, and getPdfName
 * reports the file name. Three of the groups come from this package: NewspaperFields,
 * PostageFields and ProductForm21. The rest come from the shared forms package.
 */
package de.syrezo.rubens.forms.delivery.pdf.newspaper;

import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.label.print.FormTemplate;

public class SzElForm extends FormTemplate {
    private static final String PDF_NAME = "sz-el.pdf";

    public SzElForm() {
        addFields(new SenderStreetZipCityField());
        addFields(new EinlieferungAnschriftZeile());
        addFields(new ConsignorStreetZipCityField());
        addFields(new PayerField());
        addFields(new Bankverbindung());
        addFields(new CallbackPhoneForm());
        addFields(new DescriptionField());
        addFields(new PaymentTypeField());
        addFields(new DateField());
        addFields(new Freimachung());
        addFields(new NewspaperFields());
        addFields(new PostageFields());
        addFields(new BehaelterPalettenAnzahl());
        addFields(new ProductForm21());
    }

    @Override
    public String getPdfName() {
        return PDF_NAME;
    }
}
