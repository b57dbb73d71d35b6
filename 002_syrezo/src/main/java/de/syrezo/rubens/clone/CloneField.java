package de.syrezo.rubens.clone;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Diese Annotationen für Felder konfiguriert das Verhalten, wie sie geklont werden sollen. Es werden verschiedene
 * Modi zur Verfügung gestellt:
 * <nl>
 * <li><code>CLONE</code>, um das Feld mit allen enthaltenen Daten zu klonen</li>
 * <li><code>COPY</code>, um das Feld ohne Klonen auch für komplexe Objekte zu referenzieren</li>
 * <li><code>IGNORE</code>, um das Feld zu ignorieren</li>
 * <li><code>CLONE_VALUES</code>, um die enthaltenen Werte eines komplexen Objekts, einer Map oder Collection zu
 * klonen</li>
 * <li><code>CLONE_KEYS</code>, um die Referenzen der Schlüssel einer Map zu klonen</li>
 * <li><code>CLONE_KEYS_AND_VALUES</code>, um die Referenzen der Werte und Schlüssel einer Map zu
 * klonen</li>
 * </nl>
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CloneField {
    /**
     * @return definiert ob das Feld geklont, kopiert oder ignoriert werden soll.
     */
    public CloneMode cloneMode();
}
