/*
 * Declares the field layout of pw-el.pdf: sixteen fields registered in the constructor, plus the
 * PDF name returned by getFileName. Sender and consignor use the street-zip-city address variants,
 * and the posting address is a single line. Besides order, phone, payer, bank, payment type, date
 * and description fields, it holds a plain Gewicht weight, quantity, weight and total blocks,
 * BehaelterPalettenAnzahl and the Code14Form post label with form code 14.
 */
package de.syrezo.rubens.forms.agb2024.products.pw;

import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the form "pw-el.pdf"
 */
public class PwElForms extends FormTemplate {
    
    private static final String fileName = "pw-el.pdf";

    public PwElForms() {
        addField(new OrderNumberForm());
        addField(new SenderStreetZipCityField());
        addField(new EinlieferungAnschriftZeile());
        addField(new ConsignorStreetZipCityField());
        addField(new CallbackPhoneForm());
        addField(new PayerField());
        addField(new Bankverbindung());
        addField(new PaymentTypeField());
        addField(new DateField());
        addField(new DescriptionField());
        addField(new Gewicht());
        addField(new PwElQuantitiesForm());
        addField(new PwElWeightsForm());
        addField(new PwElTotalsForm());
        addField(new BehaelterPalettenAnzahl());
        addField(new Code14Form());
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
