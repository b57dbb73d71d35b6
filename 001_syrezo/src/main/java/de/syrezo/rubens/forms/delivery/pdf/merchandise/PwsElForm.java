/*
 * Defines the merchandise delivery template backed by "pws-el.pdf". The constructor registers
 * fourteen field groups through the inherited addFields, each a new instance, and getPdfName
 * reports the file name. Three of the groups come from this package: ServiceFlags,
 * PostageTotalsFields and ProductForm24. The rest come from the shared forms package.
 */
package de.syrezo.rubens.forms.delivery.pdf.merchandise;

import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.label.print.FormTemplate;

public class PwsElForm extends FormTemplate {
    private static final String PDF_NAME = "pws-el.pdf";

    public PwsElForm() {
        addFields(new OrderNumberForm());
        addFields(new SenderStreetZipCityField());
        addFields(new EinlieferungAnschriftZeile());
        addFields(new ConsignorStreetZipCityField());
        addFields(new CallbackPhoneForm());
        addFields(new PayerField());
        addFields(new DescriptionField());
        addFields(new Gewicht());
        addFields(new ArticleField());
        addFields(new ServiceFlags());
        addFields(new PostageTotalsFields());
        addFields(new DateField());
        addFields(new BehaelterPalettenAnzahl());
        addFields(new ProductForm24());
    }

    @Override
    public String getPdfName() {
        return PDF_NAME;
    }
}
