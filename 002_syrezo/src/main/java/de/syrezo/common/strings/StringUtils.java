/*
 * Collects static helpers for text: splitting, joining, padding, substrings, hex conversion, ASCII
 * checks and stripping of html tags. Most joins funnel into joinMapped, the split variants into
 * split, and padLeft and padRight into pad. Many later methods only pass through to TextUtil or
 * give further names to the methods above. UpdateLock keeps a single static lock that all its
 * callers share.
 */
package de.syrezo.common.strings;

import de.syrezo.common.arrays.ArrayUtils;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.core.TextUtil;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Common methods for String, Character or CharSequence handling.
 * 
 */
public class StringUtils {

	// Utility class
	private StringUtils() {
	}

	/**
	 * Taken from the running platform, so the value differs between systems, for example \r\n on
	 * Windows and \n elsewhere.
	 */
	public static final String lineSeparator = System.getProperty("line.separator");
	public static final String LINE_SEPARATOR = lineSeparator;
	
	/**
	 * Maps one element to the text that joinMapped puts into the result.
	 */
	@FunctionalInterface
	public static interface TextExtractor<T> {
		public String getText(T element);
	}

	/**
	 * A zero or negative n gives an empty string.
	 */
	public static String repeat(String text, int n) {
		if (text == null) {
			// Repeating null returns an empty string.
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < n; i++) {
			builder.append(text);
		}
		return builder.toString();
	}

