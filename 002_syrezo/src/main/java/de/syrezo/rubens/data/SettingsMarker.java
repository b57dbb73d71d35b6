/*
 * Empty interface; SettingsStore extends it, so every store is one.
 */
package de.syrezo.rubens.data;

public interface SettingsMarker {

}
