/*
 * Declares the field layout of print-el.pdf with eighteen fields registered in the constructor,
 * ending with the Code53Form post label that carries form code 53. Weight is held by
 * SingleWeightHintForm, a Gewicht that also writes a single weight hint value. Several of its
 * field types are ones PostingListForm fills on its BulkTariffForm, such as StampedForm,
 * Freimachung, BulkSubform and BehaelterPalettenAnzahl.
 */
package de.syrezo.rubens.forms.agb2024.products.pr;

import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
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
import de.syrezo.rubens.forms.agb2024.products.rows.BulkSubform;
import de.syrezo.rubens.forms.agb2024.products.shared.ServiceOptionsForm;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the form "print-el.pdf"
 */
public class PrintElForms extends FormTemplate {
    
    /**
     * Public, unlike the file names of the sibling layouts, so other classes can refer to this PDF
     * name.
     */
    public static final String fileName = "print-el.pdf";

    public PrintElForms() {
        addField(new OrderNumberForm());
        addField(new SenderStreetNumberZipCityField());
        addField(new EinlieferungHausnummerOrt());
        addField(new ConsignorZipCityField());
        addField(new PayerField());
        addField(new Bankverbindung());
        addField(new DescriptionField());
        addField(new CallbackPhoneForm());
        addField(new PaymentTypeField());
        addField(new DateField());
        addField(new SingleWeightHintForm());
        addField(new Freimachung());
        addField(new StampedForm());
        addField(new PrintElQuantitiesForm());
        addField(new BulkSubform());
        addField(new ServiceOptionsForm());
        addField(new BehaelterPalettenAnzahl());
        addField(new Code53Form());
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