	/**
	 * A null separator or text is simply left out, so repeatWithSeparator(",", null, 3) gives
	 * ",,".
	 */
	public static String repeatWithSeparator(String separator, String text, int n) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < n; i++) {
			if (i > 0) {
				appendIfNotNull(builder, separator);
			}
			appendIfNotNull(builder, text);
		}
		return builder.toString();
	}

	public static String capitalize(String text) {
		if (isEmpty(text)) {
			return text;
		} else {
			// Upper-cases only the first char, not the first code point; the rest is kept as it
			// is.
			return Character.toUpperCase(text.charAt(0)) + (text.length() > 1 ? text.substring(1) : "");
		}
	}

	public static List<String> splitCodePoints(String text) {
		if (isEmpty(text)) {
			return Collections.emptyList();
		}
		// Works on code points, so a character outside the Basic Multilingual Plane stays one
		// element instead of becoming two surrogate chars.
		return text.codePoints()
				.mapToObj(c -> String.valueOf(Character.toChars(c)))
				.collect(Collectors.toList());
	}

	/**
	 * Text is split up by either windows (CRLF) or Unix (LF) line breaks.
	 * All line breaks are converted to LF only before splitting.
	 *
	 * @param text The text to split into lines
	 * @return an Array of Strings, or empty Array, if String is empty, but never null.
	 */
	public static String[] splitLines(String text) {
		if (StringUtils.isEmpty(text)) {
			return new String[0];
		} else {
			// A lone \r is not a break and stays in its line, and a trailing break leaves a
			// trailing empty line: "a\n" gives "a" and "".
			return split("\n", text.replaceAll("\r?\n", "\n"));
		}
	}

	/**
	 * Splits a String into an array at a string delimiter.
	 *
	 * @param delimiter String to split at
	 * @param toSplit text
	 * @return an Array of Strings, or empty Array, if String is empty, but never null.
	 */
	public static String[] split(String delimiter, String toSplit) {
		if (delimiter == null) {
			throw new NullPointerException("Delimiter for explode must not be null.");
		} else if (isEmpty(toSplit)) {
			return new String[0];
		} else {
			// An empty delimiter splits the text into its characters.
			if (!delimiter.isEmpty()) {
				// Quoting makes regex characters literal, so "." splits only at dots. The limit -1
				// keeps trailing empty parts: split(",", "a,,b,") gives a, "", b, "".
				delimiter = Pattern.quote(delimiter);
			}
			return toSplit.split(delimiter, -1);
		}
	}

	/**
	 * Each part goes through trimWhitespace, which also strips no-break and other horizontal
	 * spaces.
	 */
	public static List<String> splitTrimmed(String delimiter, String toSplit) {
		return CollectionUtils.nullToEmpty(split(delimiter, toSplit))
				.stream()
				.map(StringUtils::trimWhitespace)
				.collect(Collectors.toList());
	}

	public static List<Integer> splitToIntegers(String delimiter, String toSplit) {
		String[] serialized = split(delimiter, toSplit);
		List<Integer> result = new ArrayList<>(serialized.length);
		for (String serial : serialized) {
			// Every part must parse after trimming; an empty part, as in "1,,2", throws
			// NumberFormatException.
			result.add(Integer.parseInt(serial.trim()));
		}
		return result;
	}

	public static String joinArray(String glue, Object[] arr) {
		return join(glue, ArrayUtils.toList(arr));
	}

	public static String join(String glue, Collection<?> col) {
		return join(glue, col, false);
	}

	public static String join(String glue, Collection<?> col, boolean skipEmpty) {
		return joinMapped(glue, col, skipEmpty, (o) -> o == null ? null : o.toString());
	}

	public static <T> String joinMapped(String glue, Collection<T> col, boolean skipEmpty, TextExtractor<? super T> toString) {
		if (col == null || col.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (T obj : col) {
			String str = toString.getText(obj);
			if (skipEmpty && StringUtils.isEmpty(str)) {
				continue;
			}
			// With skipEmpty false, a null text is appended as "null". The glue follows every
			// entry and the last copy is cut off below; if every entry was skipped, the builder
			// stays empty and "" comes back.
			sb.append(str).append(glue);
		}
		if (sb.length() >= glue.length()) {
			sb.delete(sb.length() - glue.length(), sb.length());
		}
		return sb.toString();
	}

	public static String toHex(byte[] arr) {
		if (arr == null || arr.length == 0) {
			return "";
		} else {
			// BigInteger with signum 1 reads the bytes as one unsigned number, and toString(16)
			// drops leading zeros. The padding restores two digits per byte: {0x00, 0x0F} gives
			// "f", padded to "000f".
			String tempResult = new BigInteger(1, arr).toString(16);
			// fill up if first byte(s) are zero
			int resultLength = arr.length * 2;
			if (tempResult.length() < resultLength) {
				tempResult = repeat("0", resultLength - tempResult.length()) + tempResult;
			}
			return tempResult;
		}
	}

	public static byte[] fromHex(String s) {
		if (s == null || s.equals("")) {
			return null;
		} else {
			String tempResult = s;
			// This code assumes that original array had no empty bytes at the
			// beginning. So a resulting odd length String will always fill up a byte at
			// index 0.
			if (s.length() % 2 != 0) {
				tempResult = "0" + s;
			}
			byte[] result = new byte[tempResult.length() / 2];
			for (int i = 0; i < result.length; i++) {
				// Each pair of hex digits becomes one byte, and the cast keeps the low eight bits,
				// so "ff" gives -1 and "abc" becomes "0abc", which gives {0x0A, 0xBC}. A non-hex
				// digit throws NumberFormatException.
				result[i] = (byte) Integer.parseInt(tempResult.substring(2 * i, 2 * i + 2), 16);
			}
			return result;
		}
	}

	/**
	 * Appends the separator only when the builder already has text, so it goes between items and
	 * never before the first.
	 */
	public static void appendWithSeparator(StringBuilder builder, String separator) {
		if (builder.length() > 0) {
			builder.append(separator);
		}
	}

	public static void appendIfNotNull(StringBuilder builder, Object obj) {
		if (obj != null) {
			builder.append(obj);
		}
	}

	public static String left(String s, int x) {
		return substringRange(s, 0, x);
	}

	/**
	 * A non-negative x takes up to x chars from start, and a negative x takes the last |x| chars
	 * of the rest. For substringRange("abcdef", 1, -2), temp is "bcdef" and the result is "ef".
	 * When the rest is no longer than |x|, it is returned whole.
	 */
	public static String substringRange(String s, int start, int x) {
		if (isEmpty(s)) {
			return "";
		} else if (start >= s.length()) {
			return "";
		} else {
			String temp = s.substring(start);
			if (temp.length() <= Math.abs(x)) {
				return temp;
			} else if (x >= 0) {
				return temp.substring(0, x);
			} else {
				return temp.substring(temp.length() + x, temp.length());
			}
		}
	}

	/**
	 * Compares both texts from their ends, position by position over the length of the shorter one
	 * (the first text when lengths are equal), and counts the equal chars. That many trailing
	 * chars of the shorter text are returned: for "abc" and "xbc" two positions agree, so "bc"
	 * comes back, and with no equal position the result is "".
	 */
	public static String uniqueSuffix(String a, String b) {
		if (a == null || a.equals("") || b == null || b.equals("")) {
			return "";
		} else {
			String short_, long_;
			if (a.length() > b.length()) {
				short_ = b;
				long_ = a;
			} else {
				short_ = a;
				long_ = b;
			}
			int rem = short_.length(), short_length = short_.length(), long_length = long_.length();
			for (int i = 1; i <= short_.length(); i++) {
				if (short_.charAt(short_length - i) == long_.charAt(long_length - i)) {
					rem--;
				}
			}
			if (rem == short_.length()) {
				return "";
			} else {
				return short_.substring(rem);
			}
		}
	}

	public static String reverse(String s) {
		if (s == null) {
			return null;
		} else {
			return new StringBuilder(s).reverse().toString();
		}
	}

	/**
	 * Each decimal digit maps to its Unicode superscript form, so 25 gives superscript two
	 * followed by superscript five; zero is accepted.
	 */
	public static String superscript(int number) {
		if (number < 0) {
			throw new IllegalArgumentException("Only positive numbers can be superscripted.");
		}
		StringBuilder result = new StringBuilder();
		for (char ch : String.valueOf(number).toCharArray()) {
			result.append(superscriptDigit(ch));
		}
		return result.toString();
	}

	private static String superscriptDigit(char digit) {
		switch (digit) {
		case '0':
			return "\u2070";
		case '1':
			return "\u00B9";
		case '2':
			return "\u00B2";
		case '3':
			return "\u00B3";
		case '4':
			return "\u2074";
		case '5':
			return "\u2075";
		case '6':
			return "\u2076";
		case '7':
			return "\u2077";
		case '8':
			return "\u2078";
		case '9':
			return "\u2079";
		default:
			return "";
		}
	}

	public static void copyToClipboard(String text) {
		StringSelection selection = new StringSelection(text);
		// The selection serves as both contents and clipboard owner. In a headless environment
		// getSystemClipboard throws HeadlessException.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}

	public static boolean isEmpty(String text) {
		return text == null || "".equals(text);
	}

	public static boolean isBlank(String text) {
		// Unlike isEmpty, text made only of spaces or control chars counts as blank, since trim
		// drops every char up to U+0020.
		return text == null || "".equals(text.trim());
	}

	public static String joinWithGlue(String prefix, String suffix, String glue) {
		StringBuilder sb = new StringBuilder();
		appendIfNotNull(sb, prefix);
		if (isEmpty(glue)) {
			appendIfNotNull(sb, suffix);
			return sb.toString();
		}
		int glueLength = glue.length();
		// Strips every trailing copy of glue from prefix and every leading copy from suffix, then
		// puts exactly one glue between them: joinWithGlue("a//", "/b", "/") gives "a/b". A null
		// or empty part still gets the glue, so a null prefix gives "/b".
		while (sb.length() >= glueLength) {
			int end = sb.length();
			if (!sb.substring(end - glueLength, end).equals(glue)) {
				break;
			}
			sb.delete(end - glueLength, end);
		}
		StringBuilder temp = new StringBuilder();
		appendIfNotNull(temp, suffix);

		while (temp.length() >= glueLength && temp.substring(0, glueLength).equals(glue)) {
			temp.delete(0, glueLength);
		}

		sb.append(glue).append(temp);
		return sb.toString();
	}

	public static String joinWithGlue(String glue, String a, String b, String... c) {
		// Goes through joinNonEmpty, so null and empty parts are dropped together with their glue.
		return joinNonEmpty(glue, CollectionUtils.listOfAtLeastTwo(a, b, c));
	}

	public static String joinNonEmpty(String glue, List<String> strings) {
		if (glue == null) {
			glue = "";
		}
		return join(glue, strings, true);
	}

	public static boolean containsWordIgnoreCase(String text, String word) {
		return matchesWord(text, word, false);
	}

	public static boolean containsWord(String text, String word) {
		return matchesWord(text, word, true);
	}

	/**
	 * The word must start and end at a word boundary or at the edge of the text, so "cat" is found
	 * in "a cat." but not in "concat". The pattern is compiled on every call, and a null text
	 * throws NullPointerException from matcher.
	 */
	private static boolean matchesWord(String text, String word, boolean caseSensitive) {
		// word is quoted, so its characters are matched literally; a null word is looked for as
		// "null".
		return Pattern.compile("(?:\\b|^)" + Pattern.quote(String.valueOf(word)) + "(?:\\b|$)", caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text).find();
	}

	public static String stackTraceToString(Throwable e) {
		StringWriter writer = new StringWriter();
		// printStackTrace also writes the chain of causes and any suppressed exceptions.
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	public static String padLeft(String string, String padString, int intendedLength) {
		return pad(string, padString, intendedLength, true);
	}

	/**
	 * Extend the <code>string</code> {@link String} to a length of <code>intendedLength</code> characters, by appending <code>padString</code> on the right side.
	 *
	 * @param string {@link String} to append to
	 * @param padString {@link String} to append
	 * @param intendedLength {@link Integer} intended length
	 * @return {@link String} containing <code>string</code> and appended <code>padString</code> or the <code>padString</code> itself, if <code>string</code> was {@code null} or empty
	 */
	public static String padRight(String string, String padString, int intendedLength) {
		return pad(string, padString, intendedLength, false);
	}

	private static String pad(String source, String padString, int intendedLength, boolean leftPad) {
		if (isEmpty(padString)) {
			throw new IllegalArgumentException("Pad string must not be null or empty.");
		} else if (intendedLength <= 0) {
			return "";
		}
		int sourceLength = 0;
		if (!isEmpty(source)) {
			sourceLength = source.length();
		}
		// For padLeft("7", "ab", 4), markerLength is 3: one whole "ab" plus the first char "a"
		// give "aba", and the source then goes after it for "aba7". padRight puts the source
		// before the padding, giving "7aba". A source already at or beyond intendedLength is
		// returned unchanged, not truncated.
		int markerLength = intendedLength - sourceLength;
		if (markerLength <= 0) {
			return source;
		}
		int singlePadLength = padString.length();
		int numberOfPads = markerLength / singlePadLength;
		int remaining = markerLength % singlePadLength;
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < numberOfPads ; i++) {
			builder.append(padString);
		}
		if (remaining > 0) {
			builder.append(padString.substring(0, remaining));
		}
		if (source != null) {
			if (leftPad) {
				builder.append(source);
			} else {
				builder.insert(0, source);
			}
		}
		return builder.toString();
	}

	public static String stripLeadingZeros(String identifier) {
		if (identifier == null) {
			return null;
		}
		int thisLength = identifier.length();
		char[] thisArray = identifier.toCharArray();
		int i = 0;
		// Stops one char before the end, so at least one char is left: "0012" gives "12" and "000"
		// gives "0".
		while (i < (thisLength - 1) && thisArray[i] == '0') {
			i++;
		}
		return i == 0 ? identifier : identifier.substring(i);
	}

	public static boolean isAsciiLetter(char c) {
		return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' ;
	}

	public static boolean isAsciiDigit(char c) {
		return c >= '0' && c <= '9';
	}

	public static boolean isDigits(String text) {
		if (isEmpty(text)) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			if (!isAsciiDigit(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static boolean isAsciiLetters(String text) {
		// Here null and empty count as all letters, while isDigits returns false for them.
		if (isEmpty(text)) {
			return true;
		}
		for (int i = 0; i < text.length(); i++) {
			if (!isAsciiLetter(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	
	public static boolean isAsciiAlphanumeric(char c) {
		return isAsciiLetter(c) || isAsciiDigit(c);
	}
	
	public static boolean isAsciiAlphanumerics(String text) {
		if (isEmpty(text)) {
			return true;
		}
		for (int i = 0; i < text.length(); i++) {
			if (!isAsciiAlphanumeric(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static String replaceNonAscii(String content, String surrogate) {
		if (isEmpty(content)) {
			return content;
		}
		if (null == surrogate) {
			surrogate = "";
		}
		CharsetEncoder encoder = StandardCharsets.US_ASCII.newEncoder();
		if (!encoder.canEncode(surrogate)) {
			throw new IllegalArgumentException("Surrogate for non ASCII characters must itself be ASCII.");
		}
		StringBuilder builder = new StringBuilder();
		// Works per char, so a character outside the Basic Multilingual Plane, being two surrogate
		// chars, is replaced twice.
		for (char ch : content.toCharArray()) {
			if (encoder.canEncode(ch)) {
				builder.append(ch);
			} else {
				builder.append(surrogate);
			}
		}
		return builder.toString();
	}
	
	public static int parseIntOrDefault(String text, int defaultValue) {
		try {
			// Integer.parseInt also throws NumberFormatException for null, so null gives the
			// default too.
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static String trimWhitespace(String text) {
		if (text == null) {
			return null;
		} else {
			// trim removes only chars up to U+0020; the regex then also strips horizontal
			// whitespace such as the no-break space U+00A0 at both ends.
			return text.trim().replaceAll("(^\\h+)|(\\h+$)", "");
		}
	}

	public static String truncate(String rawValue, int i) {
		if (rawValue == null) {
			return null;
		} else if (i <= 0) {
			return "";
		} else if (rawValue.length() > i) {
			return rawValue.substring(0, i);
		} else {
			return rawValue;
		}
	}

	/**
	 * Lock that table panels hold while they build a row, so that listeners see no half-built row.
	 */
	public static final class UpdateLock {
		private static final ReentrantLock LOCK = new ReentrantLock();

		private UpdateLock() {
		}

		/**
		 * The lock is reentrant: a thread may lock again while it holds the lock and must call
		 * unlock as often as it called lock. unlock from a thread that does not hold the lock
		 * throws IllegalMonitorStateException, so each lock needs a matching unlock in a finally
		 * block.
		 */
		public static void lock() {
			LOCK.lock();
		}

		public static void unlock() {
			LOCK.unlock();
		}
	}

	public static boolean isNullOrEmpty(String text) {
		return isEmpty(text);
	}

	public static String nullToEmpty(String text) {
		return TextUtil.nullToEmpty(text);
	}

	public static boolean equals(String a, String b) {
		return TextUtil.equalsNullSafe(a, b);
	}

	/**
	 * Trims the text and joins its words with single spaces; null stays null.
	 */
	public static String normalize(String text) {
		return TextUtil.normalizeSpaces(text);
	}

	/**
	 * A label's plain text: without its html tags and with single spaces.
	 */
	public static String clean(String text) {
		return normalize(stripMarkup(text));
	}

	public static String plainLabel(String text) {
		return clean(text);
	}

	public static String toDisplay(String text) {
		return clean(text);
	}

	/**
	 * Bold html text, as table cells show sums.
	 */
	public static String boldHtml(String text) {
		return TextUtil.boldHtml(text);
	}

	public static String bold(String text) {
		return boldHtml(text);
	}

	public static String emphasize(String text) {
		return boldHtml(text);
	}

	public static String highlight(String text) {
		return boldHtml(text);
	}

	public static String asTotal(String text) {
		return boldHtml(text);
	}

	public static String translate(String text) {
		return boldHtml(text);
	}

	public static String stripHtmlTag(String text) {
		return TextUtil.stripHtmlTag(text);
	}

	public static boolean hasMarkup(String text) {
		// A tag here is "<" followed by a letter or "/", up to the next ">", so "a < b" has no
		// markup; (?s) lets the match span line breaks.
		return text != null && text.matches("(?s).*<[a-zA-Z/][^>]*>.*");
	}

	/**
	 * Removes all html tags; null stays null.
	 */
	public static String stripMarkup(String text) {
		// Uses the same tag rule as hasMarkup, so "<b>5</b> < 6" gives "5 < 6".
		return text == null ? null : text.replaceAll("<[a-zA-Z/][^>]*>", "");
	}

	public static String toCamelCase(String text) {
		return TextUtil.toCamelCase(text);
	}

	/**
	 * Key of a label for names and resource keys: the label in camel case.
	 */
	public static String toKey(String text) {
		return toCamelCase(stripMarkup(text));
	}

	public static String toIdentifier(String text) {
		return toKey(text);
	}

	public static String pad(String text, String padString, int length) {
		return padLeft(text, padString, length);
	}

	/**
	 * True if both texts are the same apart from case and surrounding or repeated blanks; two
	 * nulls are equal.
	 */
	public static boolean equalsNormalized(String a, String b) {
		String na = normalize(a);
		String nb = normalize(b);
		return na == null ? nb == null : na.equalsIgnoreCase(nb);
	}

	public static String pad(String text, char padding, int length) {
		return padLeft(text, padding, length);
	}

	public static String padLeft(String text, char padding, int length) {
		return TextUtil.padLeft(text, padding, length);
	}

	public static String leftPad(String text, char padding, int length) {
		return padLeft(text, padding, length);
	}

	public static String join(String[] parts, String glue) {
		return TextUtil.join(parts, glue);
	}

	/**
	 * Joins the parts with the glue, abbreviated to at most maxLength characters.
	 */
	public static String join(String[] parts, String glue, int maxLength) {
		return TextUtil.join(parts, glue, maxLength);
	}

	public static String join(Collection<?> parts, String glue) {
		return join(glue, parts);
	}

	/**
	 * Joins the non-empty parts with a space.
	 */
	public static String join(String... parts) {
		List<String> list = new ArrayList<>();
		for (String part : parts) {
			if (!isEmpty(part)) {
				list.add(part);
			}
		}
		return joinNonEmpty(" ", list);
	}

	public static String joinEnumeration(List<String> parts) {
		return TextUtil.joinAnd(parts);
	}

	public static String joinAnd(List<String> parts) {
		return TextUtil.joinAnd(parts);
	}

	public static String joinAbbreviated(List<String> parts, String glue, int maxLength) {
		return TextUtil.joinAbbreviated(parts, glue, maxLength);
	}

	public static List<String> toStringList(List<?> list) {
		return TextUtil.toStringList(list);
	}

	public static String[] split(String text, char delimiter) {
		return TextUtil.split(text, delimiter);
	}

	/**
	 * The digits of a formatted whole number, without grouping dots or blanks: "1.234" gives
	 * "1234", "-12" stays "-12". An empty result becomes "0" if emptyAsZero is set.
	 */
	public static String normalizeNumber(String text, boolean emptyAsZero) {
		// Every non-digit is dropped, decimal separators included, so "1,5" gives "15"; a minus is
		// kept only when it is the first char after trimming.
		String trimmed = text == null ? "" : text.trim();
		String digits = trimmed.replaceAll("[^0-9]", "");
		if (digits.isEmpty()) {
			return emptyAsZero ? "0" : digits;
		}
		return trimmed.startsWith("-") ? "-" + digits : digits;
	}

	public static int toInt(String text, int defaultValue) {
		return parseIntOrDefault(text, defaultValue);
	}

	public static double parseDoubleOrDefault(String text, double defaultValue) {
		return TextUtil.parseDoubleOrDefault(text, defaultValue);
	}

	public static boolean isAlphanumeric(String text) {
		return TextUtil.isAlphanumeric(text);
	}

	public static String safeSubstring(String text, int start, int end) {
		return TextUtil.substringClamped(text, start, end);
	}

	public static Comparator<String> comparator() {
		return TextUtil.numberAwareComparator();
	}
}
