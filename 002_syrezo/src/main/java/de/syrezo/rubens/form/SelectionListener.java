/*
 * Callback that receives the whole current selection whenever it changes.
 */
package de.syrezo.rubens.form;

import java.util.Collection;

public interface SelectionListener<E> {
	void selectionChanged(Collection<E> selection);
}
