/*
 * Assembles the dp-el.pdf template from twenty-one field objects registered in its constructor,
 * ending with the Code13Form label preset. getPdfName reports the file name. Two different classes
 * named DescriptionField are registered: the imported one from de.syrezo.rubens.forms and one from
 * the layout.postage package.
 */
package de.syrezo.rubens.forms.agb2023_2.postage;

import de.syrezo.rubens.label.print.FormTemplate;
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
import de.syrezo.rubens.forms.agb2023_2.layout.postage.CatalogVariantForm;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.InvoiceTitleField;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.PostageDetailsForm;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.ShipmentFlags;

public class DpElForm extends FormTemplate {
    private static final String dpElPdfName = "dp-el.pdf";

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
        addField(new CatalogVariantForm());
        addField(new ArticleField());
        addField(new ShipmentFlags());
        // Written fully qualified because the simple name DescriptionField is already bound to the
        // de.syrezo.rubens.forms import; shortening it would still compile but would add that
        // imported class a second time.
        addField(new de.syrezo.rubens.forms.agb2023_2.layout.postage.DescriptionField());
        addField(new Gewicht());
        addField(new PostageDetailsForm());
        // ZlStart is a Freimachung subclass that adds a setter for the zlstart key. It is
        // registered in the place where BktElForm and DpIntElForm register a plain Freimachung.
        addField(new ZlStart());
        addField(new PaymentTypeField());
        addField(new InvoiceTitleField());
        addField(new BehaelterPalettenAnzahl());
        addField(new DateField());
        addField(new Code13Form());
    }

    @Override
    public String getPdfName() {
        return dpElPdfName;
    }
}
