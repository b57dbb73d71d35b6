package de.syrezo.rubens.swing;

/**
 * Receives any number of messages in one call, including none.
 */
public interface MessageHandler {

    default void handleMessages(String... messages) {
    }

    // The views name this hook differently; each overrides the name it uses (mostly to name its
    // components after the given keys), the others stay empty.

    default void accept(String... messages) {
    }

    default void showMessages(String... messages) {
    }

    default void setComponentNames(String... messages) {
    }

    default void assignComponentNames(String... messages) {
    }

    default void nameComponents(String... messages) {
    }
}
