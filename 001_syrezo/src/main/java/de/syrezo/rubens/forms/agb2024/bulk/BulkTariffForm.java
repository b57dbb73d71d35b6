/*
 * Builds a form template from field objects. The constructor registers fifteen of them with the
 * FormTemplate base through addField, and getFileName reports which template file goes with them.
 * Values are set on the individual field objects, not on this class: it only assembles them and
 * names the file.
 */
package de.syrezo.rubens.forms.agb2024.bulk;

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
import de.syrezo.rubens.forms.agb2024.products.rows.BulkSubform;
import de.syrezo.rubens.label.print.FormTemplate;

public class BulkTariffForm extends FormTemplate {
    public BulkTariffForm() {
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
        addField(new BulkPostageField());
        addField(new BulkSubform());
        addField(new BulkSenderField());
        addField(new BehaelterPalettenAnzahl());
        addField(new ProductCode51());
    }

    /**
     * Public and static, so callers can name the template file without creating a form.
     * getFileName returns this same constant.
     */
    public static final String fileName = "bkt-el.pdf";

    @Override
    public String getFileName() {
        return fileName;
    }
}
