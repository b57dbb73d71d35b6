package de.syrezo.rubens;

import de.syrezo.common.resources.ResourceLoader;

import java.io.IOException;

/**
 * Handler for license text.
 * 
 * 
 */
public class LicenseText {

    /**
     * Loads and returns a {@link String} with the license text.
     * 
     * @return license {@link String}
     * @throws IOException
     *             if the license can't be loaded
     */
    public static String loadLicense() throws IOException {
        // Decoded as UTF-8. Any read failure reaches the caller as IOException.
        return ResourceLoader.readResourceText(LicenseText.class, "licenses/license.txt", "UTF-8");
    }

}
