/*
 * Holds the size limit, flags and text fields that Config validates through its settings field;
 * these constraints are checked when Config.setInstance runs validation.
 */
package de.syrezo.config;

import de.syrezo.mailopt.validation.Encrypted;
import de.syrezo.mailopt.validation.IsoDateConstraint;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.Size;

public class Settings {
	/**
	 * The default of 26214400 bytes (1024 * 1024 * 25) clears this minimum of 60000.
	 */
	@Min(60000)//Must be at least 60 kb
	private int maxSize = 1024 * 1024 * 25;//25 mb
	
	/**
	 * Starts false, unlike the enabled flag on Config, which starts true.
	 */
	private boolean enabled = false;

	private String label;

	private String description;

	@Encrypted
	private String apiKey;
	
	@IsoDateConstraint
	private String secret;
	
	@Size(max=15)
	private String region;
	
	@Size(max=5)
	private String code;

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
}
