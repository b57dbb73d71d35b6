/*
 * Routes each Logger2 log call to an slf4j logger named after the given class, always at error
 * level and with the throwable attached.
 */
package de.syrezo.logging;

import de.syrezo.common.logging.Logger2;

import org.slf4j.LoggerFactory;

/**
 * Logger implementation using slf4j.
 */
public class Slf4jLogger extends Logger2 {

    private Slf4jLogger() {
        // nothing to do here
    }

    @Override
    public void log(final Class<?> clazz, final String message, final Throwable t) {
        final org.slf4j.Logger slf4jLogger = LoggerFactory.getLogger(clazz);
        slf4jLogger.error(message, t);
    }

}
