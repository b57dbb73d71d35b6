package de.syrezo.rubens.core;

import java.beans.ExceptionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static access to the services of the running application: the settings components it registered
 * and the application itself as exception listener.
 */
public final class ServiceLocator {
    private static final Logger log = LoggerFactory.getLogger(ServiceLocator.class);

    private ServiceLocator() {
    }

    /**
     * The component the application registered under the given settings interface, or null before
     * the application exists or when none is registered.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T> T get(Class<T> type) {
        return (T) Application.getComponent((Class) type);
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }

    public static <T> T locate(Class<T> type) {
        return get(type);
    }

    public static <T> T lookup(Class<T> type) {
        return get(type);
    }

    public static Application getApplication() {
        return Application.getInstance();
    }

    /**
     * The application, which reports exceptions to the user.
     */
    public static ExceptionListener getExceptionListener() {
        return Application.getInstance();
    }

    public static ExceptionListener getExceptionHandler() {
        return getExceptionListener();
    }

    public static ExceptionListener getErrorHandler() {
        return getExceptionListener();
    }

    public static Logger getLogger() {
        return log;
    }
}
