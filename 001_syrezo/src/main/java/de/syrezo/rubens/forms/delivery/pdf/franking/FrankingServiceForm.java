/*
 * Builds the form template for the file fs.pdf by registering field groups through the inherited
 * addField in a fixed order. Address, payer, bank, phone and description groups come first, then
 * the franking counters and sums, the container count, date and payment type, and finally the
 * preset FrankingDefaultsForm. The class holds no values of its own.
 */
package de.syrezo.rubens.forms.delivery.pdf.franking;

import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.label.print.FormTemplate;

public class FrankingServiceForm extends FormTemplate {

    private static final String FILE_NAME = "fs.pdf";

    public FrankingServiceForm() {
        super();
        addField(new SenderStreetZipCityField());
        addField(new EinlieferungAnschriftZeile());
        addField(new ConsignorStreetZipCityField());
        addField(new PayerField());
        addField(new Bankverbindung());
        addField(new CallbackPhoneForm());
        addField(new DescriptionField());

        addField(new StandardPostFields());
        addField(new LetterShipmentFields());
        addField(new RegisteredMailFields());
        addField(new FrankingServiceFields());
        addField(new BehaelterPalettenAnzahl());
        addField(new DateField());
        addField(new PaymentTypeField());

        // The only group here that gets values at construction time (day code and date-section
        // day); no setter is called on any other group in this constructor.
        addField(new FrankingDefaultsForm());
    }

    /**
     * Returns the same constant for every instance, regardless of which fields were filled.
     */
    @Override
    public String getFileName() {
        return FILE_NAME;
    }
}
