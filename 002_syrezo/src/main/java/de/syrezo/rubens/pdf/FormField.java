package de.syrezo.rubens.pdf;

import de.syrezo.rubens.swing.ItemHolder;
import de.syrezo.rubens.swing.TriState;

/**
 * Adds a display label and a required flag to ItemHolder.
 */
public interface FormField extends ItemHolder {

  /**
   * Liefert ein Label fuer die Anzeige.
   *
   * @return Label
   */
  public String getLabel();

  /**
   * Flag, if this field is required or not.
   *
   * @return true, wenn das Feld erforderlich ist
   */
  public boolean isRequired();

  /**
   * Whether the form is chosen for output: the state held by the field.
   */
  default TriState getSelectionState() {
    return getItem();
  }

  default void setSelectionState(TriState state) {
    setItem(state);
  }
}
