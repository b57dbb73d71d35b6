/*
 * Assembles the pc.pdf template from just three field objects: a PostageSubform, the consignor
 * street, zip and city field, and a date field. getFileName returns that file name.
 */
package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2024.pdf.PostageSubform;
import de.syrezo.rubens.label.print.FormTemplate;

public class PostCardForm extends FormTemplate {
    public PostCardForm() {
        addField(new PostageSubform());
        addField(new ConsignorStreetZipCityField());
        addField(new DateField());
    }
    private static final String fileName = "pc.pdf";

    @Override
    public String getFileName() {
        return fileName;
    }
}
