package de.syrezo.rubens.swing;

/**
 * Receives any number of messages in one call, including none.
 */
public interface MessageHandler {

    void handleMessages(String... messages);
}
