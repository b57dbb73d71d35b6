/*
 * A checked exception, so callers such as FormDefinition.writeTo must declare it; it carries a
 * message, a cause or both.
 */
package de.syrezo.rubens.pdf;

/**
 * Fehler beim Erzeugen oder Schreiben eines PDF-Dokuments.
 */
public class PdfException extends Exception {

  private static final long serialVersionUID = 1L;

  public PdfException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public PdfException(String text) {
    super(text);
  }

  public PdfException(Throwable cause) {
    super(cause);
  }

}
