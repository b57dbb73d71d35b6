/*
 * Numbers explanatory notes in the order of first use and describes them as a superscript index
 * followed by text. One shared instance comes from getInstance, and reset replaces it. indexOf,
 * formatIndex and the describe methods register a note on demand, so any lookup assigns the next
 * number. STUECKENTGELT_VARIO takes its text from a mailing, while every other note has fixed
 * text.
 */
package de.syrezo.rubens.forms;

import de.syrezo.common.text.Strings;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ProductType;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class HinweisRegister
{

    private static HinweisRegister instance;

    public enum Hinweis
    {
        ZZGL_UMSATZSTEUER("Entgelte zzgl. Umsatzsteuer"),

        PREMIUMADRESS("Der Preis von Premiumadress ist abh\u00e4ngig von der gew\u00e4hlten Produktvariante "
                + "und von der Anzahl der Sendungen (Retouren, Benachrichtigungen), die auf Grund des "
                + "Premiumvermerks bearbeitet werden m\u00fcssen."),

        /**
         * Chooses the variant text for a vario shipment list. Otherwise it chooses the transport
         * text only when the products include INFOPOST_INTERNATIONAL. A null mailing, or neither
         * case, gives an empty string.
         */
        STUECKENTGELT_VARIO("") {
            @Override
            public String getText(MailingProject mailing)
            {
                String text = null;
                if (mailing != null)
                {
                    if (mailing.getShipmentList().isVario())
                    {
                        text = "St\u00fcckentgelt variantenabh\u00e4ngig";
                    } else
                    {
                        if (mailing.getProducts().getTypes().contains(ProductType.INFOPOST_INTERNATIONAL)) {
                            text = "St\u00fcckentgelt bef\u00f6rderungsleistungsabh\u00e4ngig";
                        }
                    }
                }

                return text == null ? "" : text;
            }
        };

        private final String text;

        private Hinweis(String text)
        {
            this.text = text;
        }

        /**
         * The default ignores the mailing and returns the constructor text.
         */
        public String getText(MailingProject mailing)
        {
            return text;
        }
    }

    /**
     * Holds the last index handed out; it is pre-incremented, so the first registered note gets 1.
     */
    private int nextIndex = 0;

    /**
     * A TreeMap orders enum keys by declaration, not by registration. For example, registering
     * PREMIUMADRESS then ZZGL_UMSATZSTEUER gives indices 1 and 2, but getKeys lists
     * ZZGL_UMSATZSTEUER (index 2) first.
     */
    protected Map<Hinweis, Integer> indexMap = new TreeMap<Hinweis, Integer>();

    private HinweisRegister()
    {
        //Singleton
    }

    public static HinweisRegister getInstance()
    {
        if (instance == null)
        {
            instance = new HinweisRegister();
        }

        return instance;
    }

    /**
     * Replaces the shared instance and returns the new one. The object this is called on keeps its
     * own map, so code holding the old reference still sees the old numbers.
     */
    public HinweisRegister reset()
    {
        instance = new HinweisRegister();

        return instance;
    }

    public void register(Hinweis hinweis)
    {
        // A note already present keeps its index, and nextIndex does not advance.
        if (!indexMap.containsKey(hinweis))
        {
            nextIndex++;
            indexMap.put(hinweis, nextIndex);
        }
    }

    public int indexOf(Hinweis hinweis)
    {
        if (!indexMap.containsKey(hinweis))
        {
            register(hinweis);
        }

        return indexMap.get(hinweis);
    }

    public String describe(Hinweis hinweis)
    {
        return describeWith(hinweis, null);
    }

    public String describeWith(Hinweis hinweis, MailingProject mailing)
    {
        return formatIndex(hinweis) + " " + hinweis.getText(mailing);
    }

    public String formatIndex(Hinweis hinweis)
    {
        return Strings.superscript(indexOf(hinweis));
    }

    /**
     * Returns the map's live key set, which reflects later registrations.
     */
    public Set<Hinweis> getKeys()
    {
        return indexMap.keySet();
    }

    /**
     * Every registered note described, one per line, in the order of getKeys.
     */
    public String getText()
    {
        StringBuilder text = new StringBuilder();
        for (Hinweis hinweis : getKeys())
        {
            if (text.length() > 0)
            {
                text.append('\n');
            }
            // describe passes a null mailing, so STUECKENTGELT_VARIO appears as its index followed
            // by a space and empty text.
            text.append(describe(hinweis));
        }
        return text.toString();
    }

    public String describeDefault()
    {
        return describe(Hinweis.ZZGL_UMSATZSTEUER);
    }

}
