/*
 * Parse error whose message always starts with the 1-based line number; the second form appends a
 * line break and the detail text.
 */
package de.syrezo.rubens.s10.batch;

import de.syrezo.common.strings.StringUtils;

public class BatchParseException extends Exception {

  private static final long serialVersionUID = -2340553657990852690L;

  public BatchParseException(int lineNumber) {
    super("Zeile " + lineNumber + " enthält keine gültigen Daten für eine S10-ID.");
  }

  public BatchParseException(int lineNumber, String message) {
    super("Zeile " + lineNumber + " enthält keine gültigen Daten für eine S10-ID."
        + StringUtils.lineSeparator + message);
  }

}
