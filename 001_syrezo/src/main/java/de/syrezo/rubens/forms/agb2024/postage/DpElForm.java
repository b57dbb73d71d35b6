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

/**
 * Form written to "dp-el.pdf". Besides the shared fields it carries the postage-specific
 * ZlStartField and ProductCode13; DpIntElForm carries ProductCode54 instead.
 */
public class DpElForm extends FormTemplate {
    private static final String fileName = "dp-el.pdf";

    @Override
    public String getFileName() {
        return fileName;
    }

    /**
     * Every field is built fresh here, so two DpElForm instances never share field objects.
     */
    public DpElForm() {
        a(new OrderNumberForm());
        a(new SenderAddressField());
        a(new EinlieferungAnschrift());
        a(new ConsignorAddressField());
        a(new PayerField());
        a(new Bankverbindung());
        a(new CallbackPhoneForm());
        a(new PartialDeliveryForm());
        a(new DescriptionField());
        a(new ReferenceField());
        a(new ArticleField());
        a(new PostageAmountField());
        a(new StampAmountField());
        a(new Gewicht());
        a(new ShipmentInfoField());
        a(new ZlStartField());
        a(new PaymentTypeField());
        a(new NoteField());
        a(new BehaelterPalettenAnzahl());
        a(new DateField());
        a(new ProductCode13());
    }
}
