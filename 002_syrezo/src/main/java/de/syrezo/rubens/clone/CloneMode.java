package de.syrezo.rubens.clone;

/**
 * Im Falle einer verschachtelten Objektstruktur muss ein Klonen der Unterobjekte nicht zwangsläufig gewünscht werden.
 * Deshalb bieten die Annotationen zum Klonen verschiedene Modi in denen verfahren werden kann.
 * 
 */
public enum CloneMode {
    /**
     * Komplexe Objekte, Map und Collection werden lediglich referenziert
     */
    COPY,
    /**
     * Komplexe Objekte, Map und Collection werden ignoriert
     */
    IGNORE,
    /**
     * Komplexe Objekte, Map und Collection werden geklont, die enthaltenen Objekte bleiben identisch
     */
    CLONE,
    /**
     * Komplexe Objekte, Map und Collection werden geklont, die enthaltenen Objekte werden geklont
     */
    CLONE_VALUES,
    /**
     * Bei Map werden die Schlüssel geklont
     */
    CLONE_KEYS,
    /**
     * Bei Map werden die Werte als auch die Schlüssel geklont
     */
    CLONE_KEYS_AND_VALUES,

}
