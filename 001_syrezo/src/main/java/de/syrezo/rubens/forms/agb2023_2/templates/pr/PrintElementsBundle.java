/*
 * Builds the form template for "print-el.pdf" from eighteen field objects created in its
 * constructor. Two of them come from this package: SingleWeightHintEntry, a Gewicht that can also
 * store a single-weight hint, and Code53Entry, which presets a post label's day code and
 * date-section day. getFileName returns the fileName constant.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.pr;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.ConsignorZipCityField;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2023_2.layout.lists.TotalsEntry;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.PostageFields;
import de.syrezo.rubens.forms.agb2023_2.layout.services.ProductOptionEntry;

public class PrintElementsBundle extends FormTemplate {

    /**
     * Public, while the other bundles keep their file names private, so other classes can read
     * "print-el.pdf" without creating an instance.
     */
    public static final String fileName = "print-el.pdf";

    public PrintElementsBundle() {
        addField(new OrderNumberForm());
        addField(new SenderStreetNumberZipCityField());
        addField(new EinlieferungHausnummerOrt());
        addField(new ConsignorZipCityField());
        addField(new PayerField());
        addField(new Bankverbindung());
        addField(new DescriptionField());
        addField(new CallbackPhoneForm());
        addField(new PaymentTypeField());
        addField(new DateField());
        // No hint is set at construction; the hint value is stored only when setSingleWeightHint
        // is called on this instance.
        addField(new SingleWeightHintEntry());
        addField(new Freimachung());
        addField(new StampedForm());
        addField(new TotalsEntry());
        addField(new ProductOptionEntry());
        addField(new PostageFields());
        addField(new BehaelterPalettenAnzahl());
        // Added last, so the day code "53" label with its fixed date-section day follows the other
        // fields.
        addField(new Code53Entry());
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
