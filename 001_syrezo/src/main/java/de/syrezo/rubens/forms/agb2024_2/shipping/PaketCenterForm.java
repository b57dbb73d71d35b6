/*
 * Registers three field groups for the template in the constructor: the postcard switch, consignor
 * street, ZIP and city, and date. getTemplateName returns the file name.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.PostcardSwitch;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;

/**
 * Form set for the pc.pdf template.
 */
public class PaketCenterForm extends FormTemplate {
    private static final String templateFile = "pc.pdf";

    public PaketCenterForm() {
        addForm(new PostcardSwitch());
        addForm(new ConsignorStreetZipCityField());
        addForm(new DateField());
    }

    @Override
    public String getTemplateName() {
        return templateFile;
    }
}
