/*
 * Hands out PDFBox fonts for a document by family name and bold/italic style, from three sources:
 * font files embedded with loadFont, fonts embedded into the AcroForm default resources with
 * loadAcroFormFont, and the standard Type1 Helvetica, Times and Courier faces. getFont looks first
 * in the loadFont maps and then defers to getFontEntry. getFontEntry checks the shared cache, then
 * the document's AcroForm fonts, and only then builds a standard-font entry. toFontName gives the
 * resource name that keys both the cache and the AcroForm maps. A document's fonts must be loaded
 * before they are looked up.
 */
package de.syrezo.pdf;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.pdf.TextStyle.Style;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

public class FontRegistry {

    /**
     * Holds a font with the resource name it is registered under. name is that name with a leading
     * slash, the written form of a PDF name, and cosName is the same name as a key for resource
     * dictionaries.
     */
    public static class FontEntry {

        private final String name;

        private final COSName cosName;

        private final PDFont font;

        public FontEntry(String name, COSName cosName, PDFont font) {
            this.name = name;
            this.cosName = cosName;
            this.font = font;
        }

        public String getName() {
            return name;
        }

        public COSName getCosName() {
            return cosName;
        }

        public PDFont getFont() {
            return font;
        }
    }

    /**
     * Appends "-bold" and then "-italic" to the base name, with null styles counting as plain;
     * only plain Helvetica is renamed, to "Helv". For example ("Helvetica", null) gives "Helv",
     * ("Helvetica", {BOLD}) gives "Helvetica-bold" and ("Times", {BOLD, ITALIC}) gives
     * "Times-bold-italic".
     */
    public static String toFontName(String fontName, Set<Style> styles) {
        boolean bold, italic;
        if (styles == null) {
            bold = false;
            italic = false;
        } else {
            bold = styles.contains(Style.BOLD);
            italic = styles.contains(Style.ITALIC);
        }

        String resourceName = fontName;
        if ("Helvetica".equals(fontName)) {
            if (!bold && !italic) {
                resourceName = "Helv";
            }
        }
        if (bold) {
            resourceName += "-bold";
        }
        if (italic) {
            resourceName += "-italic";
        }
        return resourceName;
    }

    /**
     * Keyed only by resource name, not by document, so once created one standard-font entry is
     * returned for every document.
     */
    private final Map<String, FontEntry> fontCache = new HashMap<>();

    /**
     * Holds fonts embedded through loadFont, per document, then per style set, then per font name;
     * null and empty style sets are both stored under the empty set. Style sets are hash keys, so
     * callers must not change a set after passing it.
     */
    private final Map<PDDocument, Map<Set<Style>, Map<String, PDFont>>> fontsByDocument = new HashMap<>();

    private final Map<PDDocument, Map<String, FontEntry>> acroFormFonts = new HashMap<>();

    /**
     * Prefers a font embedded with loadFont for exactly this style set, and otherwise falls back
     * to getFontEntry, so an unknown name with no such font ends in its IllegalArgumentException.
     * The lookup through getFontMap creates empty maps for the document and style set as a side
     * effect.
     */
    public PDFont getFont(PDDocument document, String fontName, Set<Style> styles) {
        PDFont loadedFont = getFontMap(document, styles).get(fontName);
        if (loadedFont != null) {
            return loadedFont;
        }

        return getFontEntry(document, fontName, styles).getFont();
    }

