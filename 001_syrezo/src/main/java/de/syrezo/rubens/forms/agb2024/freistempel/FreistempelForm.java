/*
 * Assembles the template for fs.pdf. The constructor registers fifteen field objects through
 * addField, and getFileName reports the file name. There is no buildPdf override here, so the
 * inherited behaviour handles output. All values live on the field objects, with
 * Freistempel-specific sender, date, note and address fields added alongside the shared ones.
 */
package de.syrezo.rubens.forms.agb2024.freistempel;

import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.label.print.FormTemplate;

public class FreistempelForm extends FormTemplate {
    public FreistempelForm() {
        addField(new SenderStreetZipCityField());
        addField(new EinlieferungAnschriftZeile());
        addField(new ConsignorStreetZipCityField());
        addField(new PayerField());
        addField(new Bankverbindung());
        addField(new CallbackPhoneForm());
        addField(new DescriptionField());
        addField(new FreistempelSenderField());
        addField(new FreistempelDateField());
        addField(new FreistempelNoteField());
        addField(new FreistempelAddressField());
        addField(new BehaelterPalettenAnzahl());
        addField(new DateField());
        addField(new PaymentTypeField());
        addField(new ProductCode18());
    }
    /**
     * Private here, unlike the public constants in BulkTariffForm and DpIntElForm, so other code
     * reaches it only through getFileName.
     */
    private static final String fileName = "fs.pdf";

    @Override
    public String getFileName() {
        return fileName;
    }
}
