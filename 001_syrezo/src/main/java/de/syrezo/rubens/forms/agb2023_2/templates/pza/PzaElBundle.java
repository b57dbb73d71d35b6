/*
 * Form template for "pza-el.pdf". The constructor adds fourteen field objects: address, payer,
 * bank, phone, description, payment, date and Freimachung fields first, then PzaVariantSection and
 * PzaFeeSection, the container count and last Code23Entry for day code "23". getFileName returns
 * the file name.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.pza;

import de.syrezo.rubens.forms.agb2023_2.sections.pza.PzaFeeSection;
import de.syrezo.rubens.forms.agb2023_2.sections.pza.PzaVariantSection;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;

public class PzaElBundle extends FormTemplate {



    private static final String fileName = "pza-el.pdf";

    public PzaElBundle() {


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
        addField(new PzaVariantSection());
        addField(new PzaFeeSection());
        addField(new BehaelterPalettenAnzahl());
        // Code23Entry's constructor is package-private; the call compiles because this bundle is
        // in the same package.
        addField(new Code23Entry());

    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
