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

/**
 * Bulk tariff form written to "bkt-el.pdf". It uses BulkPostageField, BulkSubform and
 * BulkSenderField in place of per-item postage fields, and ProductCode51.
 */
public class BulkTariffForm extends FormTemplate {
    public BulkTariffForm() {
        a(new OrderNumberForm());
        a(new SenderStreetNumberZipCityField());
        a(new EinlieferungHausnummerOrt());
        a(new PayerField());
        a(new CallbackPhoneForm());
        a(new PaymentTypeField());
        a(new DateField());
        a(new DescriptionField());
        a(new Freimachung());
        a(new StampedForm());
        a(new BulkPostageField());
        a(new BulkSubform());
        a(new BulkSenderField());
        a(new BehaelterPalettenAnzahl());
        a(new ProductCode51());
    }

    /**
     * Public, so other code can refer to the file name without an instance.
     */
    public static final String fileName = "bkt-el.pdf";

    @Override
    public String getFileName() {
        return fileName;
    }
}
