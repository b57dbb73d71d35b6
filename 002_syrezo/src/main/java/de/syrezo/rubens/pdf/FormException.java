/*
 * Checked exception for failures while writing a form, carrying a message, a cause, or both.
 */
package de.syrezo.rubens.pdf;

public class FormException extends Exception {

  private static final long serialVersionUID = 1L;

  public FormException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public FormException(String text){
    super(text);
  }


  /**
   * Konstruktor ohne Fehlertext ...
   *
   * @param excp Ursache
   */
  public FormException(Throwable excp){
    // Supplies a fixed German message meaning an error occurred while writing the form.
    super("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", excp);
  }

}
