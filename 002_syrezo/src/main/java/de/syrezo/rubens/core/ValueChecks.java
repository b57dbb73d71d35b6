package de.syrezo.rubens.core;

/**
 * Implementiert verschiedene Wertprüfungen.
 */
public final class ValueChecks {

  private ValueChecks() {
    // nur statische Verwendung
  }

  /**
   * Bestimmt, ob num im Bereich [min, max] liegt.
   */
  public static boolean isInRange(final int min, final int num, final int max) {
    return min <= num && num <= max;
  }
  /**
   * Bestimmt, ob num im Bereich [min, max] liegt.
   */
  public static boolean isInRange(final double min, final double num, final double max) {
    // If any argument is NaN the result is false.
    return min <= num && num <= max;
  }
  
  /**
   * Bestimmt, ob zwei Objekte null-sicher gleich sind.
   */
  public static boolean equalsNullSafe(final Object obj1, final Object obj2) {
    // The first argument's equals decides.
    return obj1 == null ? obj1 == obj2 : obj1.equals(obj2);
  }

}
