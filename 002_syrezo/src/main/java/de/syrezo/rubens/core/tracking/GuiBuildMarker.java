package de.syrezo.rubens.core.tracking;

/**
 * Marks the stretch in which a panel creates and lays out its components. Markers nest; each
 * begin is closed by one end on the same thread.
 */
public final class GuiBuildMarker {

    private static final ThreadLocal<int[]> depth = ThreadLocal.withInitial(() -> new int[1]);

    private GuiBuildMarker() {
    }

    public static void begin() {
        depth.get()[0]++;
    }

    public static void end() {
        depth.get()[0]--;
    }
}
