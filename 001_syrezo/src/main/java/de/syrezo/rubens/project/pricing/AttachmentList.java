/*
 * Holds an ordered list of attachments that reports its changes as property change events. Adding
 * and removing an item fire an event and connect the item to the list's event bus or disconnect
 * it. A move call fires one order-changed event, and only if at least one row moved. load replaces
 * the list from XML, and iteration is read-only.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlReadException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class AttachmentList extends ObservableBean implements Adjustable, Iterable<Attachment> {

    public static final String ATTACHMENT_ADDED = "attachmentAdded";
    public static final String ATTACHMENT_REMOVED = "attachmentRemoved";
    public static final String ATTACHMENT_ORDER_CHANGED = "attachmentOrderChanged";
    private List<Attachment> attachments = new ArrayList<>();

    public void addAttachment(String label, String path) {
        Attachment oItem = new Attachment(label, path);
        attachments.add(oItem);
        // The item is connected to the list's bus before the event fires.
        oItem.setEventBus(getEventBus());
        firePropertyChange(ATTACHMENT_ADDED, null, oItem);
    }

    public Attachment removeAttachment(int index) {
        // An index out of range throws from List.remove before any bus change or event.
        Attachment att = attachments.remove(index);
        att.setEventBus((EventBus) null);
        firePropertyChange(ATTACHMENT_REMOVED, att, null);
        return att;
    }

    public int count() {
        return attachments.size();
    }

    public Attachment getAttachment(int i) {
        return attachments.get(i);
    }

    public boolean isEmpty() {
        return attachments.isEmpty();
    }

    public void moveUp(int[] aRowToMove) {
        // With fewer than two items nothing can move, and no event fires.
        if (count() < 2) {
            return;
        }
        
        boolean changed = false;
        int[] sel = Arrays.copyOf(aRowToMove, aRowToMove.length);

        // Rows are swapped in the order given, not sorted, and row 0 is skipped. Ascending indices
        // keep adjacent rows together: rows 1 and 2 on A, B, C give B, C, A.
        for (int i = 0; i < sel.length; i++) {
            int row = sel[i];
            if (row > 0) {
                Collections.swap(attachments, row, row - 1);
                changed = true;
            }
        }

        if (changed) {
            firePropertyChange(ATTACHMENT_ORDER_CHANGED, null, null, true);
        }
    }

    public void moveDown(int[] aRowToMove) {
        if (count() < 2) {
            return;
        }
        
        boolean changed = false;
        int[] hlpRows = Arrays.copyOf(aRowToMove, aRowToMove.length);
        // Move the lowest rows first so adjacent selected rows shift together
        Arrays.sort(hlpRows);

        // Goes from the highest selected row downward: rows 0 and 1 on A, B, C swap 1 with 2 and
        // then 0 with 1, giving C, A, B.
        for (int i = hlpRows.length - 1; i >= 0; i--) {
            int row = hlpRows[i];
            // The last row cannot move down and is skipped.
            if (row < (attachments.size() - 1)) {
                Collections.swap(attachments, row, (row + 1));
                changed = true;
            }
        }

        if (changed) {
            firePropertyChange(ATTACHMENT_ORDER_CHANGED, null, null, true);
        }
    }

    @Override
    public Adjustable load(ValueReader reader) throws XmlReadException {
        // Loaded attachments are not given the event bus here; setEventBus connects whatever the
        // list holds at the time it is called.
        attachments = reader.readList(attachments, "attachments", Attachment.class);
        return this;
    }

    @Override
    public Iterator<Attachment> iterator() {

        // The iterator reads the live list by index, so changes made during iteration are seen,
        // and remove is not supported.
        return new Iterator() {

            private int i = 0;

            @Override
            public boolean hasNext() {
                return i < attachments.size();
            }

            public Attachment nextAttachment() {
                if (hasNext() == false) {
                    throw new NoSuchElementException();
                }
                return attachments.get(i++);
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Object next() {
                return nextAttachment();
            }
        };
    }

    @Override
    public void setEventBus(EventBus anEventBus) {
        // Passing null disconnects the list and every current attachment.
        super.setEventBus(anEventBus); 
        for (Attachment att : attachments) {
            att.setEventBus(anEventBus);
        }
    }
}
