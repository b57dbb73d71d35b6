/*
 * Assembles the fs.pdf template. The constructor registers fifteen field objects, four of them
 * section and fee fields from the templates.fees package, and ends with the Code18Form label
 * preset. getPdfName reports the file name, which is kept in a private constant so only this class
 * can reach it.
 */
package de.syrezo.rubens.forms.agb2023_2.fees;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.agb2023_2.templates.fees.ParcelSection;
import de.syrezo.rubens.forms.agb2023_2.templates.fees.PostageSection;
import de.syrezo.rubens.forms.agb2023_2.templates.fees.ServiceFees;
import de.syrezo.rubens.forms.agb2023_2.templates.fees.ServiceSection;

public class FsForm extends FormTemplate {
    private static final String fsPdfName = "fs.pdf";

    public FsForm() {
        addField(new SenderStreetZipCityField());
        addField(new EinlieferungAnschriftZeile());
        addField(new ConsignorStreetZipCityField());
        addField(new PayerField());
        addField(new Bankverbindung());
        addField(new CallbackPhoneForm());
        addField(new DescriptionField());
        addField(new ServiceSection());
        addField(new PostageSection());
        addField(new ParcelSection());
        addField(new ServiceFees());
        addField(new BehaelterPalettenAnzahl());
        addField(new DateField());
        addField(new PaymentTypeField());
        // Code18Form sets its day code and date in its own constructor, so this template does not
        // configure it further.
        addField(new Code18Form());
    }

    @Override
    public String getPdfName() {
        return fsPdfName;
    }
}
