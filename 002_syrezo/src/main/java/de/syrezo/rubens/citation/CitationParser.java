package de.syrezo.rubens.citation;

import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.core.TextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Konvertiert herkömmliches Zitate in Referenz und Text Part.
 * 
 */
public class CitationParser {

    /**
     * Container für seperat geparste Zitatteile (Prefix, Nummer, Suffix)
     */
    public static class CitationParts {
        private final String prefix;
        private final String number;
        /**
         * suffix stays null unless the number was found by the fallback search in parseParts, so
         * getSuffix can return null.
         */
        private final String suffix;

        /**
         * Constructor
         * 
         * @param prefix
         * @param number
         * @param suffix
         */
        private CitationParts(String prefix, String number, String suffix) {
            this.prefix = prefix;
            this.number = number;
            this.suffix = suffix;
        }

        /**
         * @return Prefix
         */
        public String getPrefix() {
            return this.prefix;
        }

        /**
         * @return Nummer
         */
        public String getNumber() {
            return this.number;
        }

        /**
         * @return Suffix
         */
        public String getSuffix() {
            return this.suffix;
        }
    }

    /**
     * Container für Text und Referenz Part
     */
    public static class CitationEntry {
        private final String reference;
        private final String text;
        private final LocalizedItem source;

        /**
         * Constructor
         * 
         * @param reference
         * @param text
         * @param source
         */
        private CitationEntry(String reference, String text, LocalizedItem source) {
            this.reference = reference;
            this.text = text;
            this.source = source;
        }

        /**
         * @return Reference
         */
        public String getReference() {
            return this.reference;
        }

        /**
         * @return Text
         */
        public String getText() {
            return this.text;
        }

        /**
         * @return Source
         */
        public LocalizedItem getSource() {
            return this.source;
        }
    }

    /**
     * Applied to a single token. \A anchors the match at the token start, group 2 is an optional
     * prefix of one to three ASCII letters before a hyphen, and group 3 is a word run holding at
     * least one digit. "DE-123a" gives DE and 123a; "(12)" does not match.
     */
    private static final Pattern pattern = Pattern.compile("\\A(([a-zA-Z]{1,3})-)?(\\w*\\d\\w*)"); //$NON-NLS-1$

    /**
     * Liefert den <code>Prefix</code> eines Zitats.
     * 
     * @param citation
     *            der String der geparst werden soll
     * @return Prefix des Zitats
     */
    public static String parsePrefix(String citation) {

        // parseParts returns null for empty input, which this method and its siblings turn into an
        // empty string.
        CitationParts citationParts = CitationParser.parseParts(citation);
        if (citationParts != null) {
            return citationParts.getPrefix();
        } else {
            return ""; //$NON-NLS-1$
        }
    }

    /**
     * Liefert die <code>Number</code> eines Zitats.
     * 
     * @param citation
     *            der String der geparst werden soll
     * @return Nubmer des Zitats
     */
    public static String parseNumber(String citation) {

        CitationParts citationParts = CitationParser.parseParts(citation);
        if (citationParts != null) {
            return citationParts.getNumber();
        } else {
            return ""; //$NON-NLS-1$
        }
    }

    /**
     * Liefert den <code>Suffix</code> eines Zitats.
     * 
     * @param citation
     *            der String der geparst werden soll
     * @return Suffix des Zitats
     */
    public static String parseSuffix(String citation) {

        CitationParts citationParts = CitationParser.parseParts(citation);
        if (citationParts != null) {
            return citationParts.getSuffix();
        } else {
            return ""; //$NON-NLS-1$
        }
    }

    /**
     * Trennt einen Reference Part vom Rest des Zitats ab.
     * 
     * @param citation
     *            der String der geparst werden soll
     * @return der Reference Part des Zitates
     */
    public static String parseReference(String citation) {

        CitationEntry citationParts = CitationParser.parseEntry(citation);
        if (citationParts != null) {
            return citationParts.getReference();
        } else {
            return ""; //$NON-NLS-1$
        }
    }

