/*
 * Reads a text block of lines "ID<tab or ;>country name", validates each ID with the default
 * validators and groups the IDs by country. Lines are numbered from 1 in error messages. An ID may
 * appear only once in the whole block, across all countries. Without an error handler the first
 * bad line aborts with its exception; with one, the handler decides for each error whether to skip
 * the line or stop.
 */
package de.syrezo.rubens.s10.batch;

import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.s10.InvalidIdException;
import de.syrezo.rubens.s10.S10Id;
import de.syrezo.rubens.s10.S10Validators;
import de.syrezo.rubens.s10.S10Validator;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BatchIdParser {

  public static interface ErrorHandler {
    boolean handle(BatchParseException e);
  }

  private static final String SEPARATOR_PATTERN = "[\t;]";

  private ErrorHandler errorHandler;
  private S10Validator validator = S10Validators.createDefault();

  public void setErrorHandler(ErrorHandler errorHandler) {
    this.errorHandler = errorHandler;
  }

  public Map<LocalizedItem, Set<String>> parseIds(String ids) throws BatchParseException {
    Set<String> allIds = new HashSet<String>();
    Map<LocalizedItem, Set<String>> result =
    new HashMap<LocalizedItem, Set<String>>();
    if (ids == null || ids.isEmpty()) {
      return result;
    }
    String[] lines = ids.trim().split("\r?\n");
    boolean stopParsing = false;
    for (int i = 1; i <= lines.length && !stopParsing; i++) {
      try {
        ParsedLine line = parseLine(i, lines[i - 1]);
        Set<String> countryIds = result.get(line.country);
        if (countryIds == null) {
          countryIds = new HashSet<String>();
          result.put(line.country, countryIds);
        }
        if (!allIds.add(line.id)) {
          throw new BatchParseException(i, MessageFormat.format(
              "Die Sendungs-ID \"{0}\" ist mehrfach vorhanden.", line.id));
        }
        countryIds.add(line.id);
      } catch (BatchParseException e) {
        if (errorHandler == null) {
          throw e;
        } else {
          // A true result stops the loop and discards everything gathered so far; false just skips
          // this line.
          stopParsing = errorHandler.handle(e);
          if (stopParsing) {
            result.clear();
          }
        }
      }
    }
    return result;
  }

  private ParsedLine parseLine(int lineNumber, String line) throws BatchParseException {
    String[] lineParts = line.split(SEPARATOR_PATTERN);
    // split drops trailing empty fields, so "ID;" and blank lines have fewer than two parts;
    // fields after the second are ignored.
    if (lineParts == null || lineParts.length < 2) {
      throw new BatchParseException(lineNumber);
    } else {
      String id = lineParts[0];
      String countryName = lineParts[1];
      try {
        // Used only for validation; the ID text as given is what gets stored and compared for
        // duplicates.
        S10Id.create(id, validator);
      } catch (InvalidIdException e) {
        throw new BatchParseException(lineNumber, e.getMessage());
      }
      LocalizedItem country = CountryCodes.getInstance().findByName(countryName);
      if (country == null) {
        throw new BatchParseException(lineNumber, MessageFormat.format(
            "Es ist kein gültiges Land enthalten (\"{0}\".", countryName));
      }
      return new ParsedLine(id, country);
    }
  }

  private static class ParsedLine {
    private String id;
    private LocalizedItem country;

    private ParsedLine(String id, LocalizedItem country) {
      this.id = id;
      this.country = country;
    }
  }

}
