/*
 * Checked error for bad IDs; the message is a MessageFormat pattern, so {0} takes the first extra
 * value.
 */
package de.syrezo.rubens.s10;

import java.text.MessageFormat;

public class InvalidIdException extends Exception {

  private static final long serialVersionUID = 4711660601126228287L;

  public InvalidIdException(String message, Object... placeholderValues) {
    super(MessageFormat.format(message, placeholderValues));
  }

}
