package de.syrezo.settings;

import de.syrezo.gtc.BaseGtcException;
import de.syrezo.gtc.GtcException;
import de.syrezo.validation.id.ConstraintChecker;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * The Class SettingsHolder.
 */
public class SettingsHolder {

	/** The settings holder. */
	private static SettingsHolder instance = new SettingsHolder();

	/** The enabled. */
	private boolean enabled = true;

	/** The settings. */
	@Valid
	@NotNull
	private Settings settings = new Settings();

	/**
	 * Sets the instance.
	 *
	 * @param val the new instance
	 */
	public static void setInstance(SettingsHolder val) {
		// A null argument resets to a fresh default holder without validation.
		if (val == null) {
			instance = new SettingsHolder();
		} else {
			try {
				// Validation runs before assignment, so a holder that fails never becomes the
				// instance; the failure is rethrown as IllegalArgumentException.
				new ConstraintChecker(0, 1, GtcException::new).validate(val);
			} catch (BaseGtcException e) {
				throw new IllegalArgumentException(e);
			}
			instance = val;
		}

	}

	/**
	* Gets the single instance of SettingsHolder.
	*
	* @return single instance of SettingsHolder
	 */
	public static SettingsHolder getInstance() {
		return instance;
	}

	/**
	 * Checks if is enabled.
	 *
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Sets the enabled.
	 *
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Gets the settings.
	 *
	 * @return the settings
	 */
	public Settings getSettings() {
		return settings;
	}

	/**
	 * Sets the settings.
	 *
	 * @param settings the settings to set
	 */
	public void setSettings(Settings settings) {
		// Not validated here; @NotNull and @Valid take effect only in setInstance.
		this.settings = settings;
	}

}
