package de.syrezo.gui;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

/**
 * Spinner, dessen Eingabefeld gesperrt werden kann, ohne den Spinner selbst zu deaktivieren.
 */
public class BkSpinner extends JSpinner
{
  private static final long serialVersionUID = 1L;

  public BkSpinner()
  {
    super();
  }

  /**
   * Switches whether the value can be typed in; the arrows keep working. Subclasses with their
   * own editor switch their editor's field.
   */
  public void setEditable(boolean editable)
  {
    JComponent editor = getEditor();
    if (editor instanceof JSpinner.DefaultEditor)
    {
      JFormattedTextField textField = ((JSpinner.DefaultEditor) editor).getTextField();
      textField.setEditable(editable);
    }
  }
}
