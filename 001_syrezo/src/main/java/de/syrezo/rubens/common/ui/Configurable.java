package de.syrezo.rubens.common.ui;

/**
 * A view part whose texts and component names are set from resource keys. The keys name the
 * group (page, dialog, section) the part sits in; an implementer overrides the hook it uses and
 * names its components from them, for example with {@link UiUtils#localize}. Parts that do
 * not use a hook keep the empty default.
 */
public interface Configurable {

    default void localize(String... keys) {
    }

    default void configure(String... keys) {
    }

    default void translate(String... keys) {
    }

    default void setHelpText(String... keys) {
    }

    default void setLabels(String... keys) {
    }

    default void setNamePrefix(String... keys) {
    }

    default void applySettings(String... keys) {
    }

    default void assignComponentNames(String... keys) {
    }

    default void registerComponentNames(String... keys) {
    }

    default void updateTexts(String... keys) {
    }

    default void assignNames(String... keys) {
    }

    default void applyNames(String... keys) {
    }

    default void applyLabels(String... keys) {
    }

    default void setHeaders(String... keys) {
    }

    default void setCaptions(String... keys) {
    }
}
