package de.syrezo.rubens.core;

import de.syrezo.common.thread.Threads;
import de.syrezo.rubens.data.SettingsMarker;

import java.beans.ExceptionListener;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for any Rubens-Application
 */
public abstract class Application implements ExceptionListener, Runnable {
    private static final Logger log = LoggerFactory.getLogger(Application.class);
    /**
     * Set by the first constructor only; getInstance and getComponent return null until then.
     */
    private static Application instance = null;
    private final String[] arguments;
    /**
     * Keyed by each SettingsMarker interface a component declares, not by its concrete class.
     */
    private final Map<Class<?>, SettingsMarker> components = new HashMap<>();

    /**
     * Find the application instance registered when it was constructed
     *
     * @return the application instance
     */
    public static Application getInstance() {
        return instance;
    }

    /**
     * Constructor. To be called by subclass
     *
     * @param arguments the program arguments
     */
    protected Application(final String[] arguments) {
        // A second construction fails here, before the registered instance or its arguments are
        // replaced.
        if (instance != null) {
            throw new IllegalStateException(
                    "Only one instance of " + getClass().getCanonicalName() + " allowed");
        }
        instance = this;
        this.arguments = arguments;
        // With debugLog=FILE, System.err goes to that file for the rest of the run. A bare
        // "debugLog" uses the name itself as the file name. If the file cannot be opened, the
        // error is logged and stderr is left as it was.
        if (getOption("debugLog") != null) {
            try {
                System.setErr(new PrintStream(getOption("debugLog")));
            } catch (FileNotFoundException e) {
                log.error(e.getMessage(), e);
            }
        }
    }

    public void handleThrowable(Throwable t) {
        log.error("Uncaught throwable: ", t);
        t.printStackTrace(System.err);
    }

    public void handleError(final String message, final Throwable throwable) {
        // Adds one space unless the message already ends in whitespace, e.g. "Load failed:" and
        // "x" give "Load failed: x".
        boolean needSpace = !TextUtil.endsWithWhitespace(message);
        handleThrowable(new Throwable(
                message + (needSpace ? " " : "") + throwable.getLocalizedMessage(),
                throwable));
    }

    @Override
    public void exceptionThrown(final Exception exception) {
        handleThrowable(exception);
    }

    /**
     * Provide the message of the given exception or a default message if the exception-message is empty.
     */
    protected String messageOf(final Throwable throwable) {
        // Falls back first to the cause's message, then to the class name, so the result is never
        // empty.
        String message = throwable.getMessage();
        if (TextUtil.isEmpty(message) && throwable.getCause() != null) {
            message = throwable.getCause().getMessage();
        }
        if (TextUtil.isEmpty(message)) {
            message = throwable.getClass().getName();
        }
        return message;
    }

    protected abstract void execute();

    protected abstract void shutdown();

    /**
     * shutdown runs first, and the watchdog is started even if shutdown throws.
     */
    public void exit() {
        try {
            shutdown();
        } finally {
            // safety net, if something is still running after a certain delay - kill!
            Thread safetyNet = new Thread("BKDisposeSafetyNetThread") {
                @Override
                public void run() {
                    Threads.sleep(10000L);
                    System.err.println("Still running, need to kill the vm");
                    System.exit(5);
                }
            };
            safetyNet.setDaemon(true);
            safetyNet.start();
        }
    }

    /**
     * Get program option from the command line arguments
     * <p>
     * Program options are of the kind [NAME]=[VALUE].
     * </p>
     *
     * @param option the name of the option
     * @return the option value or null if not found
     */
    public String getOption(final String option) {
        return OptionParser.findOption(arguments, option);
    }

    public String[] getArguments() {
        return arguments;
    }

    /**
     * Returns null before any Application exists or when nothing is registered under token.
     */
    public static <T extends SettingsMarker> T getComponent(Class<T> token) {
        if (null != instance) {
            return (T) instance.components.get(token);
        }
        return null;
    }

    /**
     * Walks the class and every superclass and registers under each directly declared
     * SettingsMarker interface. Superinterfaces are not followed. A later component replaces an
     * earlier one for the same interface. Null is rejected.
     */
    protected <T extends SettingsMarker> void registerComponent(T component) {
        if (component != null) {
            Class<?> i = component.getClass();
            while (null != i) {
                for (Class<?> aClass : i.getInterfaces()) {
                    if (SettingsMarker.class.isAssignableFrom(aClass)) {
                        this.components.put(aClass, component);
                    }
                }
                i = i.getSuperclass();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void run() {
        execute();
    }
}
