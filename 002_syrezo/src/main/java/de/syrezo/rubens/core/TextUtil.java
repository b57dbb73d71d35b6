package de.syrezo.rubens.core;

import de.syrezo.common.strings.StringUtils;

import java.math.BigInteger;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Auf Text bezogene Hilfsmethoden */
public final class TextUtil {

  private TextUtil() {
    // TextUtil kann nicht instanziert werden
  }

  /**
   * Zerlegt den String oder Satzteil in seine einzelnen Bestandteile analog zu einer Eingabe an einem Bash-Prompt.
   *
   * <p>Beispiel:
   * tokenize("mvn jetty:run -Dbasedir=myproj") zerlegt den String in die 3 Elemente: ["mvn", "jetty:run", "-Dbasedir=myproj"]
   *
   * @param str Der String
   * @return Die einzelnen Bestandteile (ohne Leer- und Anführungszeichen) in einem Array.
   */
  public static String[] tokenize(String str) {
    // A double quote toggles quoting and is itself dropped, while spaces inside quotes stay in the
    // token. Each unquoted space ends a token, so two spaces in a row yield an empty token. For
    // example, tokenize("a \"b c\"") gives ["a", "b c"].
    boolean hyphensActive = false;

    List<String> parts = new LinkedList<>();
    if (str == null) {
      return null;
    }
    StringBuilder s = new StringBuilder();
    int i;
    for (i = 0; i < str.length(); i++) {
      switch (str.charAt(i)) {
        case '"':
          hyphensActive = !hyphensActive;
          break;
        case ' ':
          if (!hyphensActive) {
            parts.add(s.toString());
            s = new StringBuilder();
          }
          else {
            s.append(' ');
          }
          break;
        default:
          s.append(str.charAt(i));
      }
    }
    // The last token is always added, so a non-null input gives at least one element: "" gives
    // [""] and "a " gives ["a", ""].
    parts.add(s.toString());

    String[] result = new String[parts.size()];
    int j = 0;
    for (String part : parts) {
      result[j++] = part;
    }

    return result;
  }

  /**
   * Verbindet mehrere Wörter mit Leerzeichen.
   *
   * @param words Die Wörter
   * @return Ein String, der sich aus den Wörtern zusammensetzt mit Leerzeichen getrennt.
   */
  public static String joinWords(String... words) {
    List<String> list = new ArrayList<>();
    for (String word : words) {
      list.add(word);
    }
    return TextUtil.join(list);
  }


  /**
   * Verbindet mehrere Strings mit Leerzeichen.
   *
   * @param strings Eine Liste mit Strings
   * @return Ein String, der sich aus den einzelnen Strings zusammensetzt mit Leerzeichen getrennt.
   */
  public static String join(List<String> strings) {
    // With Integer.MAX_VALUE nothing is ever shortened, but one leading or trailing ellipsis is
    // still removed from each entry, and null or blank entries are skipped.
    return TextUtil.joinAbbreviated(strings, TextConstants.SPACE, Integer.MAX_VALUE);
  }

  /**
   * Verbindet mehrere Strings.
   *
   * @param glue    Der String, der die einzelnen Strings verbindet.
   * @param strings Ein Array mit Strings
   * @return Ein String, der sich aus den einzelnen Strings zusammensetzt mit einem Verkettungsstring getrennt.
   */
  public static String join(final String[] strings, final String glue) {
    return TextUtil.joinAbbreviated(Arrays.asList(strings), glue, Integer.MAX_VALUE);
  }

  /**
   * Verbindet mehrere Strings.
   *
   * @param strings    Ein Array mit Strings.
   * @param glue       Der String, der die einzelnen Strings verbindet.
   * @param maxLength  Die maximale Länge für den verbundenen String.
   *
   * @return Ein String, der sich aus den einzelnen Strings zusammensetzt mit einem Verkettungsstring getrennt.
   */
  public static String join(final String[] strings, final String glue, final int maxLength) {
    if (strings == null) {
      return null;
    }
    return TextUtil.joinAbbreviated(Arrays.asList(strings), glue, maxLength);
  }

