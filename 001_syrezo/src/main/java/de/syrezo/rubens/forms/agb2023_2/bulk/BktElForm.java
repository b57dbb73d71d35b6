/*
 * Builds the field set for the bkt-el.pdf template. The constructor registers fifteen new field
 * objects through the inherited addField, so each BktElForm carries its own field instances.
 * getPdfName gives the superclass the matching file name. The last field registered is Code51Form,
 * a PostLabelV5 preset whose code and date are fixed in its own constructor.
 */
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
import de.syrezo.rubens.forms.agb2023_2.sheets.bulk.BulkFieldsForm;
import de.syrezo.rubens.forms.agb2023_2.sheets.rows.DeliveryRowsForm;
import de.syrezo.rubens.forms.agb2023_2.sheets.rows.ServiceRowsForm;

/**
 * Fills "bkt-el.pdf": the region rows, the service rows and the fee summary are each registered
 * as their own field type.
 */
public class BktElForm extends FormTemplate {
    /**
     * Public, unlike the name constants in FsForm, DpElForm and PcForm, so code outside the class
     * can refer to the same file name that getPdfName returns.
     */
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
        addField(new ServiceRowsForm());
        addField(new DeliveryRowsForm());
        addField(new BulkFieldsForm());
        addField(new BehaelterPalettenAnzahl());
        addField(new Code51Form());
    }

    @Override
    public String getPdfName() {
        return bktElPdfName;
    }
}
