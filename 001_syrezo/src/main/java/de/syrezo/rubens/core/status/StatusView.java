package de.syrezo.rubens.core.status;

import de.syrezo.rubens.common.validation.ValidationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the step shown in the main window (errors, warnings, hints), as the status pane
 * below the step shows them.
 */
public class StatusView {

    /**
     * The messages shown; the pane is visible only while there are some.
     */
    public static final class State {

        private final ValidationResult result;

        State(ValidationResult result) {
            this.result = result;
        }

        public ValidationResult getResult() {
            return result;
        }

        public boolean isVisible() {
            return result.hasMessages();
        }
    }

    private State state = new State(new ValidationResult());

    private final List<StatusListener> listeners = new ArrayList<>();

    public State getState() {
        return state;
    }

    /**
     * Shows the given messages, errors first, and tells the listeners.
     */
    public void update(ValidationResult result) {
        state = new State(result.sorted());
        StatusEvent event = new StatusEvent(this, null);
        for (StatusListener listener : new ArrayList<>(listeners)) {
            listener.onStatusChanged(event);
        }
    }

    void addListener(StatusListener listener) {
        listeners.add(listener);
    }
}
