/*
 * Glazed Lists matcher editor that keeps only PostProject items whose entry flags name a fixed
 * category id in any of their three category slots. The constructor installs the one matcher this
 * editor hands out.
 */
package de.syrezo.rubens.filters;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;
import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.rubens.app.project.Project;
import de.syrezo.rubens.project.EntryFlags;
import de.syrezo.rubens.project.PostProject;

public class CategoryMatcherEditor extends AbstractMatcherEditor<Project> {

	private final int categoryId;

	public CategoryMatcherEditor(final int categoryId) {
		this.categoryId = categoryId;
		// getMatcher (final in the base) hands out the matcher set here.
		fireChanged(createMatcher());
	}

	public class CategoryMatcher implements Matcher<Project> {

		public boolean matchesCategory(final Project project) {
			if (project instanceof PostProject) {
				PostProject postProject = (PostProject) project;
				EntryFlags flags = postProject.getEntryFlags();
				// Example: with categoryId 4 and categories 2, 4 and 0, the second comparison
				// matches and the project is kept.
				return flags.getFirstCategory() == categoryId || flags.getSecondCategory() == categoryId || flags.getThirdCategory() == categoryId;
			}
			// Any other Project type is filtered out.
			return false;
		}

		@Override
		public boolean matches(final Project item) {
			return matchesCategory(item);
		}
	}

	public Matcher<Project> createMatcher() {
		return new CategoryMatcher();
	}

}
