/*
 * Keeps the unlocked product classes with their descriptions, loaded once from a file in the
 * settings data directory when the singleton is created. JAXB reads the file into Whitelist and
 * ProductEntry objects; each code is normalized by PostalProduct.stripLeadingZeros and stored in a
 * map, which isUnlocked and getDescription query after the same normalization. A file with an .xml
 * extension is read as is, any other goes through a decrypting stream first.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.crypto.CipherUtils;
import de.syrezo.rubens.crypto.LiteralCodec;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.xml.JaxbSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

public class ProductWhitelist {
    private static final String cipherKey = "c19i\u00c0\u00e6RKjBsIC0AZ\u00d5GRlT\u00c2GENKG";
    private static final ProductWhitelist INSTANCE = new ProductWhitelist();
    /**
     * Keyed by normalized product code; codes that normalize alike overwrite each other, and the
     * last one read wins.
     */
    protected Map<String, String> entries;

    private ProductWhitelist() {
        this.entries = new HashMap();
        // Runs during static initialization of INSTANCE and is the only caller of reload, so the
        // map is filled before the first getInstance returns.
        this.reload();
    }

    public static ProductWhitelist getInstance() {
        return INSTANCE;
    }

    private void reload() {
        this.entries.clear();
        SettingsStore store = Application.getComponent(SettingsStore.class);
        // Without a SettingsStore component or without the file, the map stays empty and
        // isUnlocked is false for every class.
        if (store != null) {
            File whitelistFile = new File(store.getDataDir(), "ampcwl.dat");
            if (!whitelistFile.exists()) {
                return;
            }

            this.loadFile(whitelistFile);
        }

    }

    public boolean isUnlocked(String productclass) {
        return this.entries.containsKey(PostalProduct.stripLeadingZeros(productclass));
    }

    public String getDescription(String productclass) {
        // Returns null for a class that is not unlocked.
        return this.entries.get(PostalProduct.stripLeadingZeros(productclass));
    }

    protected void loadFile(File xmlFile) {
        this.entries.clear();

        try (InputStream input = this.openStream(xmlFile)) {
            ProductWhitelist.Whitelist wl = JaxbSupport.unmarshalFromStream(ProductWhitelist.Whitelist.class, input);
            for (ProductWhitelist.ProductEntry entry : wl.productNumbers) {
                this.entries.put(PostalProduct.stripLeadingZeros(entry.code), entry.description);
            }
        } catch (Exception e) {
            // Any failure in opening, decrypting or unmarshalling goes to the application's error
            // handler and is not rethrown; entries put before the failure stay in the map.
            Application.getInstance().handleError(String.format("Fehler beim Einlesen der freigeschalteten Produktnummern (%s):\n", xmlFile), e);
        }

    }

    // plain XML files are read directly, anything else is stored encrypted
    private InputStream openStream(File inputFile) throws IOException, GeneralSecurityException {
        return FileUtils.getExtension(inputFile).equalsIgnoreCase(".xml") ? new FileInputStream(inputFile) : CipherUtils.decryptingStream(new FileInputStream(inputFile), LiteralCodec.decode("c19i\u00c0\u00e6RKjBsIC0AZ\u00d5GRlT\u00c2GENKG"));
    }

    @XmlRootElement(
            name = "whitelist"
    )
    private static class Whitelist {
        @XmlElement(
                name = "productnumber"
        )
        private List<ProductWhitelist.ProductEntry> productNumbers;

        private Whitelist() {
        }
    }

    private static class ProductEntry {
        @XmlElement(
                name = "code"
        )
        String code;
        @XmlElement(
                name = "description"
        )
        String description;

        private ProductEntry() {
        }
    }
}
