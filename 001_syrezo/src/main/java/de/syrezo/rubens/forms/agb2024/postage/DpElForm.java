/*
 * Assembles the template for dp-el.pdf. The constructor registers twenty-one field objects through
 * addField, and getFileName reports the template name. Unlike DpIntElForm, it keeps the inherited
 * buildPdf, so no extra page drawing is added here, and the field objects carry all values.
 */
package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PartialDeliveryForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.label.print.FormTemplate;

public class DpElForm extends FormTemplate {
    private static final String fileName = "dp-el.pdf";

    @Override
    public String getFileName() {
        return fileName;
    }

    public DpElForm() {
        addField(new OrderNumberForm());
        addField(new SenderAddressField());
        addField(new EinlieferungAnschrift());
        addField(new ConsignorAddressField());
        addField(new PayerField());
        addField(new Bankverbindung());
        addField(new CallbackPhoneForm());
        addField(new PartialDeliveryForm());
        addField(new DescriptionField());
        addField(new ReferenceField());
        addField(new ArticleField());
        addField(new PostageAmountField());
        addField(new StampAmountField());
        addField(new Gewicht());
        addField(new ShipmentInfoField());
        // ZlStartField is a Freimachung subclass, so this one object brings Freimachung's values
        // plus the extra zlstart key.
        addField(new ZlStartField());
        addField(new PaymentTypeField());
        addField(new NoteField());
        addField(new BehaelterPalettenAnzahl());
        addField(new DateField());
        // ProductCode13 supplies the post label with day code "13".
        addField(new ProductCode13());
    }
}
