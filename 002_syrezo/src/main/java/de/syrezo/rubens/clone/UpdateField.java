package de.syrezo.rubens.clone;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Diese Annotationen für Felder konfiguriert das Verhalten, wie sie gekopiert werden sollen. Es werden verschiedene
 * Modi zur Verfügung gestellt:
 * <nl>
 * <li><code>COPY</code>, um Felder ohne Klonen auch für komplexe Objekte zu referenzieren</li>
 * <li><code>IGNORE</code>, um das Feld zu ignorieren</li>
 * <li><code>UPDATE</code>, um das Feld und alle enthaltenen Daten zu überschrieben</li>
 * <li><code>UPDATE_VALUES</code>, um die enthaltenen Werte eines komplexen Objekts, einer Map oder Collection zu
 * überschreiben</li>
 * </nl>
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UpdateField {
    /**
     * @return definiert ob das Feld kopiert, aktualisiert oder ignoriert werden soll.
     */
    public UpdateMode updateMode();
}
