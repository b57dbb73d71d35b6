/*
 * Keeps one shared Config, starting from defaults; setInstance replaces it only after the
 * candidate passes validation, which also reaches into its settings and credentials.
 */
package de.syrezo.config;

import de.syrezo.gtc.BaseGtcException;
import de.syrezo.gtc.GtcException;
import de.syrezo.mailopt.validation.ValidationExecutor;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

public class Config {
	private static Config instance = new Config();
	
	/**
	 * A null argument resets to a fresh default Config. A config that fails validation throws
	 * IllegalArgumentException wrapping the validation error and leaves the current instance
	 * unchanged, because the assignment comes after validation.
	 */
	public static void setInstance(Config config) {
		if(config == null) {
			instance = new Config();
			return;
		}
		
		try {
			new ValidationExecutor(0, 1, GtcException::new).validate(config);
		} catch (BaseGtcException e) {
			throw new IllegalArgumentException(e);
		}
		instance = config;
		
	}

	public static Config getInstance() {
		return instance;
	}
	
	private boolean enabled = true;
	
	@Valid
	@NotNull
	private Settings settings = new Settings();
	
	@Valid
	@NotNull
	private Credentials credentials = new Credentials();

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Settings getSettings() {
		return settings;
	}

	public void setSettings(Settings settings) {
		this.settings = settings;
	}

	public Credentials getCredentials() {
		return credentials;
	}

	public void setCredentials(Credentials credentials) {
		this.credentials = credentials;
	}

		
}
