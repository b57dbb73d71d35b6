package de.syrezo.common.function;

/**
 * Boolean utility methods.
 */
public class Booleans {

    private Booleans() {
        // nothing to do here
    }

    /**
     * Returns true, if the given parameter equals true.
     * @param bool boolean to test
     * @return true, if the parameter equals true
     */
    public static boolean isTrue(final Boolean bool) {
        // A null Boolean counts as false instead of failing on unboxing.
        return bool != null && bool;
    }
}
