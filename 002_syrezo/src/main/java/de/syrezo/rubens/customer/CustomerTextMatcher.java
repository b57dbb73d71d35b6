package de.syrezo.rubens.customer;

import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.swing.PreferencesColumnModel;

import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.table.TableColumn;

/**
 * Filter for the customer table. Every search word must occur, ignoring case, in at least one
 * visible column.
 */
public class CustomerTextMatcher implements Matcher<Address> {

	private PreferencesColumnModel columns;
	private String searchText;

	/**
	 * Initialisiert ein neuen <code>TextMatcher</code>
	 *
	 * @param columns
	 *            Spalten, die in der Eingabemaske sichtbar sind.
	 * @param searchText
	 *            Suchausdruck für den aktuellen Filter.
	 */
	public CustomerTextMatcher(PreferencesColumnModel columns,
			String searchText) {
		super();
		this.columns = columns;
		if (searchText != null) {
			// Lowercased once here; containsText lowercases only the column text and relies on
			// this.
			this.searchText = searchText.toLowerCase();
		}
	}

	/**
	 * Prüft, ob ein Kunde in der aktuellen Konstellation angezeigt werden soll.
	 *
	 * @param customer
	 *            Zu prüfender Kunde.
	 * @return true, wenn der Kunde in der aktuellen Konstellation angezeigt
	 *         werden soll.
	 */
	public boolean matchesCustomer(Address customer) {

		/* Prüfen, ob Text im Suchtext */
		if (TextUtil.isEmpty(this.searchText)) {
			return true;
		}

		/*
		 * Filter nicht anwenden, wenn die Spalten nicht definiert sind
		 */
		if (this.columns == null) {
			return true;
		}

		Object columnValue = null;

		/* Instanz filter holen */
		CustomerManager filter = null;
		try {
			filter = CustomerManager.getInstance();
		} catch (DatabaseException e) {
			ErrorAwareApplication.current().getHandler().exceptionThrown(e);
			// If the manager cannot be obtained, the error is reported and the customer stays
			// visible.
			return true;
		}

		/*
		 * Mehrere Suchwörter können durch Trennzeichen getrennt angegeben
		 * werden. Zusammenhang durch UND. Trennzeichen ist Leerzeichen.
		 */
		String searchWords[] = this.searchText.split(" ");
		boolean match = true;

		/* UND-Abgleich über Suchwörter */
		for (String searchWord : searchWords) {
			// Example: "müller berlin" matches when "müller" is in the name column and "berlin" in
			// the city column. The words may match in different columns.
			match &= matchesAnyColumn(filter, customer, searchWord);
			if (!match) {
				break;
			}
		}

		return match;
	}

	private boolean matchesAnyColumn(CustomerManager filter,
			Address customer, String searchWord) {
		/* ODER-Abgleich über Spalten */
		Enumeration<TableColumn> enumeration = this.columns.getColumns();

		while (enumeration.hasMoreElements()) {

			/* Werte aus der Spalten bestimmen */
			int columnIndex = enumeration.nextElement().getModelIndex();
			Object columnValue = filter.getTableFormat().getColumnValue(
					customer, columnIndex);

			/* Prüfung auf null */
			if (columnValue == null) {
				// A missing value is searched as empty text, so only an empty search word matches
				// it.
				columnValue = "";
			}

			/* Bestimmung Inhalt */
			if (columnValue instanceof Date) {
				// Dates are compared in the default locale's date format, not as raw values.
				String date = DateFormat.getDateInstance().format(columnValue);
				if (containsText(date, searchWord)) {
					return true;
				}
			} else if (containsText(columnValue.toString(), searchWord)) {
				return true;
			}
		}

		return false;
	}

	private boolean containsText(String text, String search) {
		if (text == null) {
			return false;
		} else if (search == null) {
			return true;
		}
		String target = text.toLowerCase();
		return target.indexOf(search) >= 0;
	}

	@Override
	public boolean matches(Address item) {
		return matchesCustomer(item);
	}
}
