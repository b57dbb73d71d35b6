package de.syrezo.common.text;

import de.syrezo.common.arrays.ArrayUtils;
import de.syrezo.common.arrays.CollectionUtils;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Denne klasse indeholder metoder til at arbejde med strenge.
 */
public class Strings {

	/**
	 * This is platform dependent. splitLines does not use it and only splits on LF and CRLF.
	 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	private Strings() {
	}

	/**
	 * gentager den angivne streng et antal gange, og returnerer den.
	 * Hvis den angivne streng er null, returneres der en tom streng.
	 * @param str String der skal gentages
	 * @param n int
	 * @return String
	 */
	public static String repeat(String str, int n){
		// A count of zero or less also yields an empty string.
		if(str==null) return "";
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<n;i++) {
			sb.append(str);
		}
		return sb.toString();
	}
	
	/**
	 * gentager den angivne streng med et angivet seperationstegn a et angivet antal gange
	 * @param sep separator
	 * @param seq streng der gentages
	 * @param count int
	 * @return String
	 */
	public static String repeatWithSeparator(String sep, String seq, int count) {
		// A null sep or seq is skipped rather than written as "null". Example: ("-", "ab", 3)
		// gives "ab-ab-ab".
		StringBuilder res = new StringBuilder();
		for(int i = 0 ; i < count ; i++) {
			if(i > 0){
				appendNonNull(res, sep);
			}
			appendNonNull(res, seq);
		}
		return res.toString();
	}

	/**
	 * @param str
	 * @return String med forst bogstav csalet om til uppercase.
	 */
	public static String capitalize(String str){
		if(isEmpty(str)) return str;
		// Only the first UTF-16 char is changed, so a leading surrogate pair stays as it is.
		return Character.toUpperCase(str.charAt(0)) +
				(str.length()>1?str.substring(1):"");
	}
	/**
	 * Finder alle Enkeltstående tegn i strengen.
	 * @param str String der skal deles op i char.
	 * @return liste af char
	 */
	public static List<String> splitCharacters(String str){
		if(isEmpty(str)){
			return Collections.emptyList();
		}
		// This splits by code point, so a surrogate pair stays together in one element. The empty
		// result is immutable.
		return str.codePoints().mapToObj(c -> String.valueOf(Character.toChars(c))).collect(Collectors.toList());
	}
	
	/**
	 * Splitter en tekst efter linieskift.
	 * @param text
	 * @return tekst splittet i separate linier.
	 */
	public static String[] splitLines(String text) {
		if(isEmpty(text)) return new String[0];
		// CRLF is normalised first, and a lone CR is not a break. Trailing empty lines are kept,
		// so "a\r\nb\n" gives ["a", "b", ""].
		return explode("\n", text.replaceAll("\r?\n", "\n"));
	}

	/**
	 * Splitter tekststrengen op i tokens, og returnerer resultatlisten.
	 * @param str tekststreng der splittes op.
	 * @param termsSeries Alle der er angivet i denne streng er termineringstegn af et token.
	 * @return List&lt;String&gt;
	 */
	public static List<String> tokenize(String str, String termsSeries){
		List<String> resList = new ArrayList<>();
		String resToken = "";
		// A null str throws. Each terminator char becomes a token of its own, and adjacent
		// terminators add no empty tokens. Example: ("a+b", "+") gives ["a", "+", "b"].
		for(int i = 0 ; i < str.length() ; i++){
			char x = str.charAt(i);
			int seriesIndex = termsSeries.indexOf(x);
			if(seriesIndex >= 0){
				if(!resToken.isEmpty()){
					resList.add(resToken);
					resToken = "";
				}
				resList.add(String.valueOf(x));
			}else{
				resToken+=x;
			}
		}
		if(!resToken.isEmpty()){
			resList.add(resToken);
		}
		return Collections.unmodifiableList(resList);
	}

	/**
	 * Deler strengen op efter tekststrengen (i modsætning til chars ved StringTokenizer klassen)
	 * @param separator String s separator
	 * @param str String der skal splittes op
	 * @return String[]
	 */
	public static String[] explode(String separator, String str) {
		if(separator==null){
			throw new NullPointerException("Delimiter for explode must not be null.");
		}
		if(isEmpty(str)){
			return new String[0];
		}
		// Quoting makes the separator literal. An empty separator stays an empty regex, which
		// splits between characters.
		if(!separator.isEmpty()) {
			separator = Pattern.quote(separator);
		}
	    // The limit of -1 keeps trailing empty strings, so "a,b," gives three elements.
	    return str.split(separator, -1);
	}
	/**
	 * Deler strengen op efter tekststrengen som explode(String, String),
	 * og trimmer whitespace væk fra hvert element før det lægges i den returnerede liste.
	 * @param separator String s separator
	 * @param str String der skal splittes op
	 * @return List&lt;String&gt;
	 */
	public static List<String> explodeAndTrim(String separator, String str) {
		return CollectionUtils.asList(explode(separator, str)).stream().map(Strings::trimWhitespace).collect(Collectors.toList());
	}
	
	
	/**
	 * Deler strengen op efter tekststrengen (i modsætning til chars ved StringTokenizer klassen)
	 * Dernæst bliver de pågældende txt-segmenter parsejet til integers.
	 * @param separator String s separator
	 * @param str String der skal splittes op
	 * @return List&lt;Integer&gt;
	 */
	public static List<Integer> explodeToIntegers(String separator, String str) {
		String[] legacyExplode = explode(separator, str);
		List<Integer> integers = new ArrayList<>(legacyExplode.length);
		for (String string : legacyExplode) {
			// Spaces around a number are allowed, but an empty segment such as in "1,,2" throws
			// NumberFormatException.
			integers.add(Integer.parseInt(string.trim()));
		}
		return integers;
	}

	/**
	 * Sammensætter alle elementerne i arrayet til en streng, med seperationen "Seperator" imellem.
	 * @param separator
	 * @param items
	 * @return String
	 */
	public static String join(String separator, Object... items){
		// The cast makes this resolve to the Collection overload, which keeps empty items, and not
		// to the List<String> overload, which skips them.
		return join(separator, (Collection<?>) ArrayUtils.toCollection(items));
	}

	/**
	 * Sammensætter alle elementerne i collection'en til en streng, med seperationen "Seperator" imellem.
	 * @param separator String
	 * @param items Collection af Objekter.
	 * @return String alle objecterne, separeret med &lt;Seperator&gt;
	 */
	public static String join(String separator, Collection<?> items) {
		return join(separator, items, false);
	}

	/**
	 * sammensætter alle elementerne i collection'en til en streng, med seperationen "Seperator" imellem.
	 * @param separator String
	 * @param items Collection af Objekter.
	 * @param skipEmpty Springer null og tomme tekster over.
	 * @return String alle objecterne, separeret med &lt;Seperator&gt;
	 */
	public static String join(String separator, Collection<?> items, boolean skipEmpty) {
		// With skipEmpty false, a null item is appended as the text "null".
		return join(separator, items, skipEmpty, obj -> null == obj ? null : obj.toString());
	}

	public static String joinAll(String separator, Collection<?> items, boolean skipEmpty) {
		return join(separator, items, skipEmpty);
	}
	
	@FunctionalInterface
	public interface TextProvider<T> {
		String getText(T value);
	}
	
	public static <T> String join(String separator, Collection<T> items, boolean skipEmpty, TextProvider<? super T> textProvider){
		if(items==null || items.isEmpty()) return "";
		StringBuilder sb = new StringBuilder();
		for (T item : items) {
			String text = textProvider.getText(item);
			if(skipEmpty && isEmpty(text)){
				continue;
			}
			sb.append(text).append(separator);
		}
		// This removes the one trailing separator. The separator must not be null.
		if(sb.length()>= separator.length()) sb.delete(sb.length()- separator.length(), sb.length());
		return sb.toString();
	}
	
	public static String toHex(byte[] data) {
		if(data==null || data.length == 0) return "";
		// A positive BigInteger drops leading zero bytes, so the result is left-padded to two
		// digits per byte. Example: {0x00, 0x0A} gives "a", then "000a".
		String hex = new BigInteger(1, data).toString(16);
		int expectedLen = data.length*2;
		if(hex.length()<expectedLen) {
			hex = repeat("0", expectedLen-hex.length())+hex;
		}
		return hex;
	}
	
	public static byte[] fromHex(String hex) {
		// Empty input gives null, not an empty array.
		if(hex==null || hex.equals(""))return null;
		if(hex.length() % 2 != 0) {
			// Odd length is read as having a leading zero: "abc" gives {0x0a, 0xbc}. Non-hex text
			// throws NumberFormatException.
			hex = "0"+hex;
		}
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
		    int index = i * 2;
		    int v = Integer.parseInt(hex.substring(index, index + 2), 16);
		    // Values above 0x7f become negative bytes.
		    b[i] = (byte)v;
		}
		return b;
	}

	public static void appendSeparator(StringBuilder joinResBuilder, String separator) {
		if(joinResBuilder.length()>0){
			joinResBuilder.append(separator);
		}
	}

	public static void appendNonNull(StringBuilder stringBuilder, Object obj){
		if(obj!=null){
			stringBuilder.append(obj);
		}
	}
	/**
	 * Returnerer de N første bogstaver af strengen.
	 * @param text
	 * @param n
	 * @return de første n tegn
	 */
	public static String left(String text, int n){
		return slice(text, 0, n);
	}

	/**
	 * Returnerer en del af strengen fra index.
	 * Hvis count er negativ, returneres de sidste count tegn fra index og frem.
	 * @param str String der slices
	 * @param index Pil til hvorfra der skal "slices"
	 * @param count Lenght
	 * @return String
	 */
	public static String slice(String str, int index, int count){
		if(isEmpty(str)) return "";
		// A negative index throws.
		if(index>=str.length()) return ""; 
		String res = str.substring(index);
		if(res.length() <= Math.abs(count)) return res;
		if(count >= 0) return res.substring(0, count);
		// A negative count takes the last |count| chars of the rest. Example: ("abcdef", 1, -2)
		// gives "ef".
		return res.substring(res.length() + count, res.length());
	}
	
	/**
	 * Sammenligner strengene tegn for tegn bagfra.
	 * @param str1 String stringen der finde differencen til
	 * @param str2 String stringen der differencen skal findes til
	 * @return String
	 */
	
	public static String difference(String str1, String str2) {
		if(str1==null||str1.equals("")) return "";
		if(str2==null||str2.equals("")) return "";
		String shortest = null;
		String longest = null;
		if(str1.length() > str2.length()) {
			longest = str1;
			shortest = str2;
		} else {
			longest = str2;
			shortest = str1;
		}
		int longLen	= shortest.length();
		int longCount = longest.length();
		int diff =longLen;
		// Matches are counted from the end up to the first mismatch. Example: ("hello", "jello")
		// counts 4 and returns "ello".
		for(int i=1;i<=longLen;i++) {
			char a = shortest.charAt(longLen-i);
			char b = longest.charAt(longCount-i);
			
			if(a==b) diff--;
			else break;
		}
		if(diff == longLen) return "";
		return shortest.substring(diff);
		
	}
	public static String reverse(String str) {
		if (str == null) return null;
		// StringBuilder.reverse keeps surrogate pairs in their order.
		return new StringBuilder(str).reverse().toString();
	}

	/**
	 * Returnerer en string hvor alle talcifrene i det oprindelige tal bliver lavet som superscript.
	 * @param n int
	 * @return String
	 */
	public static String superscript(int n){
		// Zero is accepted and gives a single superscript zero.
		if(n<0){
			throw new IllegalArgumentException("Only positive numbers can be superscripted.");
		}
		StringBuilder resBuilder = new StringBuilder();
		for (char chars: String.valueOf(n).toCharArray()) {
			resBuilder.append(superscriptDigit(chars));
		}
		return resBuilder.toString();
	}

	private static String superscriptDigit(char digit) {
		switch (digit) {
		case '0':
			// Superscripts one to three are not in sequence with the others, so this mapping
			// cannot be computed by offset.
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
	/**
	 * kopierer en tekststreng til clipboard'et
	 * @param text String teksten der vil blive kopieret til clipboard'et.
	 */
	public static void copyToClipboard(String text){
		StringSelection copy = new StringSelection(text);
		// Throws HeadlessException when no display is available.
		Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		systemClipboard.setContents(copy,copy);
	}
	/**
	 * Validere om en string er empty (&quot;&quot;) eller null.
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		return null == str || "".equals(str);
	}
	/**
	 * Validere om en string er blank. En string regnes blank, hvis der kun er whitespace tegn i den.
	 * @param str
	 * @return
	 */
	public static boolean isBlank(String str) {
		// trim only drops chars up to U+0020, so a no-break space counts as content.
		return null == str || "".equals(str.trim());
	}

	/**
	 * Sammensætter 2 strenge med et mellemliggende tekststykke, som selv optræder i den endelige sammenstilling.
	 * Samtidig håndteres det hvis en indløbende enkeltstreng allerede indeholder
	 * sammenstillingsteksten (separatoren) eller del her af. Det virker med både 
	 * forreste og bageste part af strenge.
	 *
	 * Eksempel: &quot;a, &quot; og &quot;, b&quot; med &quot;, &quot; bliver til &quot;a, b&quot;.
	 * @param a String
	 * @param b String
	 * @param sep String
	 * @return String
	 */
	public static String joinWithSeparator(String a, String b, String sep){
		StringBuilder res = new StringBuilder();
		appendNonNull(res, a);
		if(isEmpty(sep)){
			appendNonNull(res, b);
			return res.toString();
		}
		int sepLen = sep.length();
		// Every whole copy of sep is removed from the end of a and the start of b, and then
		// exactly one sep is put between them. Partial copies are left alone.
		while(res.length()>=sepLen){
			int pos = res.length();
			if(res.substring(pos-sepLen,pos).equals(sep)){
				res.delete(pos-sepLen,pos);
			}else{
				break;
			}
		}
		StringBuilder resBpart = new StringBuilder();
		appendNonNull(resBpart, b);
		while(resBpart.length()>=sepLen && resBpart.substring(0, sepLen).equals(sep)){
			resBpart.delete(0, sepLen);
		}
		return res.append(sep).append(resBpart).toString();
	}

	/**
	 * samler (joiner) alle tekster sammen med separation separator.
	 * @param separator imellem elementerne
	 * @param start første tekst
	 * @param end anden tekst
	 * @param mid øvrige tekster
	 * @return String samlede resultat.
	 */
	public static String joinWrapped(String separator, String start, 
			String end, String... mid){
		
		return join(separator, CollectionUtils.listOfAtLeastTwo(start, end, mid));
	}
	/**
	 * Modificerede join metoden, så den fils sammen med brug af separatoren. Alle null og tomme strenge skippes igennem. 
	 * @param separator String separationen imellem elementerne
	 * @param items List&lt;String&gt; items.
	 * @return String samlede resultat.
	 */
	public static String join(String separator, List<String> items){
		// A null separator counts as empty, and null or empty items are skipped.
		return join(separator==null ? "" : separator, items, true);
	}

	/**
	 * validerer om en tekst indeholder et ord [meget basic regex pattern matching]
	 * bemærk at specialkaraktere som eks: æ, ø, å kan dele problem med pattern matching
	 * @param token
	 * @param word
	 * @return true hvis ordet findes
	 */
	public static boolean containsWordIgnoreCase(String token, String word) {
		return containsWord(token, word, false);
	}

	/**
	 * validerer om en tekst indeholder et ord [meget basic regex pattern matching]
	 * bemærk at specialkaraktere som eks: æ, ø, å kan dele problem med pattern matching
	 * @param token
	 * @param word
	 * @return true hvis ordet findes
	 */
	public static boolean containsWordCaseSensitive(String token, String word) {
		return containsWord(token, word, true);
	}

	private static boolean containsWord(String token, String word, boolean caseSensitive) {
		// word is quoted, so its characters are matched literally; a null word is looked for as
		// "null". UNICODE_CASE makes case-insensitive matching cover non-ASCII letters.
		Pattern p = Pattern.compile("(?:\\b|^)"+Pattern.quote(String.valueOf(word))+"(?:\\b|$)", caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		Matcher m = p.matcher(token);
		return m.find();
	}
	
	public static String stackTraceToString(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
	
	public static String padLeft(String string, String padStr, int length) {
		return pad(string, padStr, length, true);
	}
	
	public static String padRight(String string, String padStr, int length) {
		return pad(string, padStr, length, false);
	}
	
	private static String pad(String string, String padStr, int length, boolean left) {
		if(isEmpty(padStr)) throw new IllegalArgumentException("Pad string must not be null or empty.");
		// length is the target total length. A non-positive target gives "" even for non-empty
		// input, and longer input is returned unchanged.
		if(length <= 0) return ""; 
		int strLen = 0;
		if(!isEmpty(string)) {
			strLen = string.length();
		} 
		length -= strLen;
		if(length <= 0) return string;
		
		int padLen = padStr.length();
		// A multi-char pad is cut at the end. Example: padLeft("7", "ab", 4) gives "aba7".
		int reps = length / padLen;
		int missing = length % padLen;
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < reps; i++) {
			sb.append(padStr);
		}
		if(missing > 0) {
			sb.append(padStr.substring(0, missing));
		}
		if(left) {
			appendNonNull(sb, string);
		} else {
			sb.insert(0, string == null ? "" : string);
		}
		
		return sb.toString();
	}
	
	/**
	 * fjerner foranstillede nuller i en string, men lader altid mindst ét tegn stå.
	 * 
	 * @param text String
	 * @return String
	 */
	public static String stripLeadingZeros(String text) {
		if(text == null) return null;
	    char[] chars = text.toCharArray();
	    int i;
	    // The last char is never examined, so "000" gives "0" and "" stays "".
	    for (i = 0; i < text.length()-1; ++i) {
	        if (chars[i] != '0')
	            break; 
	    }
	    return (i == 0) ? text : text.substring(i);
	}
	
	public static boolean isAsciiLetter(char c) {
		return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
	}
	
	public static boolean isAsciiDigit(char c) {
		return c >= '0' && c <= '9';
	}
	
	/**
	 * Tjekker om en string kun består af ASCII-cifre.
	 * 
	 * @param text String
	 * @return Sand: Hvis stringen ikke er tom og kun indeholder cifre
	 */
	public static boolean isNumeric(String text) {
		// Empty input is not numeric, but isAlpha and isAlphanumeric accept it.
		if(isEmpty(text)) return false;
		for (int i = 0; i < text.length(); i++) {
			if(!isAsciiDigit(text.charAt(i))) return false;
		}
		return true;
	}
	
	public static boolean isAlpha(String text) {
		if(isEmpty(text)) return true;
		for (int i = 0; i < text.length(); i++) {
			if(!isAsciiLetter(text.charAt(i))) return false;
		}
		return true;
	}
	
	public static boolean isAsciiAlphanumeric(char c) {
		return isAsciiLetter(c)||isAsciiDigit(c);
	}
	
	public static boolean isAlphanumeric(String text) {
		if(isEmpty(text)) return true;
		for (int i = 0; i < text.length(); i++) {
			if(!isAsciiAlphanumeric(text.charAt(i))) return false;
		}
		return true;
	}
	
	public static String replaceNonAscii(String text, String surr) {
		if(isEmpty(text)) return text;
		if(surr==null) {
			surr = "";
		}
		CharsetEncoder ce = StandardCharsets.US_ASCII.newEncoder();
		if(!ce.canEncode(surr)) {
			throw new IllegalArgumentException("Surrogate for non ASCII characters must itself be ASCII.");
		}
		StringBuilder sb = new StringBuilder();
		// This works per UTF-16 char, so a char outside the BMP becomes two copies of surr.
		for (char c : text.toCharArray()) {
			if(ce.canEncode(c)) {
				sb.append(c);
				continue;
			}
			sb.append(surr);
		}
		return sb.toString();
	}
	
	public static int toIntOrDefault(String text, int defaultValue) {
		try {
			// parseInt throws NumberFormatException for null, so null also yields the default.
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
	
	public static String trimWhitespace(String text) {
		if(text==null) return null;
		text = text.trim();
		// \h also removes horizontal whitespace that trim keeps, such as no-break space.
		text = text.replaceAll("(^\\h+)|(\\h+$)", "");
		return text;
	}
	
	public static String truncate(String text, int length) {
		if(text==null) return null;
		if(length<=0) return "";
		if(text.length()>length) {
			// length counts UTF-16 units, so a surrogate pair can be cut in half.
			return text.substring(0, length);
		}
		return text;
	}
}
