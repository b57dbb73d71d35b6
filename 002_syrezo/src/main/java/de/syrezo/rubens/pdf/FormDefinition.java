package de.syrezo.rubens.pdf;

import de.syrezo.rubens.swing.TriState;

import java.io.OutputStream;

/**
 * A form of a project kind that can be chosen in the forms tree and written as PDF. Its name is
 * the label in the tree; its selection is the tree's check state.
 */
public interface FormDefinition extends FormField {

  /**
   * Writes the form as PDF to the stream.
   *
   * @param out OutputStream
   * @throws PdfException the form cannot be written
   */
  void writeTo(OutputStream out) throws PdfException;

  String getName();

  TriState getSelection();

  void setSelection(TriState selection);

  default void setState(TriState selection) {
    setSelection(selection);
  }

  @Override
  default String getLabel() {
    return getName();
  }

  /** The forms of a project kind are all optional. */
  @Override
  default boolean isRequired() {
    return false;
  }

  @Override
  default TriState getItem() {
    return getSelection();
  }

  @Override
  default void setItem(TriState item) {
    setSelection(item);
  }
}
