package de.syrezo.settings;

import de.syrezo.validation.id.CodeCheck;
import de.syrezo.validation.id.IdCheck;

import javax.validation.constraints.Min;
import javax.validation.constraints.Size;

/**
 * The Class Settings.
 */
public class Settings {

	/** The max file size. */
	@Min(60_000)
	private int maxFileSize = 25 * 1024 * 1024;

	/** The enabled. */
	private boolean enabled = false;
	
	/** The name. */
	private String name;
	
	/** The code. */
	private String code;

	/** The prefix. */
	@IdCheck
	private String prefix;

	/** The suffix. */
	@CodeCheck
	private String suffix;

	/** The number. */
	@Size(max = 15)
	private String number;

	/** The short code. */
	@Size(max = 5)
	private String shortCode;

	/**
	 * Gets the max file size.
	 *
	 * @return the max file size
	 */
	public int getMaxFileSize() {
		// Defaults to 25 * 1024 * 1024 = 26,214,400.
		return maxFileSize;
	}

	/**
	 * Sets the max file size.
	 *
	 * @param maxFileSize the max file size
	 */
	public void setMaxFileSize(int maxFileSize) {
		// No bound check here; @Min(60_000) applies only when a validator processes this object,
		// for example through the @Valid field in SettingsHolder.
		this.maxFileSize = maxFileSize;
	}

	/**
	 * Checks if is enabled.
	 *
	 * @return true, if is enabled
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
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 *
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the code.
	 *
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Sets the code.
	 *
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Gets the prefix.
	 *
	 * @return the prefix
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * Sets the prefix.
	 *
	 * @param prefix the prefix to set
	 */
	public void setPrefix(String prefix) {
		// @IdCheck is applied only when this object is validated, not on set.
		this.prefix = prefix;
	}

	/**
	 * Gets the suffix.
	 *
	 * @return the suffix
	 */
	public String getSuffix() {
		return suffix;
	}

	/**
	 * Sets the suffix.
	 *
	 * @param suffix the suffix to set
	 */
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	/**
	 * Gets the number.
	 *
	 * @return the number
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * Sets the number.
	 *
	 * @param phoneNumber the number to set
	 */
	public void setNumber(String phoneNumber) {
		// @Size(max = 15) lets null pass; it is checked only on validation.
		this.number = phoneNumber;
	}

	/**
	 * Gets the short code.
	 *
	 * @return the shortCode
	 */
	public String getShortCode() {
		return shortCode;
	}

	/**
	 * Sets the short code.
	 *
	 * @param shortCode the shortCode to set
	 */
	public void setShortCode(String shortCode) {
		// @Size(max = 5) lets null pass; it is checked only on validation.
		this.shortCode = shortCode;
	}

}
