/*
 * Form template for "tlbr-dv.pdf" holding a recipient name section, a date field, a recipient
 * section and DvLetterRowsSection, with getFileName returning the file name.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.tlbr;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.DvLetterRowsSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientNameSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientSection;

/**
 * Uses its own RecipientNameSection, not the shared HeaderSection, so it extends FormTemplate
 * directly.
 */
public class TlbrDvBundle extends FormTemplate
{
    private static final String fileName = "tlbr-dv.pdf";

    /**
     * Here the date field sits between the two recipient sections, whereas BaseTlbrGroup adds it
     * after the recipient section.
     */
    public TlbrDvBundle() {

        addField(new RecipientNameSection());
        addField(new DateField());
        addField(new RecipientSection());

        addField(new DvLetterRowsSection());
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
