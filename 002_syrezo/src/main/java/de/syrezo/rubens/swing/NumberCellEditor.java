/*
 * Table cell editor for numbers that puts a NumberTextField, right-aligned, into the inherited
 * textField. A key listener re-checks the text on every key event and shows a red border while it
 * does not parse. Pressing Enter ends editing, and a mouse needs a double-click to start it. The
 * edited value is read back through getCellEditorValue, which commits the text first.
 */
package de.syrezo.rubens.swing;

import de.syrezo.gui.numberfields.NumberTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;

public class NumberCellEditor extends TextFieldCellEditor implements TableCellEditor {

   private static final long serialVersionUID = 1L;

   private final NumberTextField numberField;

   private final Border normalBorder = BorderFactory.createLineBorder(Color.BLACK, 1);

   private final Border errorBorder = BorderFactory.createLineBorder(Color.RED, 1);

   public NumberCellEditor() {
      // Uses Double.MAX_VALUE and -1; the -1 is passed unchanged to setMaxNumberDigits.
      this(Double.MAX_VALUE, -1);
   }

   public NumberCellEditor(final double max, final int maxDigits) {
      super();
      // The field is built with 0.0 and the given max.
      numberField = new NumberTextField(0.0, max);
      numberField.setMaxNumberDigits(maxDigits);
      // The superclass then works with this number field rather than a plain text field.
      textField = numberField;
      numberField.setHorizontalAlignment(JFormattedTextField.RIGHT);
      numberField.setBorder(normalBorder);
      // Enter fires an action event; stopping editing makes the table fetch getCellEditorValue.
      numberField.addActionListener(new ActionListener() {
         /* (non-Javadoc)
          * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
          */
         public void actionPerformed(final ActionEvent ae) {
            stopCellEditing();
         }
      });
      numberField.addKeyListener(new KeyListener() {
         private void updateBorder() {
            // isEditValid tells whether the current text can be parsed, so the border follows each
            // keystroke.
            if (numberField.isEditValid()) {
               numberField.setBorder(normalBorder);
            } else {
               numberField.setBorder(errorBorder);
            }
         }

         /* (non-Javadoc)
          * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
          */
         public void keyPressed(final KeyEvent e) {
            updateBorder();
         }

         /* (non-Javadoc)
          * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
          */
         public void keyReleased(final KeyEvent e) {
            updateBorder();
         }

         /* (non-Javadoc)
          * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
          */
         public void keyTyped(final KeyEvent e) {
            updateBorder();
         }
      });
   }

   /* (non-Javadoc)
    * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
    */
   @Override
   public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
      // A value that is not a Number, null included, leaves whatever the field held before.
      if (value instanceof Number) {
         numberField.setValueTypesafe((Number) value);
      }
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

   /* (non-Javadoc)
    * @see javax.swing.DefaultCellEditor#getCellEditorValue()
    */
   @Override
   public Object getCellEditorValue() {
      try {
         // commitEdit parses the text into the value; on a ParseException the value is left
         // unchanged.
         numberField.commitEdit();
      } catch (final ParseException e) {
         // The unparsable text is replaced by getValueAsDouble, so bad input does not throw.
         numberField.setValueTypesafe(numberField.getValueAsDouble());
      }
      // Whatever the column type, the result comes from getValueAsDouble.
      return numberField.getValueAsDouble();
   }

}
