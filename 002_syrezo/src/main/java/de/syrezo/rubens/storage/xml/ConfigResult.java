package de.syrezo.rubens.storage.xml;

/**
 * Object whose state is transferred through a {@link ConfigValueReader}.
 * <p>
 * The stored classes name their transfer method differently. Each default below hands on to the
 * next of these names, so a class that overrides any one of them is transferred by it.
 */
public interface ConfigResult {

    /**
     * Runs for both reading and writing; reader.isReading() tells which.
     */
    default ConfigResult serialize(ConfigValueReader reader) throws ReadException {
        return read(reader);
    }

    default ConfigResult read(ConfigValueReader reader) throws ReadException {
        return readFrom(reader);
    }

    default ConfigResult readFrom(ConfigValueReader reader) throws ReadException {
        return readFields(reader);
    }

    default ConfigResult readFields(ConfigValueReader reader) throws ReadException {
        return loadFrom(reader);
    }

    default ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
        return configure(reader);
    }

    default ConfigResult configure(ConfigValueReader reader) throws ReadException {
        return accept(reader);
    }

    default ConfigResult accept(ConfigValueReader reader) throws ReadException {
        return load(reader);
    }

    /**
     * The last of the transfer methods; a class that overrides none has no state to transfer.
     */
    default ConfigResult load(ConfigValueReader reader) throws ReadException {
        throw new ReadException("Die Klasse " + getClass().getName() + " kann nicht gespeichert werden.");
    }
}
