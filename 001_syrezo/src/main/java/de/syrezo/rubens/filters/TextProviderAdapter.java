/*
 * Adapts a Party to the Person interface by forwarding each getter unchanged to the wrapped
 * source. wrap is the only way to create one and turns a null party into a null result instead of
 * an adapter around null.
 */
package de.syrezo.rubens.filters;

import de.syrezo.rubens.forms.Person;

/**
 * Adaptiert ein {@link Party} und macht es zu einem Adressinformations
 * Anbieter.
 */
public class TextProviderAdapter implements Person {

	/**
	 * Never null, because wrap returns early on null before the private constructor runs.
	 */
	private final Party source;

	public static TextProviderAdapter wrap(final Party source) {
		if (source == null) {
			return null;
		}
		return new TextProviderAdapter(source);
	}

	private TextProviderAdapter(final Party source) {
		this.source = source;
	}

	@Override
	public String getTitle() {
		return source.getTitle();
	}

	@Override
	public String getCompanyName() {
		return source.getCompanyName();
	}

	@Override
	public String getFirstName() {
		return source.getFirstName();
	}

	@Override
	public String getLastName() {
		return source.getLastName();
	}

	@Override
	public String getSalutation() {
		return source.getSalutation();
	}

	@Override
	public String getCustomerNumber() {
		return source.getCustomerNumber();
	}

}
