package de.syrezo.rubens.forms.agb2023_2.templates.tlbr;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.DateField;

/**
 * Smallest shared set: header, common and date fields. Subclass fields are added after these,
 * because this constructor runs first.
 */
public abstract class BaseTlbrGroup extends FormTemplate {

    public BaseTlbrGroup() {
        addField(new TlbrHeaderField());
        addField(new TlbrCommonField());
        addField(new DateField());
    }
}
