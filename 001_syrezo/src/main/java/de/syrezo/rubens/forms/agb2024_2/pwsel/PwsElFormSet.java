/*
 * Builds the form set for the "pws-el.pdf" template by registering a fixed list of field groups in
 * the FormTemplate constructor and naming that PDF through pdfName. The groups combine shared form
 * fields with three from this package: ShipmentOptionFields, QuantitySumFields and
 * Tariff24Section. Callers fill each group through its own setters.
 */
package de.syrezo.rubens.forms.agb2024_2.pwsel;

import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.label.print.FormTemplate;

public class PwsElFormSet extends FormTemplate {

    /**
     * Name of the PDF template that pdfName returns for every instance.
     */
    private static final String PDF_NAME = "pws-el.pdf";

    public PwsElFormSet() {
        addFields(new OrderNumberForm());
        addFields(new SenderStreetZipCityField());
        addFields(new EinlieferungAnschriftZeile());
        addFields(new ConsignorStreetZipCityField());
        addFields(new CallbackPhoneForm());
        addFields(new PayerField());
        addFields(new DescriptionField());
        addFields(new Gewicht());
        addFields(new ArticleField());
        addFields(new ShipmentOptionFields());
        addFields(new QuantitySumFields());
        addFields(new DateField());
        addFields(new BehaelterPalettenAnzahl());
        // Tariff24Section is a PostLabelV5 section whose constructor presets day code "24", so no
        // caller needs to set it.
        addFields(new Tariff24Section());
    }

    @Override
    public String pdfName() {
        return PDF_NAME;
    }
}
