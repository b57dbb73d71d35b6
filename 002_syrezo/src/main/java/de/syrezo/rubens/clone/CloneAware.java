package de.syrezo.rubens.clone;

/**
 * Wird beim Klonen aufgerufen, um den Klon (<code>true</code>) und das Original (<code>false</code>) zu
 * kennzeichnen.
 */
public interface CloneAware {

    /**
     * deepClone passes true to the new copy and false to its source.
     */
    public void setCloned(boolean isCloned);

}
