package de.syrezo.rubens.filelock;

/**
 * Diese Exception zeigt im Zusammenspiel mit {@link FileLocker#acquire(String)} an,
 * dass eine bestehende Dateisperre aktiv ist.
 * 
 */
public class LockOwnedException extends LockException {

    private static final long serialVersionUID = 1L;
    
    private String owner;

    public LockOwnedException(String owner, String message) {
        super(message);
        this.owner = owner;
    }

    /**
     * Ermittelt den Eigentümer der existierenden Dateisperre.
     * 
     * @return Eigentümer der existierenden Dateisperre
     */
    public String getOwner() {
        return owner;
    }
}
