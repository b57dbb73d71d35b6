package de.syrezo.rubens.forms.agb2023_2.templates.tlbr;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.DateField;

/**
 * Adds the same header and common fields as BaseTlbrGroup itself; changes to that base class do
 * not reach this bundle.
 */
public class TlbrBzaFsBundle extends FormTemplate
{
    private static final String fileName = "tlbr-bza-fs.pdf";

    public TlbrBzaFsBundle() {
        addField(new TlbrHeaderField());
        addField(new TlbrCommonField());
        addField(new TlbrBzaFsDetailsField());
        addField(new TlbrBzaFsOptionsField());
        addField(new DateField());
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
