package de.syrezo.rubens.project.delivery;

import java.util.List;

/**
 * This interface represents a source for suggestion information.
 * It also provides some data about the source's capabilities,
 * such as the maximum supported length of identifiers.
 */
public interface SuggestionSource {

	/**
	 * PostagePanel uses this as the limit of the identifier editor's UpperCaseLimitDocument.
	 */
	public int getMaxLength();

	public String getName();

	public String getLabel();

	public LicenseType getSelectedType();

	public boolean acceptValue(String value, LicenseType selectedType);

	public boolean isAfmRequired();

	public boolean isFrankitRequired();

	/**
	 * PostagePanel copies this list into a new combo model on each setup.
	 */
	public List<String> getSuggestions();

	public void setSuggestions(List<String> list);
}
