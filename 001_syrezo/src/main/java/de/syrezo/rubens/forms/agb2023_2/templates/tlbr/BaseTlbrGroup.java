/*
 * Abstract base that registers only the header, recipient and date fields. Subclass constructors
 * run after it, so their fields come after these three.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.tlbr;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.HeaderSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientSection;

public abstract class BaseTlbrGroup extends FormTemplate {

    public BaseTlbrGroup() {
        addField(new HeaderSection());
        addField(new RecipientSection());
        addField(new DateField());
    }
}
