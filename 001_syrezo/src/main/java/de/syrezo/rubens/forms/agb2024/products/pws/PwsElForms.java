/*
 * Declares the field layout of pws-el.pdf with fourteen fields registered in the constructor and
 * the PDF name from getFileName. It shares the pw-el address, order, phone, payer, description,
 * date and Gewicht fields. It has no bank, payment type or weights block, adds an ArticleField,
 * and ends with the Code24Form post label with form code 24.
 */
package de.syrezo.rubens.forms.agb2024.products.pws;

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

/**
 * Field layout of the form "pws-el.pdf"
 */
public class PwsElForms extends FormTemplate {
    
    private static final String fileName = "pws-el.pdf";

    public PwsElForms() {
        addField(new OrderNumberForm());
        addField(new SenderStreetZipCityField());
        addField(new EinlieferungAnschriftZeile());
        addField(new ConsignorStreetZipCityField());
        addField(new CallbackPhoneForm());
        addField(new PayerField());
        addField(new DescriptionField());
        addField(new Gewicht());
        addField(new ArticleField());
        addField(new PwsElQuantitiesForm());
        addField(new PwsElTotalsForm());
        addField(new DateField());
        addField(new BehaelterPalettenAnzahl());
        addField(new Code24Form());
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
