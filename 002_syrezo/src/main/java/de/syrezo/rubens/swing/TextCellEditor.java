/*
 * String cell editor built on a plain JTextField in the inherited textField. Pressing Enter ends
 * editing, and a mouse needs a double-click to start it.
 */
package de.syrezo.rubens.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class TextCellEditor extends TextFieldCellEditor implements TableCellEditor {

   private static final long serialVersionUID = 1L;

   public TextCellEditor() {
      super();
      // The superclass works with this field.
      textField = new JTextField();
      textField.addActionListener(new ActionListener() {
         /* (non-Javadoc)
          * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
          */
         public void actionPerformed(final ActionEvent ae) {
            stopCellEditing();
         }
      });
   }

   /* (non-Javadoc)
    * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
    */
   @Override
   public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
      // The cast means column values must be String or null; null shows as empty text.
      textField.setText((String) value);
      return super.getTableCellEditorComponent(table, value, isSelected, row, column);
   }

   /* (non-Javadoc)
    * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
    */
   @Override	
   public boolean isCellEditable(final EventObject eo) {
      // mit der Maus nur per Doppelklick editieren
      if (eo instanceof MouseEvent) {
         final MouseEvent me = (MouseEvent) eo;
         // A single click returns false; keyboard and other events always start editing.
         return me.getClickCount() >= 2;
      }
      return true; // Wird wohl nur <Enter> oder so sein ..
   }
}
