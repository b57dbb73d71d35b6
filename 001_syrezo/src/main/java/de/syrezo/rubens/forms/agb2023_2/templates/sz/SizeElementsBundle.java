/*
 * Form template for "sz-el.pdf". The constructor adds address, payer, bank, phone, description,
 * payment, date and Freimachung fields, then the streifband ItemPriceTable and FeeSummary, the
 * container count and Code21Entry for day code "21". getFileName returns the file name.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.sz;

import de.syrezo.rubens.forms.agb2023_2.documents.streifband.FeeSummary;
import de.syrezo.rubens.forms.agb2023_2.documents.streifband.ItemPriceTable;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.DateField;

public class SizeElementsBundle extends FormTemplate {

    private static final String fileName = "sz-el.pdf";

    /**
     * The first ten fields match PzaElBundle's in type and order. Only the two sections after
     * Freimachung and the final post label entry differ.
     */
    public SizeElementsBundle() {


        addField(new SenderStreetZipCityField());
        addField(new EinlieferungAnschriftZeile());
        addField(new ConsignorStreetZipCityField());
        addField(new PayerField());
        addField(new Bankverbindung());
        addField(new CallbackPhoneForm());
        addField(new DescriptionField());
        addField(new PaymentTypeField());
        addField(new DateField());
        addField(new Freimachung());

        addField(new ItemPriceTable());

        addField(new FeeSummary());

        addField(new BehaelterPalettenAnzahl());

        addField(new Code21Entry());


    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
