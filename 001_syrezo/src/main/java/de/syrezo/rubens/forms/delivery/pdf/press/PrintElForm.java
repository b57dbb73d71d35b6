/*
 * Defines the press template backed by "print-el.pdf". The constructor registers eighteen field
 * groups through the inherited addFields, each a new instance, and getPdfName reports the file
 * name. The groups from this package are SingleWeightHintFields, InternationalServiceNames and
 * ProductForm53. Two more come from the summary and post packages.
 */
package de.syrezo.rubens.forms.delivery.pdf.press;

import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.label.print.FormTemplate;

public class PrintElForm extends FormTemplate {
    /**
     * Unlike the other templates' names, this constant is public, so other code can refer to the
     * file name without an instance.
     */
    public static final String PDF_NAME = "print-el.pdf";

    public PrintElForm() {
        addFields(new OrderNumberForm());
        addFields(new SenderStreetNumberZipCityField());
        addFields(new EinlieferungHausnummerOrt());
        addFields(new ConsignorZipCityField());
        addFields(new PayerField());
        addFields(new Bankverbindung());
        addFields(new DescriptionField());
        addFields(new CallbackPhoneForm());
        addFields(new PaymentTypeField());
        addFields(new DateField());
        addFields(new SingleWeightHintFields());
        addFields(new Freimachung());
        addFields(new StampedForm());
        addFields(new InternationalServiceNames());
        // These two groups come from other packages and are written with their full names instead
        // of imports.
        addFields(new de.syrezo.rubens.forms.delivery.pdf.summary.RegisteredServiceFields());
        addFields(new de.syrezo.rubens.forms.delivery.pdf.post.TaxAmounts());
        addFields(new BehaelterPalettenAnzahl());
        addFields(new ProductForm53());
    }

    @Override
    public String getPdfName() {
        return PDF_NAME;
    }

}
