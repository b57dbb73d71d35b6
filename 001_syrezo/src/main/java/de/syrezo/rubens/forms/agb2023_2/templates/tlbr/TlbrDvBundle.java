package de.syrezo.rubens.forms.agb2023_2.templates.tlbr;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.DateField;

/**
 * Uses its own TlbrDvHeaderField, not the shared TlbrHeaderField, so it extends FormTemplate
 * directly.
 */
public class TlbrDvBundle extends FormTemplate
{
    private static final String fileName = "tlbr-dv.pdf";

    public TlbrDvBundle() {

        addField(new TlbrDvHeaderField());
        addField(new DateField());
        addField(new TlbrCommonField());

        addField(new TlbrDvDetailsField());
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
