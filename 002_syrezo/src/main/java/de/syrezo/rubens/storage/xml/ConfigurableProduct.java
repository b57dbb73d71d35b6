package de.syrezo.rubens.storage.xml;

/**
 * A {@link ConfigResult} that carries a format version.
 */
public interface ConfigurableProduct extends ConfigResult {
    
    /**
     * Format version carried by the product.
     */
    int getVersion();
}
