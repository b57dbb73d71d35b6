/*
 * Checks, when MENGEN is requested, that the item's quantity is not zero. Otherwise it reports an
 * error in a new collector labelled "Mengen" and returns its messages.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.validation.Message;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.project.SelectableItemBase;

import java.util.Collection;
import java.util.EnumSet;

public class ItemDimensions {

    /**
     * Sendungsdaten eines beliebigen Produkts
     */
    protected final SelectableItemBase item;

    public ItemDimensions(final SelectableItemBase item) {
        this.item = item;
    }

    /**
     *
     * @param sectionsToCheck Abschnitt, der geprueft werden soll
     * @return eine Liste mit Warnungen
     */
    public Collection<? extends Message> validate(final EnumSet<CheckSection> sectionsToCheck) {
        MessageCollector messages = new MessageCollector("Mengen");

        // Menge
        if (sectionsToCheck.contains(CheckSection.MENGEN)) {
            // Only exactly zero is rejected; a negative quantity passes this test.
            if (this.item.getQuantity() == 0) {
                messages.addError("", "Es sind keine Sendungen angegeben.");
            }
        }
        return messages.getMessages();
    }
}
