/*
 * Builds the electronic form template at construction by registering one new instance of each
 * field group, including the service label, pricing discounts and default sheet. It reports
 * bkt-el.pdf as its file name.
 */
package de.syrezo.rubens.forms.dispatch.sheets;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.forms.delivery.pdf.summary.RegisteredServiceFields;

public class ElectronicForm extends FormTemplate {
    /**
     * Public so other code can refer to the same name; getFileName returns it unchanged.
     */
    public static final String FILE_NAME = "bkt-el.pdf";

    public ElectronicForm() {

        // Each constructor call creates new field objects, so separate ElectronicForm instances do
        // not share them.
        addField(new OrderNumberForm());
        addField(new SenderStreetNumberZipCityField());
        addField(new EinlieferungHausnummerOrt());
        addField(new PayerField());
        addField(new CallbackPhoneForm());
        addField(new PaymentTypeField());
        addField(new DateField());
        addField(new DescriptionField());
        addField(new Freimachung());
        addField(new StampedForm());
        addField(new ServiceLabel());
        addField(new RegisteredServiceFields());
        addField(new PricingDiscounts());
        addField(new BehaelterPalettenAnzahl());
        // DefaultSheet is itself a post label and is added as one more field, after all the
        // others.
        addField(new DefaultSheet());
    }

    @Override
    public String getFileName() {
        return FILE_NAME;
    }
}
