/*
 * Assembles the pc.pdf template from PostcardForm, ConsignorStreetZipCityField and DateField, and
 * reports the file name through getPdfName.
 */
package de.syrezo.rubens.forms.agb2023_2.postage;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.delivery.pdf.PostcardForm;

public class PcForm extends FormTemplate {
    private static final String pcPdfName = "pc.pdf";

    public PcForm() {
        addField(new PostcardForm());
        addField(new ConsignorStreetZipCityField());
        addField(new DateField());
    }

    @Override
    public String getPdfName() {
        return pcPdfName;
    }
}
