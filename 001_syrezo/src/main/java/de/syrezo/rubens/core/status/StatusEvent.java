package de.syrezo.rubens.core.status;

import de.syrezo.rubens.validation.Message;

/**
 * A change of the status view, or a click on one of its messages.
 */
public class StatusEvent {

    private final StatusView source;
    private final Message message;

    public StatusEvent(StatusView source, Message message) {
        this.source = source;
        this.message = message;
    }

    public StatusView getSource() {
        return source;
    }

    /** The message clicked; null for a change of the whole view. */
    public Message getMessage() {
        return message;
    }

    /** The name of the step the clicked message belongs to (its path); null without one. */
    public String getStepName() {
        return message != null ? message.getPath() : null;
    }
}