    /**
     * Trennt einen Text Part vom Rest des Zitats ab.
     * 
     * @param citation
     *            der String der geparst werden soll
     * @return der Text Part des Zitates
     */
    public static String parseText(String citation) {

        CitationEntry citationParts = CitationParser.parseEntry(citation);
        if (citationParts != null) {
            return citationParts.getText();
        } else {
            return ""; //$NON-NLS-1$
        }
    }

    /**
     * Liefert die über das Kürzel der Referenz gefundene Quelle des Zitats.
     * 
     * @param citation
     *            der String der geparst werden soll
     * @return die Quelle des Zitates oder <code>null</code>
     */
    public static LocalizedItem parseSource(String citation) {

        CitationEntry citationParts = CitationParser.parseEntry(citation);
        if (citationParts != null) {
            return citationParts.getSource();
        } else {
            return null;
        }
    }

    /**
     * Splittet den String in Prefix, Nummer und Suffix
     * 
     * @param citation
     *            der String der geparst werden soll
     * @return die Teile des Zitates oder <code>null</code>
     */
    public static CitationParts parseParts(String citation) {

        // Prüfe ob ein String gegeben ist der geparst werden kann
        if (TextUtil.isEmpty(citation)) {
            return null;
        }
        // Trimmed first, so trailing blanks do not end the backward scan. All indexes below refer
        // to the trimmed text.
        citation = citation.trim();
        int letters = 0;
        int end = citation.length();
        String number = null;
        String prefix = null;
        String suffix = null;

        // Anfang und Ende der Zahl festlegen
        int start;
        // Scans backwards for a trailing number. Each digit moves end to its index and resets the
        // count. Blanks, dots, hyphens and commas are not counted, and the loop stops at the
        // second other character before a digit. "Art 12a" stops at 'r' with end 4, giving number
        // "12a" and prefix "Art". Without any digit, end stays at the length and number becomes
        // empty.
        for (start = end - 1; start >= 0; start--) {
            char next = citation.charAt(start);
            if (!Character.isDigit(next) && next != ' ' && next != '.' && next != '-'
                    && next != ',') {
                letters++;
            }
            if (Character.isDigit(next)) {
                end = start;
                letters = 0;
            }
            if (letters > 1) {
                break;
            }
        }

        // kontrolliere ob zahlen namen enthält?
        if (0 < end && end < citation.length() && Character.isLetter(citation.charAt(end - 1))) {

            if (end == 1
                    || citation.charAt(end - 1) == ' ' || citation.charAt(end - 1) == '-'
                    || citation.charAt(end - 1) == ',' || citation.charAt(end - 1) == '/') {
                int tempEnd = end;
                for (int i = end; i < citation.length()
                        && (Character.isDigit(citation.charAt(i)) || citation.charAt(i) == ','); i++) {
                    tempEnd = i + 1;
                }
                for (int i = tempEnd; i < citation.length() && Character.isDigit(citation.charAt(i)); i++) {
                    tempEnd = i + 1;
                }
                end = tempEnd;
            }
        }

        if (start == 0 && letters == 1) {
            int i = 1;
            while (citation.charAt(i) == ' ' && i < citation.length()) {
                i++;
            }
            while (Character.isDigit(citation.charAt(i)) && i < citation.length()) {
                i++;
            }
            return new CitationParts(citation.substring(0, i), citation.substring(i + 1, citation.length()), null);
        }

        if (end <= citation.length()) {
            number = citation.substring(end, citation.length());
            if (end > 0) {
                prefix = citation.substring(0, end);
            } else {
                prefix = ""; //$NON-NLS-1$
            }
        }

        // falls noch nicht gefunden
        if (TextUtil.isEmpty(number)) {
            // Fallback when no number trails the text. start is the last digit preceded by a
            // blank, and end is the last digit at or after it. "Art 5 GG" gives prefix "Art",
            // number "5" and suffix "GG".
            start = -1;
            end = citation.length();
            for (int i = 1; i < citation.length(); i++) {
                if (Character.isDigit(citation.charAt(i)) && citation.charAt(i - 1) == ' ') {
                    start = i;
                }
                if (start > -1 && Character.isDigit(citation.charAt(i))) {
                    end = i;
                }
            }

            if (start != -1) {
                // One letter right after the digits joins the number, and so do a hyphen and a
                // letter after that, as in "5a-b".
                if ((end < citation.length() && Character.isLetter(citation.charAt(end + 1)))) {
                    end++;

                    if (end + 1 < citation.length() && citation.charAt(end + 1) == '-'
                            && Character.isLetter(citation.charAt(end + 2))) {
                        end++;
                        end++;
                    }
                }
                suffix = citation.substring(end + 1, citation.length());
                number = citation.substring(start, end + 1);
                // start is always preceded by a blank, so start - 1 leaves that blank out of the
                // prefix.
                prefix = citation.substring(0, start - 1);
                // Leading blanks, commas, hyphens, slashes and semicolons are stripped, so a
                // suffix made only of them ends up empty.
                while (!TextUtil.isEmpty(suffix) && " ,-/;".contains(suffix.subSequence(0, 1))) { //$NON-NLS-1$
                    suffix = suffix.substring(1);
                }
            }
        }

        if (prefix != null) {
            prefix = prefix.trim();
            // number may be empty here when no digit was found; the whole trimmed citation is then
            // the prefix.
            return new CitationParts(prefix, number, suffix);
        }
        return null;
    }

