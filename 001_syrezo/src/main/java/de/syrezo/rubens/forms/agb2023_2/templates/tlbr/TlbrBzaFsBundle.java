/*
 * Form template for "tlbr-bza-fs.pdf". It adds the same header, recipient and date field types as
 * BaseTlbrGroup plus region-row and country sections, but it extends FormTemplate directly and
 * builds them itself, with the date last. getFileName returns the file name.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.tlbr;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.CountrySection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.HeaderSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RegionRowsSection;

public class TlbrBzaFsBundle extends FormTemplate
{
    private static final String fileName = "tlbr-bza-fs.pdf";

    public TlbrBzaFsBundle() {
        addField(new HeaderSection());
        addField(new RecipientSection());
        addField(new RegionRowsSection());
        addField(new CountrySection());
        addField(new DateField());
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
