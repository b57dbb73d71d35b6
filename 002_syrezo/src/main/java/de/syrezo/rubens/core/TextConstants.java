package de.syrezo.rubens.core;

import de.syrezo.common.strings.StringUtils;

/** Konstanten für Textverarbeitungsmethoden. */
public abstract class TextConstants {

  /** Ein leerer String. */
  public static final String EMPTY = "";
  /** Leerzeichen */
  public static final String SPACE = " ";
  /** Komma + Leerzeichen */
  public static final String COMMA_SPACE = ", ";
  /** Wird innerhalb eines Strings verwendet, um anzuzeigen, dass der dortige Text nur teilweise dargestellt wird. */
  public static final String ELLIPSIS = "...";
  /** Trennzeichen zum Trennen einzelner Zeilen eines Strings. */
  public static final String SEPARATOR = StringUtils.lineSeparator;
  /** Bullet-Point. */
  public static final String BULLET = "\u2022";
  /** Halbgeviertstrich, wie er z.B. im Bereich "von - bis" gesetzt wird. */
  public static final String EN_DASH = "\u2013";
  /** Leere Menge. */
  public static final String EMPTY_SET = "\u00D8";

}
