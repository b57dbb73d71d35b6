package de.syrezo.common.thread;

import de.syrezo.common.logging.Logger2;

/**
 * Contains thread utility methods.
 */
public class Threads {

    private Threads() {
        // nothing to do here
    }

    /**
     * Puts the calling thread to sleep.
     * @param millis sleep time in milliseconds
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Logger2.getInstance().logException(Threads.class, e);
            // Restores the interrupt flag cleared by the caught exception, so callers can still
            // see the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
