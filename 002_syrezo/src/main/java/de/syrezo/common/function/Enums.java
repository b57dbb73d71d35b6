/*
 * Builds an IllegalArgumentException that reports an unexpected enum constant together with the
 * name of its enum type.
 */
package de.syrezo.common.function;

/**
 * Enum utilities.
 */
public class Enums {

    private Enums() {
        // nothing to do here
    }

    public static IllegalArgumentException unknownValueException(final Enum<?> e) {
        // A null value has no class to name, so it gets a fixed message instead of failing on
        // getClass.
        if (e == null) {
            return new IllegalArgumentException("Illegal enum value null");
        }

        return new IllegalArgumentException("Unknown value \"" + e + "\" for type \"" + e.getClass().getSimpleName() + "\".");
    }
}
