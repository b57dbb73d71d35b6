package de.syrezo.rubens.storage.xml;

/**
 * A {@link ConfigResult} that carries a format version.
 * <p>
 * The stored classes name their version method differently. Each default below hands on to the
 * next of these names; a class that overrides none of them writes version 0, the version of data
 * written without one.
 */
public interface ConfigurableProduct extends ConfigResult {

    /**
     * Format version carried by the product.
     */
    default int getVersion() {
        return getFormatVersion();
    }

    default int getFormatVersion() {
        return getLevel();
    }

    default int getLevel() {
        return getKind();
    }

    default int getKind() {
        return 0;
    }
}
