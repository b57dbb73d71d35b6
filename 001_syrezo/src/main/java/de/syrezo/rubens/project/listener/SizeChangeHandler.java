/*
 * Makes every insert after the first take the width and length of an insert, in area type A
 * projects. At opening, the first insert's size is copied onto the rest. After that, a groesse
 * event from any insert passes its new width or length on to the inserts from index 1 on.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.quantity.Length;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.beans.PropertyChangeEvent;

public class SizeChangeHandler implements ChangeHandler {

    @Override
    public boolean shouldApply(MailingProject s) {
        if (s.isAreaTypeA()) {
            // Runs during opening, so the inserts are aligned before any event reaches this
            // handler.
            applyWidth(s, s.getFirstShipment().getSize().getWidth());
            applyHeight(s, s.getFirstShipment().getSize().getLength());
            return true;
        }
        return false;
    }

    @Override
    public void onDetach(MailingProject s) {
    }

    @Override
    public void propertyChange(MailingProject s, PropertyChangeEvent e) {
        if (e.getPropertyName().equals("groesse")) {
            if (e.getSource() instanceof Insert) {
                ItemDimensions oldDim = (ItemDimensions) e.getOldValue();
                ItemDimensions newDim = (ItemDimensions) e.getNewValue();
                if (oldDim.getWidth() != newDim.getWidth()) {
                    applyWidth(s, newDim.getWidth());
                }
                if (oldDim.getLength() != newDim.getLength()) {
                    applyHeight(s, newDim.getLength());
                }
            }
        }
    }

    // the first insert defines the size of all following inserts
    private void applyWidth(MailingProject s, Length width) {
        // Starts at index 1 so the first insert is never changed; with one insert or none the loop
        // does nothing.
        for (int i = 1; i < s.getShipmentList().size(); i++) {
            ItemDimensions dim = s.getShipmentList().get(i).getSize();
            s.getShipmentList().get(i).setSize(dim.withWidth(width));
        }
    }

    private void applyHeight(MailingProject s, Length w) {
        for (int i = 1; i < s.getShipmentList().size(); i++) {
            ItemDimensions dim = s.getShipmentList().get(i).getSize();
            // Only the length is replaced; the width and other values come from the insert's
            // current size.
            s.getShipmentList().get(i).setSize(dim.withLength(w));
        }
    }
}
