package de.syrezo.rubens.forms.agb2023_2.templates.tlbr;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.DateField;

/**
 * Java runs this constructor before any subclass constructor body, so these fields always come
 * before fields a subclass adds. This class sets no file name.
 */
public abstract class BaseTlbrBundle extends FormTemplate
{
    public BaseTlbrBundle() {
        addField(new TlbrHeaderField());
        addField(new TlbrCommonField());
        addField(new TlbrDetailsField());
        addField(new TlbrOptionsField());
        addField(new TlbrNotesField());
        addField(new TlbrItemsField());
        addField(new TlbrAmountsField());
        addField(new DateField());
        addField(new BehaelterPalettenAnzahl());
        addField(new TlbrRemarksField());
        addField(new TlbrExtrasField());
    }
}