    public FontEntry getFontEntry(PDDocument document, String fontName, Set<Style> styles) {
        String resourceName = toFontName(fontName, styles);
        // The shared cache is checked before the document's AcroForm fonts, so a standard entry
        // already created under a resource name wins over an AcroForm font with the same name.
        FontEntry cachedFont = fontCache.get(resourceName);
        if (cachedFont != null) {
            return cachedFont;
        }

        Map<String, FontEntry> documentFonts = acroFormFonts.get(document);
        if (documentFonts != null) {
            FontEntry documentFont = documentFonts.get(resourceName);
            if (documentFont != null) {
                return documentFont;
            }
        }
        // Uses the same bold/italic derivation as toFontName, so the chosen face matches the
        // suffixes of the resource name.
        boolean bold, italic;
        if (styles == null) {
            bold = false;
            italic = false;
        } else {
            bold = styles.contains(Style.BOLD);
            italic = styles.contains(Style.ITALIC);
        }
        PDType1Font font;
        if ("Helvetica".equals(fontName)) {
            if (bold) {
                if (italic) {
                    font = PDType1Font.HELVETICA_BOLD_OBLIQUE;
                } else {
                    font = PDType1Font.HELVETICA_BOLD;
                }
            } else if (italic) {
                font = PDType1Font.HELVETICA_OBLIQUE;
            } else {
                font = PDType1Font.HELVETICA;
            }
        } else if ("Times".equals(fontName)) {
            if (bold) {
                if (italic) {
                    font = PDType1Font.TIMES_BOLD_ITALIC;
                } else {
                    font = PDType1Font.TIMES_BOLD;
                }
            } else if (italic) {
                font = PDType1Font.TIMES_ITALIC;
            } else {
                font = PDType1Font.TIMES_ROMAN;
            }
        } else if ("Courier".equals(fontName)) {
            if (bold) {
                if (italic) {
                    font = PDType1Font.COURIER_BOLD_OBLIQUE;
                } else {
                    font = PDType1Font.COURIER_BOLD;
                }
            } else if (italic) {
                font = PDType1Font.COURIER_OBLIQUE;
            } else {
                font = PDType1Font.COURIER;
            }
        } else {
            // Only the three family names above are matched, case-sensitively; fonts embedded with
            // loadFont are not consulted here.
            throw new IllegalArgumentException("Font " + fontName + " is unknown.");
        }

        FontEntry fontEntry = new FontEntry("/" + resourceName,
                                            COSName.getPDFName(resourceName), font);
        fontCache.put(resourceName, fontEntry);
        return fontEntry;
    }

    public PDFont loadFont(PDDocument document, InputStream in, String fontName, Set<Style> styles)
            throws IOException
    {
        Map<Set<Style>, Map<String, PDFont>> byStyle = fontsByDocument.computeIfAbsent(document,
                                                                                       key -> new HashMap<>());
        Set<Style> formattedStyles = CollectionUtils.isNullOrEmpty(styles) ? Collections.emptySet()
                : styles;
        Map<String, PDFont> fonts = byStyle.computeIfAbsent(formattedStyles,
                                                            key -> new LinkedHashMap<>());
        // On a cache hit the method returns without reading the stream, which the caller still
        // owns.
        PDFont cached = fonts.get(fontName);
        if (cached != null) {
            return cached;
        }

        // The two-argument load embeds only a subset of the font, holding the glyphs the document
        // uses.
        PDType0Font font = PDType0Font.load(document, in);
        fonts.put(fontName, font);
        return font;
    }

    public FontEntry loadAcroFormFont(PDDocument document, InputStream in, String fontName,
            Set<Style> styles)
            throws IOException
    {
        // This cache is per document and keyed by the toFontName result, so the style set only
        // matters through its bold and italic flags.
        Map<String, FontEntry> documentFonts = acroFormFonts.computeIfAbsent(document,
                                                                             key -> new HashMap<>());
        String resourceName = toFontName(fontName, styles);
        FontEntry cached = documentFonts.get(resourceName);
        if (cached != null) {
            return cached;
        }

        // Precondition: the document must have an AcroForm. Its default resources dictionary is
        // created when absent, so the font can be registered under cosName.
        PDAcroForm form = document.getDocumentCatalog().getAcroForm();
        PDResources resources = form.getDefaultResources();
        if (resources == null) {
            resources = new PDResources();
            form.setDefaultResources(resources);
        }

        // Passing false embeds the whole font rather than a subset, so glyphs not used when the
        // document is saved are still in the file.
        PDType0Font font = PDType0Font.load(document, in, false);
        COSName cosName = COSName.getPDFName(resourceName);
        resources.put(cosName, font);
        FontEntry entry = new FontEntry("/" + resourceName, cosName, font);
        documentFonts.put(resourceName, entry);
        return entry;
    }

    /**
     * Normalizes styles the same way as loadFont, so getFont looks in the bucket that loadFont
     * filled.
     */
    private Map<String, PDFont> getFontMap(PDDocument document, Set<Style> styles) {
        Map<Set<Style>, Map<String, PDFont>> byStyle = fontsByDocument.computeIfAbsent(document,
                                                                                       key -> new HashMap<>());
        Set<Style> formattedStyles = CollectionUtils.isNullOrEmpty(styles) ? Collections.emptySet()
                : styles;
        return byStyle.computeIfAbsent(formattedStyles, key -> new LinkedHashMap<>());
    }
}