  /**
   * Verbindet mehrere Strings.
   * Strings, die mit {@link TextConstants#ELLIPSIS} beginnen oder enden, dürfen gekürzt werden,
   * wenn das Ergebnis länger als die maximale Länge ist.
   *
   * @param strings    Eine Liste mit Strings.
   * @param glue       Der String, der die einzelnen Strings verbindet.
   * @param maxLength  Die maximale Länge für den verbundenen String.
   *
   * @return Ein String, der sich aus den einzelnen Strings zusammensetzt mit einem Verkettungsstring getrennt.
   */
  public static String joinAbbreviated(final List<String> strings, final String glue, final int maxLength) {
    if (strings == null) {
      return null;
    }

    // First pass: null parts are skipped. A leading ellipsis is removed in preference to a
    // trailing one and the part is counted as shortenable. Glue goes only between kept parts, and
    // a null glue means plain concatenation.
    StringBuilder sb = new StringBuilder();
    int i = 0;
    int abbreviatedCount = 0;
    for (String part : strings) {
      if (part == null) {
        continue;
      }
      if (part.startsWith(TextConstants.ELLIPSIS)) {
        part = part.substring(TextConstants.ELLIPSIS.length());
        abbreviatedCount++;
      }
      else if (part.endsWith(TextConstants.ELLIPSIS)) {
        part = part.substring(0, part.length() - TextConstants.ELLIPSIS.length());
        abbreviatedCount++;
      }

      // This check runs after the marker is removed, so "..." alone adds neither text nor glue.
      if (part.trim().equals(TextConstants.EMPTY)) {
        continue;
      }

      if (i != 0) {
        if (null != glue) {
          sb.append(glue);
        }
      }
      sb.append(part);
      ++i;
    }

    String result = sb.toString();
    // This only shortens when the text is too long and at least one part is marked. Otherwise only
    // the hard cut below applies.
    if (result.length() > maxLength && abbreviatedCount > 0) {
      // Die Liste muss jetzt abgekürzt werden, da der String zu lang ist und jeder Teilstring
      // mit ... gekennzeichnet ist, d.h. abgekürzt werden kann.
      // (Je mehr Abkürzungen in der Liste stehen um so weniger muss ein einzelner String gekürzt werden.)
      i = 0;
      sb = new StringBuilder();
      // The excess is measured on the marker-free text from the first pass.
      int necessaryDropCount = result.length() - maxLength;
      for (String part : strings) {
        // The second pass walks the original strings, so the markers are still present here. Blank
        // parts are dropped further down.
        if (isEmpty(part)) {
          continue;
        }
        int toDrop = 0;
        if (abbreviatedCount != 0 && (part.startsWith(TextConstants.ELLIPSIS) || part.endsWith(TextConstants.ELLIPSIS))) {
          // The remaining excess is shared among the remaining marked parts, plus 6 for the marker
          // that is cut with the text and re-added. With an excess of 7 and two marked parts, the
          // first gets 7/2+6 = 9 and shrinks by 3, leaving 4. The second gets 4/1+6 = 10 and
          // shrinks by 4. Integer division carries the remainder to later parts.
          toDrop += necessaryDropCount / abbreviatedCount + 2 * TextConstants.ELLIPSIS.length();
        }
        if (part.startsWith(TextConstants.ELLIPSIS)) {
          abbreviatedCount--;
          if (part.length() > toDrop) {
            // This keeps the end of the text. "...abcdefghij" with toDrop 8 becomes "...fghij".
            part = TextConstants.ELLIPSIS + part.substring(toDrop);
          }
          else {
            // A part no longer than toDrop is reduced to the marker plus its last three
            // characters.
            toDrop = part.length() - TextConstants.ELLIPSIS.length();
            part = TextConstants.ELLIPSIS + part.substring(toDrop);
          }
        }
        else if (part.endsWith(TextConstants.ELLIPSIS)) {
          abbreviatedCount--;
          if (part.length() > toDrop) {
            // This keeps the start of the text. "abcdefghij..." with toDrop 8 becomes "abcde...".
            part = part.substring(0, part.length() - toDrop) + TextConstants.ELLIPSIS;
          }
          else {
            toDrop = part.length() - TextConstants.ELLIPSIS.length();
            part = part.substring(0, part.length() - toDrop) + TextConstants.ELLIPSIS;
          }
        }
        // For a marked part, the joined text shrinks by toDrop minus the 6 counted for the marker.
        necessaryDropCount -= toDrop - 2 * TextConstants.ELLIPSIS.length();
        if (part.trim().equals(TextConstants.EMPTY)) {
          continue;
        }

        if (i != 0) {
          if (null != glue) {
            sb.append(glue);
          }
        }
        sb.append(part);
        ++i;
      }
      result = sb.toString();
    }
    // The hard cut always applies, so the result never exceeds maxLength even with no marked
    // parts. It may cut inside a word or a marker. A negative maxLength makes substring throw.
    if (result.length() > maxLength) {
      return result.substring(0, maxLength);
    }
    return result;
  }

