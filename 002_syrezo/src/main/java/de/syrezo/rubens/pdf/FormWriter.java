package de.syrezo.rubens.pdf;

import java.io.OutputStream;

/**
 * One forms writer can write itself to any stream.
 */

public interface FormWriter extends FormField {


  /**
   * Write yourself to the stream with this methode.
   *
   * @param out OutputStream
   * @throws FormException Fehler beim Schreiben ...
   */
  public void writeTo(OutputStream out) throws FormException;

}
