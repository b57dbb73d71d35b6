/*
 * An application base that first runs the core throwable handling, then shows a message for the
 * throwable in a plain dialog over the registered main frame. current returns the running
 * application if it is of this kind, and null otherwise.
 */
package de.syrezo.rubens.swing;

public abstract class ErrorAwareApplication extends de.syrezo.rubens.core.Application {

    private AbstractMainFrame handler;

    protected ErrorAwareApplication(String[] args) {
        super(args);
    }

    public AbstractMainFrame getHandler() {
        return handler;
    }

    protected void setHandler(AbstractMainFrame handler) {
        this.handler = handler;
    }

    @Override
    public void handleThrowable(Throwable t) {
        super.handleThrowable(t);
        Dialogs.showPlainMessage(getHandler(), messageOf(t));
    }

    public static ErrorAwareApplication current() {
        de.syrezo.rubens.core.Application app = de.syrezo.rubens.core.Application.getInstance();
        if (app instanceof ErrorAwareApplication) {
            return (ErrorAwareApplication) app;
        }
        return null;
    }
}
