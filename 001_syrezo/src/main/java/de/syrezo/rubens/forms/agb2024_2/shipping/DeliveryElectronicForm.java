/*
 * Builds the form set for the dp-el.pdf template. The constructor registers one instance of each
 * field group, mixing shared groups from the forms package with shipping-specific ones, and
 * getTemplateName returns the file name. Unlike the international template, it does not override
 * applyStamps, so nothing is drawn over the filled PDF.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PartialDeliveryForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.SenderAddressField;

/**
 * Form set for the delivery list template.
 */
public class DeliveryElectronicForm extends FormTemplate {
    private static final String templateFile = "dp-el.pdf";

    public DeliveryElectronicForm() {
        addForm(new OrderNumberForm());
        addForm(new SenderAddressField());
        addForm(new EinlieferungAnschrift());
        addForm(new ConsignorAddressField());
        addForm(new PayerField());
        addForm(new Bankverbindung());
        addForm(new CallbackPhoneForm());
        addForm(new PartialDeliveryForm());
        addForm(new DescriptionField());
        addForm(new KevForm());
        addForm(new ArticleField());
        addForm(new ShipmentOptionsForm());
        addForm(new VarioMailingForm());
        addForm(new Gewicht());
        // DiscountBundleForm also carries every ShipmentFeeForm field, so this single registration
        // covers both the fee fields and the discount fields.
        addForm(new DiscountBundleForm());
        addForm(new DveLabelForm());

        addForm(new PaymentTypeField());
        addForm(new DpgmForm());
        addForm(new BehaelterPalettenAnzahl());
        addForm(new DateField());

        // SecondaryProductForm uses day code 13, while the international template registers
        // PrimaryProductForm with 54 instead.
        addForm(new SecondaryProductForm());
    }

    @Override
    public String getTemplateName() {
        return templateFile;
    }
}
