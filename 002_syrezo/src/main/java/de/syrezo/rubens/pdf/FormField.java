package de.syrezo.rubens.pdf;

import de.syrezo.rubens.swing.ItemHolder;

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
}
