package de.syrezo.rubens.customer;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;
import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.swing.PreferencesColumnModel;

/**
 * Turns search text changes into filter events, narrowing the list where possible instead of
 * re-filtering everything.
 */
public class CustomerTextMatcherEditor extends AbstractMatcherEditor<Address> {

	private PreferencesColumnModel columns;
	/**
	 * Aktueller Suchtext
	 */
	private String searchText;

	/**
	 * Gibt den aktuellen Suchtext zurück.
	 */
	public String getSearchText() {
		return searchText;
	}

	/**
	 * Setzt den aktuellen Suchstring oder <code>null</code>, um nach nichts zu
	 * suchen.
	 *
	 * @param columns
	 *            Sichtbare Spalten de Suchmaske.
	 * @param searchText
	 *            Zu durchsuchender String.
	 */
	public void setSearchText(PreferencesColumnModel columns, String searchText) {
		// Clearing the text keeps the previous columns and shows every customer.
		if (TextUtil.isEmpty(searchText)) {
			this.searchText = "";
			fireMatchAll();
		} else {
			String oldText = this.searchText;
			this.searchText = searchText;
			this.columns = columns;

			if (oldText == null) {
				fireConstrained(createMatcher());
			} else {
				// The same text again fires no event.
				if (this.searchText.equals(oldText)) {
					return;
				}
				// Example: "mül" to "müll" only narrows the result, so GlazedLists only re-checks
				// the items still shown. Any other change re-filters the whole list.
				if (this.searchText.indexOf(oldText) >= 0) {
					fireConstrained(createMatcher());
				} else {
					fireChanged(createMatcher());
				}
			}
		}
	}

	private Matcher<Address> createMatcher() {
		// The fire methods store every matcher handed out as the current one.
		return new CustomerTextMatcher(this.columns, this.searchText);
	}
}