    /**
     * Trennt Reference Part und Text Part des Zitats voneinander.
     * 
     * @param citation
     *            der String der geparst werden soll
     * @return Reference Part, Text Part und Quelle des Zitates
     */
    public static CitationEntry parseEntry(String citation) {

        // Prüfe ob der Referenz Part überhaupt existiert
        if (TextUtil.isEmpty(citation)) {
            return null;
        }

        // Builder um Reference und Text zu lesen
        StringBuilder referenceBuilder = new StringBuilder();
        StringBuilder textBuilder = new StringBuilder();
        LocalizedItem source = null;
        // Text Splitten
        String[] parts = citation.split("[ ,;]"); //$NON-NLS-1$
        CountryCodes countryCodes = CountryCodes.getInstance();

        // Was Textpart was Quellenpart?
        for (String part : parts) {
            // Tokens split at blanks, commas and semicolons go whole to the reference if they hold
            // a digit, otherwise to the text, each keeping the separator after it. "Urteil
            // DE-123;7" gives reference "123;7", text "Urteil" and the source looked up for "DE".
            if (TextUtil.containsDigit(part)) {
                Matcher matcher = pattern.matcher(part);
                if (matcher.find()) {
                    // group(2) is null for a token without a letter prefix. Only a successful
                    // lookup replaces source, so the last token with a known prefix wins. The
                    // prefix itself never enters the reference.
                    LocalizedItem lookupSource = countryCodes.findByName(matcher.group(2));
                    if (lookupSource != null) {
                        source = lookupSource;
                    }
                    referenceBuilder.append(matcher.group(3));
                } else {
                    // A token with a digit that the pattern cannot match at its start, such as
                    // "(12)", is kept whole.
                    referenceBuilder.append(part);
                }
                // indexOf finds the first occurrence, so a repeated token takes the separator
                // after its first appearance.
                int index = (citation.indexOf(part) + part.length());
                if (citation.length() > index) {
                    referenceBuilder.append(citation.charAt(index));
                }
            } else if (!TextUtil.isEmpty(part)) {
                textBuilder.append(part);
                int index = (citation.indexOf(part) + part.length());
                if (citation.length() > index) {
                    textBuilder.append(citation.charAt(index));
                }
            }
        }
        // trim drops the separator appended after the last token of each part.
        return new CitationEntry(referenceBuilder.toString().trim(), textBuilder.toString().trim(), source);
    }
}
