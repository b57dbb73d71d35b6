/*
 * Builds the "pw-el.pdf" form template. The constructor adds sixteen field objects: order number,
 * address, phone, payer, bank, payment, date, description and weight fields, then the postwurf
 * product, selection and price-count sections, the container count and finally Code14Entry, which
 * presets day code "14". getFileName returns the file name.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.pw;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.agb2023_2.documents.postwurf.PriceCountsSection;
import de.syrezo.rubens.forms.agb2023_2.documents.postwurf.ProductSection;
import de.syrezo.rubens.forms.agb2023_2.documents.postwurf.SelectionSection;

public class PwElBundle extends FormTemplate
{

    private static final String fileName = "pw-el.pdf";

    public PwElBundle() {
        addField(new OrderNumberForm());

        addField(new SenderStreetZipCityField());
        addField(new EinlieferungAnschriftZeile());
        addField(new ConsignorStreetZipCityField());
        addField(new CallbackPhoneForm());
        addField(new PayerField());
        addField(new Bankverbindung());
        addField(new PaymentTypeField());
        addField(new DateField());
        addField(new DescriptionField());
        // A plain Gewicht, not the SingleWeightHintEntry subclass that PrintElementsBundle uses,
        // so this field has no setSingleWeightHint.
        addField(new Gewicht());

        addField(new ProductSection());
        addField(new SelectionSection());
        // The counts section is used only by this pw bundle.
        addField(new PriceCountsSection());
        addField(new BehaelterPalettenAnzahl());

        // Added last and supplies the fixed day code "14" and date-section day from Code14Entry.
        addField(new Code14Entry());
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