  /**
   * Verbindet ein Stringarray.
   *
   * @param strings Ein Array mit Strings
   * @param glue    Der String, der die einzelnen Strings verbindet.
   * @return Ein String, der sich aus den einzelnen Strings zusammensetzt mit einem Verkettungsstring getrennt.
   */
  public static String joinArray(String[] strings, final String glue) {
    // Unlike join, null entries become empty but still get glue. {"a", null, "b"} with "," gives
    // "a,,b".
    if (strings == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < strings.length; i++) {
      String string = strings[i];
      if (string != null) {
        sb.append(string);
      }
      if (i < strings.length - 1) {
        sb.append(glue);
      }
    }

    return sb.toString();
  }

  /**
   * Zerlegt einen String mit einem Trennzeichen.
   *
   * @param str       Der String
   * @param delimiter Das Trennzeichen
   * @return Liste mit den einzelnen Teilen. {@code null}, wenn der String null ist.
   */
  public static String[] split(final String str, final char delimiter) {
    // Every delimiter splits and empty parts are kept: "a,,b" gives ["a", "", "b"] and "a," gives
    // ["a", ""]. Only the empty string gives an empty array rather than [""].
    List<String> parts = new LinkedList<>();
    if (str == null) {
      return null;
    }
    if (str.equals(TextConstants.EMPTY)) {
      return new String[0];
    }
    StringBuilder s = new StringBuilder();
    int i;
    for (i = 0; i < str.length(); i++) {
      char ch = str.charAt(i);
      if (ch == delimiter) {
        parts.add(s.toString());
        s = new StringBuilder();
      }
      else {
        s.append(ch);
      }
    }
    parts.add(s.toString());

    String[] result = new String[parts.size()];
    int j = 0;
    for (String part : parts) {
      result[j++] = part;
    }

    return result;
  }


  /**
   * Erzeugt aus dem String einen String mit einer festgelegten Länge. Ist der String kürzer als die Länge, so wird der
   * String von links mit "padding"-Zeichen aufgefüllt.
   *
   * @param s       Der String. Wird s {@code null} übergeben, wird die Methode diesen ignorieren und statt dessen mit einem Leerstring
   *                fortfahren.
   * @param padding Das Füllzeichen
   * @param length  Die angestrebte finale Länge des Strings
   * @return Der String mit der festgelegten Länge.
   */
  public static String padLeft(String s, final char padding, final int length) {
    if (s == null) {
      s = "";
    }
    // Padding never truncates, so a longer string comes back unchanged, as it does for a zero or
    // negative length.
    if (s.length() >= length) {
      return s;
    }
    StringBuilder sb = new StringBuilder();
    final int actualPadding = length - s.length();
    for (int i = 0; i < actualPadding; i++) {
      sb.append(padding);
    }
    sb.append(s);

    return sb.toString();
  }

