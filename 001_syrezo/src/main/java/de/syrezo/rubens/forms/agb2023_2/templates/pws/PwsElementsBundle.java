/*
 * Builds the "pws-el.pdf" template from fourteen field objects. It includes the postwurf
 * PricingSection and OptionsSection and an ArticleField that no other bundle here adds, and it
 * ends with Code24Entry for day code "24". getFileName returns the file name.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.pws;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.agb2023_2.documents.postwurf.OptionsSection;
import de.syrezo.rubens.forms.agb2023_2.documents.postwurf.PricingSection;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.Gewicht;

public class PwsElementsBundle extends FormTemplate {

    private static final String fileName = "pws-el.pdf";

    /**
     * Unlike PwElBundle, this constructor registers neither Bankverbindung nor PaymentTypeField.
     */
    public PwsElementsBundle() {
        addField(new OrderNumberForm());
        addField(new SenderStreetZipCityField());
        addField(new EinlieferungAnschriftZeile());
        addField(new ConsignorStreetZipCityField());
        addField(new CallbackPhoneForm());
        addField(new PayerField());
        addField(new DescriptionField());
        addField(new Gewicht());
        addField(new ArticleField());

        addField(new PricingSection());
        addField(new OptionsSection());
        addField(new DateField());
        addField(new BehaelterPalettenAnzahl());
        addField(new Code24Entry());
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
