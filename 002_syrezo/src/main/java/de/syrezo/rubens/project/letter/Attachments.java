/*
 * Keeps an ordered, observable list of attachments that shares its event bus with each attachment
 * it holds: add and setEventBus hand the bus down, and remove clears it. Each add, each remove and
 * each move that changes the order fires its own event. Reordering works on positions, so callers
 * pass the indices of the selected rows, and readFrom swaps in a whole list read from
 * configuration.
 */
package de.syrezo.rubens.project.letter;

import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class Attachments extends ObservableBean implements ConfigResult, Iterable<Attachment> {

    public static final String ATTACHMENT_ADDED = "attachmentAdded";
    public static final String ATTACHMENT_REMOVED = "attachmentRemoved";
    public static final String ATTACHMENT_ORDER_CHANGED = "attachmentOrderChanged";

    private List<Attachment> attachments = new ArrayList<>();

    public void add(String path, String description) {
	Attachment attachment = new Attachment(path, description);
	this.attachments.add(attachment);
	attachment.setEventBus(this.getEventBus());
	this.firePropertyChange(ATTACHMENT_ADDED, null, attachment);
    }

    public Attachment remove(int index) {
	// An index out of range throws from the list before any bus is cleared or event fired.
	Attachment result = this.attachments.remove(index);
	result.setEventBus((EventBus) null);
	this.firePropertyChange(ATTACHMENT_REMOVED, result, null);
	return result;
    }

    public int size() {
	return this.attachments.size();
    }

    public Attachment get(int index) {
	return this.attachments.get(index);
    }

    public boolean isEmpty() {
	return this.attachments.isEmpty();
    }

    /**
     * Swaps each index above 0 with its predecessor in the order given, and index 0 stays. For
     * [A,B,C] and {1,2}, swapping 1 and 0 gives [B,A,C], then swapping 2 and 1 gives [B,C,A]. The
     * event fires only if something moved.
     */
    public void moveUp(int[] indices) {
	if (this.size() < 2) {
	    return;
	}
	boolean didMove = false;
	int[] indices2 = Arrays.copyOf(indices, indices.length);
	for (int i = 0; i < indices2.length; i++) {
	    if (indices2[i] > 0) {
		Collections.swap(this.attachments, indices2[i], indices2[i] - 1);
		didMove = true;
	    }
	}
	if (didMove) {
	    this.firePropertyChange(ATTACHMENT_ORDER_CHANGED, null, null, true);
	}
    }

    public void moveDown(int[] indices) {
	if (this.size() < 2) {
	    return;
	}
	boolean didMove = false;
	int[] indices2 = Arrays.copyOf(indices, indices.length);
	// Sorting the copy leaves the caller's array untouched, and walking it from the highest index
	// moves adjacent selections as a block. For [A,B,C] and {1,0}, index 1 swaps to give [A,C,B],
	// then index 0 gives [C,A,B]; the last position never moves down.
	Arrays.sort(indices2);
	for (int i = indices2.length - 1; i >= 0; i--) {
	    if (indices2[i] < (this.attachments.size() - 1)) {
		Collections.swap(this.attachments, indices2[i], indices2[i] + 1);
		didMove = true;
	    }
	}
	if (didMove) {
	    this.firePropertyChange(ATTACHMENT_ORDER_CHANGED, null, null, true);
	}
    }

    @Override
    public ConfigResult readFrom(ConfigValueReader p) throws ReadException {
	this.attachments = p.readList(this.attachments, "attachments", Attachment.class);
	return this;
    }

    @Override
    public Iterator<Attachment> iterator() {
	// Reads the live list by position on each call, so a list replaced or shortened meanwhile is
	// seen at once. Removal through the iterator is not supported.
	return new Iterator<Attachment>() {

	    private int index = 0;

	    @Override
	    public boolean hasNext() {
		return this.index < Attachments.this.attachments.size();
	    }

	    @Override
	    public Attachment next() {
		if (!this.hasNext()) {
		    throw new NoSuchElementException();
		}
		return Attachments.this.attachments.get(this.index++);
	    }

	    @Override
	    public void remove() {
		throw new UnsupportedOperationException();
	    }
	};
    }

    @Override
    public void setEventBus(EventBus eventBus) {
	super.setEventBus(eventBus);
	for (Attachment attachment : this.attachments) {
	    attachment.setEventBus(eventBus);
	}
    }
}
