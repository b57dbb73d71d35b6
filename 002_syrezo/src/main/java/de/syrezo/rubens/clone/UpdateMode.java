package de.syrezo.rubens.clone;

/**
 * Im Falle einer verschachtelten Objektstruktur muss ein Klonen der Unterobjekte nicht zwangsläufig gewünscht werden.
 * Deshalb bieten die Annotationen zum Klonen verschiedene Modi in denen verfahren werden kann.
 */
public enum UpdateMode {
    /**
     * Komplexe Objekte, Map und Collection werden lediglich referenziert
     */
    COPY,
    /**
     * Komplexe Objekte, Map und Collection werden ignoriert
     */
    IGNORE,
    /**
     * Komplexe Objekte, Map und Collection werden überschrieben
     */
    UPDATE,
    /**
     * Komplexe Objekte, Map und Collection werden in ihren Werten überschrieben werden
     */
    UPDATE_VALUES,
}
