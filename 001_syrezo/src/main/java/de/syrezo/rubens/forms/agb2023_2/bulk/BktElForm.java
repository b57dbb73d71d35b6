package de.syrezo.rubens.forms.agb2023_2.bulk;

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
import de.syrezo.rubens.forms.agb2023_2.documents.common.SharedOptionsField;

/**
 * Fills "bkt-el.pdf". SharedOptionsField and BktElOptionsField are both registered, each as its
 * own field type.
 */
public class BktElForm extends FormTemplate {
    public static final String bktElPdfName = "bkt-el.pdf";

    public BktElForm() {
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
        addField(new BktElServiceField());
        addField(new SharedOptionsField());
        addField(new BktElOptionsField());
        addField(new BehaelterPalettenAnzahl());
        // Code51Form, added last, supplies this form's label code and form number.
        addField(new Code51Form());
    }

    @Override
    public String getPdfName() {
        return bktElPdfName;
    }
}
