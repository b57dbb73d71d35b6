/*
 * Holds the username and password that Config validates through its credentials field; both start
 * as null and the type is marked @Redacted.
 */
package de.syrezo.config;

import de.syrezo.mailopt.validation.IsoDateConstraint;
import de.syrezo.mailopt.validation.Redacted;

@Redacted
public class Credentials {
	private String username;
	
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	
}
