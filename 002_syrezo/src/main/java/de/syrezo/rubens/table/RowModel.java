/*
 * Abstract cell source for RowTablePanel that broadcasts changes; each notification hands the
 * listener this model and the event string, so the listener can read rows straight from the
 * sender.
 */
package de.syrezo.rubens.table;

import de.syrezo.common.observer.AbstractBroadcaster;
import de.syrezo.common.observer.Listener;

public abstract class RowModel extends AbstractBroadcaster<RowModel> {

    @Override
    protected void notifyListener(Listener<RowModel> listener, String event) {
        listener.onNotify(this, event);
    }


    public abstract int getRowCount();

    public abstract Object getValueAt(int rowIndex, int columnIndex);

    public abstract void setValueAt(Object value, int rowIndex, int columnIndex);

}