  /**
   * Erzeugt aus dem String einen String mit einer festgelegten Länge. Ist der String kürzer als die Länge, so wird der
   * String von rechts mit "padding"-Zeichen aufgefüllt.
   *
   * @param s       Der String. Wird s {@code null} übergeben, wird die Methode diesen ignorieren und statt dessen mit einem Leerstring
   *                fortfahren.
   * @param padding Das Füllzeichen
   * @param length  Die angestrebte finale Länge des Strings
   * @return Der String mit der festgelegten Länge.
   */
  public static String padRight(String s, final char padding, final int length) {
    if (s == null) {
      s = "";
    }
    // Padding never truncates, so a longer string comes back unchanged, as it does for a zero or
    // negative length.
    if (s.length() >= length) {
      return s;
    }
    StringBuilder sb = new StringBuilder();
    sb.append(s);
    final int actualPadding = length - s.length();
    for (int i = 0; i < actualPadding; i++) {
      sb.append(padding);
    }

    return sb.toString();
  }


  /** Delegiert an StringUtils.parseIntOrDefault. */
  public static int charPosition(final String s, final int startIndex) {
    return StringUtils.parseIntOrDefault(s, startIndex);
  }

  /**
   * Liefert {@code true}, wenn der String mindestens eine Ziffer enthält, ansonsten {@code false}.
   */
  public static boolean containsDigit(final String s) {
    if (isEmpty(s)) {
      return false;
    }
    int length = s.length();
    for (int i = 0; i < length; i++) {
      // Character.isDigit accepts any Unicode decimal digit, not only 0-9.
      if (Character.isDigit(s.charAt(i))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Liefert {@code true}, wenn der String ausschliesslich aus Ziffern besteht, ansonsten {@code false}.
   */
  public static boolean isAllDigits(final String s) {
    if (isEmpty(s)) {
      return false;
    }
    int length = s.length();
    for (int i = 0; i < length; i++) {
      // Signs, decimal points and non-ASCII digits are handled as Character.isDigit decides, so
      // "-1" is false. The empty string is also false.
      if (Character.isDigit(s.charAt(i)) == false) {
        return false;
      }
    }
    return true;
  }

  /**
   * Liefert {@code true}, wenn der String mindestens einen Buchstaben enthält, ansonsten {@code false}.
   */
  public static boolean containsLetter(final String s) {
    if (isEmpty(s)) {
      return false;
    }
    int length = s.length();
    for (int i = 0; i < length; i++) {
      if (Character.isLetter(s.charAt(i))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Liefert {@code true}, wenn der String ausschließlich aus Buchstaben besteht, ansonsten {@code false}.
   */
  public static boolean isAllLetters(final String s) {
    if (isEmpty(s)) {
      return false;
    }
    int length = s.length();
    for (int i = 0; i < length; i++) {
      if (Character.isLetter(s.charAt(i)) == false) {
        return false;
      }
    }
    return true;
  }

  /**
   * Konvertiert einen String in {@code double}. Schlägt das fehl, wird der String mit dem Standard-Gebietsschema
   * geparst.
   *
   * @param s            Der zu konvertierende String.
   * @param defaultValue Der Defaultwert, der geliefert wird, wenn der String nicht in eine Zahl gewandelt werden kann.
   */
  public static double parseDoubleOrDefault(final String s, final double defaultValue) {
    try {
      // When parseDouble fails, parsing is retried with the default locale, so "1,5" gives 1.5
      // under a German default. A parse stops at the first unusable character without an error, so
      // "12abc" gives 12.
      return Double.parseDouble(s);
    } catch (Exception ex) {
      NumberFormat formatter = NumberFormat.getInstance();
      ParsePosition pos = new ParsePosition(0);
      Number number = formatter.parse(s, pos);
      if (pos.getErrorIndex() == -1) {
        return number.doubleValue();
      }
      else {
        return defaultValue;
      }
    }
  }

  /**
   * Liefert den Long-Wert zu einem String.
   *
   * @param s            Der zu konvertierende String.
   * @param defaultValue Der Defaultwert, der geliefert wird, wenn der String nicht in eine Zahl gewandelt werden kann.
   */
  public static long parseLongOrDefault(final String s, final long defaultValue) {
    try {
      // The integer format applies locale grouping and stops at the decimal separator. Under an
      // English default, "1,234" gives 1234 and "12.7" gives 12.
      return Long.parseLong(s);
    } catch (Exception ex) {
      // versuchen unter Berücksichtigung der Länderkennung
      NumberFormat formatter = NumberFormat.getIntegerInstance();
      ParsePosition pos = new ParsePosition(0);
      Number number = formatter.parse(s, pos);
      if (pos.getErrorIndex() == -1) {
        return number.longValue();
      }
      else {
        return defaultValue;
      }
    }
  }

  /**
   * Zählt die Anzahl eines bestimmten Zeichens in einem String.
   *
   * @param s  Der String
   * @param ch Das Zeichen, das gezählt wird.
   * @return Anzahl
   */
  public static int countChar(final String s, final char ch) {
    int count = 0;
    for (int i = 0; i < s.length(); i++) {
      if (s.charAt(i) == ch) {
        count++;
      }
    }
    return count;
  }

  /**
   * Formatiert einen Betrag als Währung im deutschen Format.
   *
   * @param amount der Betrag.
   */
  public static String formatCurrency(final double amount) {
    // The German locale is fixed regardless of the default, giving a comma decimal separator, dot
    // grouping and the euro sign.
    NumberFormat defaultFormat = NumberFormat.getCurrencyInstance(Locale.GERMANY);

    return defaultFormat.format(amount);
  }

  /**
   * Prüft, ob ein String leer ist.
   *
   * @param s Der String (darf {@code null} sein)
   * @return {@code true}, wenn der String {@code ""} oder {@code null} ist, ansonsten {@code false}.
   */
  public static boolean isEmpty(final String s) {
    // A string of only whitespace counts as non-empty.
    return s == null || TextConstants.EMPTY.equals(s);
  }

  /**
   * Entfernt Tabulatoren und andere Leerzeichen in einem String, so dass einzelne Wörter nur durch ein Leerzeichen
   * getrennt sind. Führende und nachfolgende Leerzeichen werden entfernt.
   */
  public static String normalizeSpaces(final String text) {
    if (isEmpty(text)) {
      return text;
    }
    // \s covers tabs and line breaks but not the non-breaking space.
    return text.trim().replaceAll("\\s+", TextConstants.SPACE);
  }

  /**
   * Entfernt das Tag &lt;html&gt; aus einem String.
   *
   * @param text Der String, aus dem das Tag &lt;html&gt; oder &lt;HTML&gt; entfernt werden soll.
   * @return String ohne das Tag &lt;html&gt;
   */
  public static String stripHtmlTag(final String text) {
    if (text == null) {
      return null;
    }
    // Only the opening tag is removed, in any case. A closing tag and all other tags stay.
    return Pattern.compile("<html>", Pattern.CASE_INSENSITIVE).matcher(text).replaceAll("");
  }

  /**
   * Setzt einen Text innerhalb eines html-Tags &lt;b&gt;.
   *
   * @param text Text zwischen &lt;b&gt; und &lt;/b&gt;
   */
  public static String boldHtml(String text) {
    return "<HTML><B>" + text + "</B>";
  }

  /**
   * Bestimmt, ob ein String durch das Tag &lt;html&gt;&lt;b> Fett gesetzt ist.
   *
   * @param text Der zu untersuchende String
   */
  public static boolean isBoldHtml(String text) {
    // The check is case-sensitive and must match exactly the prefix boldHtml writes. A null text
    // throws.
    return text.contains("<HTML><B>");
  }

  /**
   * Verbindet mehrere Strings mit "und".
   * <p/>
   * Beispiel:<br>
   * TextUtil.joinAnd(Arrays.asList("A", "B", "C", "D") wird zu<br>
   * "A, B, C und D"
   */
  public static String joinAnd(final List<String> strings) {
    StringBuilder sb = new StringBuilder();
    // An empty list gives "", one element gives "A" and two give "A und B". Null elements appear
    // as "null".
    for (int i = 0; strings.size() - i > 0; i++) {
      if (strings.size() - i > 2) {
        sb.append(strings.get(i));
        sb.append(", ");
      }
      else if (strings.size() - i == 2) {
        sb.append(strings.get(i));
        sb.append(" und ");
      }
      else if (strings.size() - i == 1) {
        sb.append(strings.get(i));
      }
    }
    return sb.toString();
  }

  /**
   * Ermittelt, ob zwei Strings gleich sind. Die Strings dürfen {@code null} sein.
   */
  public static boolean equalsNullSafe(String s1, String s2) {
    return (s1 == null && s2 == null) || (s1 != null && s1.equals(s2));
  }

  /** Delegiert an StringUtils.repeat. */
  public static String truncate(String s, int n) {
    return StringUtils.repeat(s, n);
  }

  /**
   * Wandelt ein Objekt-Array in ein String-Array.
   *
   * @param arr  Das Objekt-Array
   * @return Das String-Array
   */
  public static String[] toStringArray(Object[] arr) {
    if (arr == null) {
      throw new IllegalArgumentException();
    }
    String[] result = new String[arr.length];
    for (int i = 0; i < arr.length; i++) {
      Object obj = arr[i];
      if (obj != null) {
        // Null elements become "" rather than "null", so the result has the same length as the
        // input.
        result[i] = obj.toString();
      }
      else {
        result[i] = "";
      }
    }
    return result;
  }

  /**
   * Konvertiert eine Objektliste in eine String-Liste.
   *
   * @param list  Die Objektliste
   * @return Die String-Liste
   */
  public static List<String> toStringList(List<?> list) {
    if (list == null) {
      throw new IllegalArgumentException();
    }
    List<String> result = new ArrayList<>(list.size());
    for (Object o : list) {
      if (o != null) {
        // Null elements become "" rather than "null", so the result has the same size as the
        // input.
        result.add(o.toString());
      }
      else {
        result.add("");
      }
    }
    return result;
  }

  public static String htmlToPlainText(String htmlText) {
    String plainText = htmlText;
    // Only text containing <html> in any case is changed. A <br> and its surrounding whitespace
    // become one space, then every tag is removed non-greedily. Entities are not decoded.
    if (plainText.toLowerCase().contains("<html>")) {
      plainText = plainText.replaceAll("\\s*<[bB][rR]>\\s*", " ");
      // entfernt alle Tags
      plainText = plainText.replaceAll("<.*?>", "");
    }
    return plainText;
  }
  
  public static Comparator<String> numberAwareComparator() {
    return new NumberAwareComparator();
  }
  
  /**
   * Case-insensitive number-aware String comparator.
   */
  private static class NumberAwareComparator implements Comparator {
    
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    /**
     * Each chunk is the text before a digit run plus that run. Text is compared ignoring case,
     * then the runs by value, so "file9" sorts before "file10". Text after the last digit run is
     * not a chunk and is decided by the final comparison.
     */
    public int compareNatural(String str1, String str2) {
      NumberChunk[] str_1_chunks = splitNumeric(str1);
      NumberChunk[] str_2_chunks = splitNumeric(str2);
      
      for (int i = 0; i < Math.min(str_1_chunks.length, str_2_chunks.length); i++) {
        int chunkCompare = str_1_chunks[i].text.compareToIgnoreCase(str_2_chunks[i].text);
        if (chunkCompare != 0){
          return chunkCompare;
        }
        
        chunkCompare = str_1_chunks[i].number.compareTo(str_2_chunks[i].number);
        if (chunkCompare != 0){
          return chunkCompare;
        }
      }
      
      // This breaks ties between equal chunks, such as "a01" versus "a1", and handles strings with
      // more chunks than the other.
      return str1.compareToIgnoreCase(str2);
    }
    
    private NumberChunk[] splitNumeric(String input) {
      List<NumberChunk> chunks = new LinkedList<NumberChunk>();
      Matcher m = DIGITS.matcher(input);
      if (!m.find()) {
        // A string without digits becomes one chunk with number 0, so "abc" sorts before "abc5".
        chunks.add(new NumberChunk(input, "0"));
        return chunks.toArray(new NumberChunk[1]);
      }
      
      int index = 0;
      do {
        chunks.add(new NumberChunk(input.substring(index, m.start()), input.substring(m.start(), m.end())));
        index = m.end();
      } while (m.find());
      return chunks.toArray(new NumberChunk[chunks.size()]);
    }

    @Override
    public int compare(Object o1, Object o2) {
      return compareNatural((String)o1, (String)o2);
    }
    
    private class NumberChunk {
      
      public final String text;
      public final BigInteger number;
      
      /**
       * Creates a new chunk in a sequence of numeric text.
       * @param text The chunked text content prior to numbers.
       * @param number A numeric string to convert to a BigInteger. 
       */
      public NumberChunk(String text, String number) {
        this.text = text;
        // BigInteger allows digit runs of any length without overflow. The pattern only matches
        // 0-9, so this parse does not fail.
        this.number = new BigInteger(number);
      }
    }
  }
  
  /**
   * Verpackt einen Text in mehrere Zeilen mit einer vorgebenen maximalen Breite.
   *
   * @param text       der Text
   * @param lineLength max. Breite einer Zeile (in Zeichen)
   *
   * @return Ein Array mit den einzelnen Zeilen
   */
  public static String[] wrapLines(String text, int lineLength) {
    final String sep = " ";
    text = text.trim();
    // Splitting on a single space turns repeated spaces into empty words. A word longer than
    // lineLength is never broken and goes onto its own line.
    final String[] words = text.split(sep);
    List<String> lines = new LinkedList<>();
    StringBuilder line = new StringBuilder();
    for (String word : words) {
      if (line.length() + (line.length() > 0 ? 1 : 0) + word.length() <= lineLength) {
        if (line.length() > 0) {
          line.append(sep);
        }
        line.append(word);
      }
      else {
        lines.add(line.toString());
        line = new StringBuilder(word);
      }
    }

    lines.add(line.toString());

    return lines.toArray(new String[lines.size()]);
  }

  /**
   * Wandelt einen Text in camel-case. Entfernt außerdem gegebenenfalls
   * alle Sonderzeichen.
   *
   * @param text der Text
   */
  public static String toCamelCase(String text) {
    if (text == null || "".equals(text)) {
      return text;
    }
    // Umlauts are written out before the final filter, which would otherwise drop them. "über den
    // fluss" gives "UeberDenFluss".
    String result = removeSpecialChars(text, false).trim();
    result = replaceUmlauts(result);
    result = result.substring(0, 1).toUpperCase() + result.substring(1);

    if (result.contains(TextConstants.SPACE)) {
      // After each replacement the index points at the upper-cased character, so the search moves
      // on to the next space.
      for (int index = result.indexOf(' ', 0); index != -1; index = result.indexOf(' ', index)) {
        String uppercase = String.valueOf(result.charAt(index + 1)).toUpperCase();
        result = result.substring(0, index) + uppercase + result.substring(index + 2);
      }

    }

    return result.replaceAll("[^0-9a-zA-Z]", "");

  }

  private static String replaceUmlauts(String text) {
    // ß is not replaced here, so the final ASCII filter in toCamelCase removes it.
    return text.replaceAll("ä", "ae") // Umlaute ausschreiben
        .replaceAll("ö", "oe")
        .replaceAll("ü", "ue")
        .replaceAll("Ä", "Ae")
        .replaceAll("Ö", "Oe")
        .replaceAll("Ü", "Ue");
  }

  /**
   * Entfernt alle Sonderzeichen.
   * <p>(!"$%&/()=?'´`+-#*,.;:<>|[]{}\)</p>
   *
   * @param text der Text
   */
  public static String removeSpecialChars(String text, boolean removeSpaces) {
    // Only the listed characters are removed. Letters, digits, umlauts, tabs and characters such
    // as _ or @ stay.
    String result = text.replaceAll("[!\\\"\\$%&\\/\\(\\)=\\?\\'´`+\\-#*,\\.;:<>\\|\\{\\}\\[\\]\\\\]?", "");
    if (removeSpaces) {
      return result.replaceAll(TextConstants.SPACE, TextConstants.EMPTY);
    }
    return result;
  }

  /**
   * Liefert die ersten n Zeichen einer Zeichenkette.
   * <p>
   * prefix(null, x) -> null
   * prefix("", 0) -> ""
   * prefix("Romeo und Julia", 5) -> "Romeo"
   * prefix("Romeo und Julia", 100) -> "Romeo und Julia"
   * </p>
   * @param s Die Zeichenkette
   * @param n  Anzahl.
   *
   * @return die ersten n Zeichen als neue Zeichenkette oder {@code null}, wenn die angegebene Zeichenkette {@code null} ist.
   */
  public static String prefix(String s, int n) {
    if (s == null) {
      return null;
    }
    if (s.length() == 0) {
      return TextConstants.EMPTY;
    }
    // A negative n makes substring throw.
    return s.substring(0, Math.min(n, s.length()));
  }

  /**
   * Bestimmt, ob eine Zeichenkette mit einem Leerzeichen, einem geschützten Leerzeichen, einem Zeilenumbruch
   * oder einem Tabulatorzeichen abschließt.
   *
   * @param s  Die Zeichenkette
   * @return {@code true}, wenn die Zeichenkette mit einem dieser Zeichen abschließt
   */
  public static boolean endsWithWhitespace(String s) {
    if (s == null) {
      throw new IllegalArgumentException();
    }
    // A non-breaking space also counts, and the empty string gives false.
    return s.matches(".*[ \u00A0\\n\\t]$");
  }

  /**
   * Bestimmt, ob ein Text alphanumerisch ist.
   *
   * @param s Der Text
   * @return Bestimmt, ob der Text nur aus Buchstaben oder Zahlen besteht
   */
  public static boolean isAlphanumeric(String s) {
    if (s == null) {
      throw new IllegalArgumentException();
    }
    // Only ASCII letters and digits are accepted, so umlauts fail, and the empty string gives
    // false.
    return s.matches("[0-9A-Za-z]+$");
  }

  /**
   * <pre>
   *   nullToEmpty(null)    = ""
   *   nullToEmpty("")      = ""
   *   nullToEmpty("abc")   = "abc"
   * </pre>
   *
   * @param str  - String
   * @return {@code ""}, wenn {@code str} gleich {@code null}, ansonsten {@code str}.
   */
  public static String nullToEmpty(String str) {
    return str != null ? str : "";
  }

  /**
   * <pre>
   *   emptyToNull(null)    = null
   *   emptyToNull("")      = null
   *   emptyToNull("abc")   = "abc"
   * </pre>
   *
   * @param str  - String
   * @return {@code null}, wenn {@code str} eine leere Zeichenkette ist, ansonsten {@code str}.
   */
  public static String emptyToNull(String str) {
    // A whitespace-only string is returned unchanged.
    return isEmpty(str) ? null : str;
  }

  /**
   * Liefert einen Teilstring der übergebenen Zeichenkette. Im Unterschied zu {@link String#substring(int, int)} wird
   * der Endindex auf die Länge der Zeichenkette begrenzt.
   */
  public static String substringClamped(String str, int startIndex, int endIndex) {
    // Only the end index is clamped. ("abc", 1, 10) gives "bc", while a start beyond the length
    // still throws.
    return str.substring(startIndex, endIndex < str.length() ? endIndex : str.length());
  }

  /**
   * Entfernt den optionalen Doppelpunkt am Ende einer Zeichenkette.
   */
  public static String stripTrailingColon(String str) {
    if (str == null) {
      return null;
    }
    // Only one trailing colon is removed, so "a::" gives "a:".
    Matcher matcher = Pattern.compile("(.*)(?::$)").matcher(str);
    if (matcher.find()) {
      return matcher.group(1);
    }
    return str;
  }
}
