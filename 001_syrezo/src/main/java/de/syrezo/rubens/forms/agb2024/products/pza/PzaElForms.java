/*
 * Declares the field layout of pza-el.pdf: fourteen fields registered in the constructor, plus the
 * PDF name returned by getFileName. Unlike the pw and pws layouts, it has no order number field.
 * It holds sender, posting and consignor addresses, payer, bank, phone, description, payment type,
 * date, Freimachung, quantity and total blocks, and BehaelterPalettenAnzahl. It ends with the
 * Code23Form post label, which it can create because both classes share a package.
 */
package de.syrezo.rubens.forms.agb2024.products.pza;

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

/**
 * Field layout of the form "pza-el.pdf"
 */
public class PzaElForms extends FormTemplate {
    
    private static final String fileName = "pza-el.pdf";

    public PzaElForms() {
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
        addField(new PzaElQuantitiesForm());
        addField(new PzaElTotalsForm());
        addField(new BehaelterPalettenAnzahl());
        addField(new Code23Form());
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
