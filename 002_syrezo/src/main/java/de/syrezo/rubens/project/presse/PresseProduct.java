/*
 * Registers the press product kind: it passes a display name, a key, a form provider class name
 * pattern and four press product types to ProductKind, and supplies PresseProjectController as
 * editor, PresseProjectInitializer as template and the basic Franking types as flags.
 */
package de.syrezo.rubens.project.presse;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.booking.Order;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.project.ProjectPanelController;

import java.util.EnumSet;

public class PresseProduct extends ProductKind
{
    public PresseProduct()
    {
        super("Presse Distribution/Presse International", "PRESSE", "de.syrezo.rubens.forms.agb%s.presse.PresseFormularProvider", ProductType.POSTVERTRIEBSSTUECK, ProductType.PRESSESENDUNG, ProductType.PRESSE_INTERNATIONAL,
                ProductType.PRESSE_BUCH_INTERNATIONAL);
    }

    @Override
    public ProjectPanelController createEditor(Order order)
    {
        return new PresseProjectController(order);
    }

    @Override
    public EnclosureListener createTemplate()
    {
        return new PresseProjectInitializer();
    }

    @Override
    public EnumSet<Franking> getFlags()
    {
        return Franking.getBasicTypes();
    }
}
