/*
 * Form template for "pw-az.pdf": the constructor adds four new field objects and getFileName
 * returns the private file name constant.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.pw;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.DateField;

public class PwAzBundle extends FormTemplate {
    private static final String fileName = "pw-az.pdf";

    /**
     * Adds no order number field and no post label entry, so nothing in this template sets a day
     * code.
     */
    public PwAzBundle() {

        addField(new SenderStreetNumberZipCityField());
        addField(new EinlieferungHausnummerOrt());
        addField(new DescriptionField());
        addField(new DateField());

    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
