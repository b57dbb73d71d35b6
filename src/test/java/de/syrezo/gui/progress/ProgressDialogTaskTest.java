/*
 * Checks that an exception thrown in doInBackground is passed to Application.handleThrowable and
 * that done() is not called. RecordingApplication keeps what it receives; the test never hands it
 * to the task, so it relies on constructing it before the task runs.
 */
package de.syrezo.gui.progress;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.syrezo.rubens.core.Application;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** An exception thrown by the background work reaches the application's handler, not done(). */
class ProgressDialogTaskTest {

    private static final class RecordingApplication extends Application {
        /**
         * Last throwable passed to handleThrowable; stays null if nothing fails.
         */
        private Throwable handled;

        RecordingApplication() {
            super(new String[0]);
        }

        @Override
        public void handleThrowable(Throwable t) {
            handled = t;
        }

        @Override
        protected void execute() {
        }

        @Override
        protected void shutdown() {
        }
    }

    @Test
    void failedWorkIsReportedToTheApplication() throws Exception {
        RecordingApplication app = new RecordingApplication();
        IllegalStateException failure = new IllegalStateException("Datei fehlt");
        // One-element array, because the anonymous class can only capture effectively final
        // variables but may still change an element.
        boolean[] doneCalled = new boolean[1];
        // Created and started on the event thread; the assertions right after expect the failure
        // to be handled by the time invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> new ProgressDialogTask(null, "Kopieren", "Bitte warten...") {

            @Override
            protected void doInBackground() {
                throw failure;
            }

            @Override
            protected void done() {
                doneCalled[0] = true;
            }
        }.execute());

        assertSame(failure, app.handled);
        assertFalse(doneCalled[0]);
    }
}
