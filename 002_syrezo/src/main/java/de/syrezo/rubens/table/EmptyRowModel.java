/*
 * Row model with no rows: reads return null and writes are ignored; RowTablePanel starts with it.
 */
package de.syrezo.rubens.table;

public class EmptyRowModel extends RowModel {

    @Override
    public int getRowCount() {
        return 0;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return null;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
    }


}
