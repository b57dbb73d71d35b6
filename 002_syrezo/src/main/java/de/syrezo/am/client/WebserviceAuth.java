package de.syrezo.am.client;

import de.syrezo.common.strings.StringUtils;

import jakarta.xml.ws.BindingProvider;

/**
 * HTTP authentication of the web service calls made through a binding provider.
 */
final class WebserviceAuth {

	private WebserviceAuth() {
	}

	/**
	 * Puts user name and password into the provider's request context, so every call sends them.
	 * An empty user name leaves the context without credentials.
	 */
	static void apply(BindingProvider bindingProvider, String userName, String password) {
		if (StringUtils.isEmpty(userName)) {
			return;
		}
		bindingProvider.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, userName);
		bindingProvider.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, password);
	}
}
