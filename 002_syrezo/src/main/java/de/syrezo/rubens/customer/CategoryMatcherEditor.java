package de.syrezo.rubens.customer;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;
import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.rubens.nodes.Leaf;
import de.syrezo.rubens.project.ProjectDataWrapper;
import de.syrezo.rubens.project.ProjectStorage;

/**
 * Diese Klasse implementiert einen Filter für Projekte, bei denen Absender,
 * Einlieferer oder Zahler die übergebene ID besitzen.
 * <p>
 * Anhand der Methode {@link CategoryMatcher#matchesItem(Leaf)} wird
 * überprüft, ob ein übergebenes Element dem Filter entspricht.
 * 
 * @see AbstractMatcherEditor
 */
public class CategoryMatcherEditor extends AbstractMatcherEditor<Leaf> {

	/**
	 * ID, auf die hier gefiltert werden soll.
	 */
	private final int categoryId;

	/**
	 * Vorbereiten des Filters für die übergebene ID.
	 * 
	 * @param categoryId
	 *            ID, deren Projekte selektiert werden sollen.
	 */
	public CategoryMatcherEditor(int categoryId) {
		// categoryId is final, so every matcher from getMatcher filters on the same ID and no
		// change event is ever needed.
		this.categoryId = categoryId;
		// getMatcher hands out the matcher set here.
		fireChanged(new CategoryMatcher());
	}

	/**
	 * Diese Klasse implementiert den eigentlichen Auswahlfilter innerhalb der
	 * Liste.
	 */
	public class CategoryMatcher implements Matcher<Leaf> {

		public boolean matchesItem(Leaf item) {
			// Leaves other than ProjectStorage never match.
			if (item instanceof ProjectStorage) {
				ProjectDataWrapper data = ((ProjectStorage) item).getSettings();
				// A project matches when the sender, deliverer or payer ID equals the category ID.
				return (data.getSenderId() == categoryId || data.getDelivererId() == categoryId || data.getPayerId() == categoryId);
			} else {
				return false;
			}
		}

		@Override
		public boolean matches(Leaf item) {
			return matchesItem(item);
		}
	}


}
