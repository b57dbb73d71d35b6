package de.syrezo.rubens.storage.xml;

/**
 * Object whose state is transferred through a {@link ConfigValueReader}.
 */
public interface ConfigResult {
    
    /**
     * Runs for both reading and writing; reader.isReading() tells which.
     */
    ConfigResult serialize(ConfigValueReader reader) throws ReadException;
}
