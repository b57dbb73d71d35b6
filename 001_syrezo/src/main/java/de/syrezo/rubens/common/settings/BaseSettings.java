package de.syrezo.rubens.common.settings;

import de.syrezo.rubens.data.SettingsMarker;

/**
 * The user's settings as a component of the application: the start registers them, and
 * ServiceLocator finds them under the settings interface that extends this one.
 */
public interface BaseSettings extends SettingsMarker {

    /**
     * True when the offer tool's forms are at hand: a template in the data directory or the
     * "forms-ag" folder there.
     */
    boolean hasForms();
}
