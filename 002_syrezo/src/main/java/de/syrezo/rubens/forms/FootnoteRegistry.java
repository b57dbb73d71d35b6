package de.syrezo.rubens.forms;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.ProductType;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Gives each footnote a running number in order of first registration, starting at 1. Numbers stay
 * fixed for the lifetime of an instance.
 */
public class FootnoteRegistry {

    /**
     * Instance of the singleton <code>FootnoteRegistry</code>.
     */
    private static FootnoteRegistry instance;

    /**
     * Current number of footnotes. Used to determine the index of a footnote, which have not yet been registered. 
     */
    private int footnoteCounter = 0;

    /**
     * Mapping of each footnote to its number.
     */
    protected Map<Footnote, Integer> footnoteNumbers = new TreeMap<Footnote, Integer>();

    /**
     * Created a new <code>FootnoteRegistry</code>.
     */
    private FootnoteRegistry() { }


    /**
     * Returns the instance of the <code>FootnoteRegistry</code>. If no instance has been created yet, a new will be
     * instantiated.
     * @return The singleton instance of <code>FootnoteRegistry</code>. 
     */
    public static FootnoteRegistry getInstance() {
        // Created on first use. Later calls return the same instance until resetInstance replaces
        // it.
        if (instance == null) {
            instance = new FootnoteRegistry();
        }
        return instance;
    }

    /**
     * Replaces the current instance with a new one and returns the new instance.
     * @return The new singleton instance of <code>FootnoteRegistry</code>.
     */
    public FootnoteRegistry resetInstance() {
        // Holders of the old instance keep its numbers. Only later getInstance calls see the new,
        // empty registry.
        instance = new FootnoteRegistry();
        return instance;
    }

    /**
     * Registers a <code>Footnote</code>. If the footnote has already been formerly, this method has no effect.
     * @param footnote The <code>Footnote</code> for which an index shall be determined.
     */
    public void register(final Footnote footnote) {
        // A repeated registration changes nothing, so the first call decides the number. Example:
        // registering PREMIUMADRESS, then ZZGL_UMSATZSTEUER gives 1 and 2, whatever the enum
        // order.
        if (!this.footnoteNumbers.containsKey(footnote)) {
            this.footnoteCounter++;
            this.footnoteNumbers.put(footnote, this.footnoteCounter);
        }
    }

    /**
     * Returns the index of a given footnote. If the footnote has previously been registered, the corresponding index
     * will be returned. Calling this method on a footnote that has not been registered yet will register the footnote
     * before determining the number of footnotes. 
     * @param footnote The footnote for which an index shall be determined.
     * @return The index of the given footnote.
     */
    public int indexOf(final Footnote footnote) {
        if (!this.footnoteNumbers.containsKey(footnote)) {
            this.register(footnote);
        }
        // The footnote is registered at this point, so get never yields null. A null footnote
        // fails with NullPointerException in the TreeMap.
        return this.footnoteNumbers.get(footnote);
    }

    /**
     * Returns a formatted description of a footnote. The format of the description consists of the formatted index of
     * the footnote, followed by some whitespace and the footnote text. 
     * Calling this method on a footnote that has not been registered yet will register the footnote.
     * @see {@link #formatNumber(Footnote)} for the format of the index.
     * @param footnote The footnote to be described.
     * @return The formatted footnote description.
     */
    public String describe(final Footnote footnote) {
        return this.describe(footnote, null);
    }

    /**
     * Returns a formatted description of a footnote. The format of the description consists of the formatted index of
     * the footnote, followed by some whitespace and the footnote text.
     * Calling this method on a footnote that has not been registered yet will register the footnote.
     * @see {@link #formatNumber(Footnote)} for the format of the index. 
     * @param footnote The footnote to be described.
     * @return The formatted footnote description.
     */
    public String describe(final Footnote footnote, final Order order) {
        // Fetching the number registers the footnote. STUECKENTGELT_VARIO may give an empty text,
        // which leaves only the number and a space.
        return this.formatNumber(footnote) + " " + footnote.getText(order);
    }

    /**
     * Returns a formatted index for a footnote. The index is formatted as a superscript number. 
     * @param footnote The footnote for which an index shall be determined.
     * @return The formatted index of the given footnote.
     */
    public String formatNumber(final Footnote footnote) {
        // Goes through indexOf, so merely formatting a number also assigns it.
        return de.syrezo.common.strings.StringUtils.superscript(this.indexOf(footnote));
    }

    /**
     * Retrieves the set of currently registered footnotes.
     * @return The set of registered footnotes.
     */
    public Set<Footnote> getFootnotes() {
        // Keys come in enum declaration order, not numbering order, because the TreeMap sorts
        // enums by ordinal. The set is a live view of the map.
        return this.footnoteNumbers.keySet();
    }

    /**
     * Returns the description of the default footnote.
     * @return The default footnote text.
     */
    public String getDefaultFootnoteText() {
        // Described without an order. This numbers ZZGL_UMSATZSTEUER if it is not numbered yet.
        return describe(Footnote.ZZGL_UMSATZSTEUER);
    }

    /**
     * Enumeration of common footnotes.
     *
     */
    public enum Footnote {
        ZZGL_UMSATZSTEUER("Entgelte zzgl. Umsatzsteuer"),
        PREMIUMADRESS("Der Preis von Premiumadress ist abhängig von der gewählten Produktvariante und von der Anzahl "
            + "der Sendungen (Retouren, Benachrichtigungen), die auf Grund des Premiumvermerks bearbeitet werden müssen."),
        /**
         * The constructor text is not used; the wording depends on the order. Variants are checked
         * before the international product. A null order, or neither case, yields an empty string.
         */
        STUECKENTGELT_VARIO("") {
            @Override
            public String getText(final Order order) {
                String text = null;
                if (order != null) {
                    if (order.getShipments().isVario()) {
                        text = "Stückentgelt variantenabhängig";
                    } else if (order.getProducts().getAll().contains(ProductType.INFOPOST_INTERNATIONAL)) {
                        text = "Stückentgelt beförderungsleistungsabhängig";
                    }
                }
                return (text == null) ? "" : text;
            }
        };

        private final String text;

        /**
         * Creates a new <code>Footnote</code> with the given footnote text.
         */
        private Footnote(final String text) {
            this.text = text;
        }

        /**
         * Returns the footnote text.
         * @param order The order, for which the footnote text shall be provided.
         * @return The footnote text.
         */
        public String getText(final Order order) {
            // Constant text: the order is ignored unless a constant overrides this method.
            return this.text;
        }
    }
}
