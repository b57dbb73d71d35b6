/*
 * Mutable holder for an endpoint's URL, user name and password; each setter returns the same
 * object, so a configuration can be built in one chained expression.
 */
package de.syrezo.rubens.links.endpoint;

public class EndpointConfig {

	private String url;
	private String userName;
	private String password;

	public String getUrl() {
		return url;
	}

	public EndpointConfig setUrl(String url) {
		this.url = url;
		return this;
	}

	public String getUserName() {
		return userName;
	}

	public EndpointConfig setUserName(String userName) {
		this.userName = userName;
		return this;
	}

	public String getPassword() {
		return password;
	}

	public EndpointConfig setPassword(String password) {
		this.password = password;
		return this;
	}
}
