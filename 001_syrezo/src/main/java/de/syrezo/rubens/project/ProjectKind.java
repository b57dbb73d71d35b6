/*
 * Describes one kind of project by a display name, a code, the set of product types it covers and
 * an optional pattern for the class name of its form. Subclasses supply the mailing kind and may
 * supply flags and a view. Static helpers turn names or codes into kinds via the registry, map
 * codes to names over a fixed set of process types, and pick a kind by product types. Equality
 * depends only on the runtime class.
 */
package de.syrezo.rubens.project;

import de.syrezo.common.reflect.ReflectionException;
import de.syrezo.common.reflect.Reflect;
import de.syrezo.franking.model.MailingKind;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.ProjectRegistry;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.forms.FormularProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public abstract class ProjectKind {
	private final String name;
	private final String code;
	private final Set<ProductType> states;
	private final String formPattern;

	protected ProjectKind(String name, String code, String formPattern, ProductType... states) {
		this.name = name;
		this.code = code;
		this.states = CollectionFilters.toSet(states);
		this.formPattern = formPattern;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Callers get a read-only view, so the set can only change through this object.
	 */
	public Set<ProductType> getStates() {
		return Collections.unmodifiableSet(states);
	}

	/**
	 * Subclasses can override this to return their flags; by default the set is empty.
	 */
	public EnumSet<Franking> getFlags() {
		return EnumSet.noneOf(Franking.class);
	}

	public ShippingOptionsPanel createView(MailingProject mailing) {
		return new ShippingOptionsPanel(mailing);
	}

	public abstract MailingKind getKind();

	/**
	 * Returns null when no pattern is configured; otherwise the version code is formatted into the
	 * pattern, and the named class is instantiated as a FormularProvider.
	 */
	public final FormularProvider createForm(AgbVersion version) {
		if (this.formPattern == null) {
			return null;
		}

		try {
			// the pattern yields the class name of the form for the given version
			return Reflect.newInstanceByName(FormularProvider.class, String.format(this.formPattern, version.getCode()));
		} catch (ReflectionException ex) {
			// A failed reflective creation is logged and turned into null, so callers must handle
			// null both with and without a pattern.
			de.syrezo.common.logging.Logger2.getInstance().log(this.getClass(), ex);
			return null;
		}
	}

	/**
	 * Maps a code to the name of the matching kind; returns the code itself if none matches.
	 */
	public static String toName(String code) {
		// Only these eleven constants are searched, not the registry that findKind uses, so a kind
		// known only to the registry is not mapped here.
		List<ProjectKind> kinds = new ArrayList<>();
		kinds.add(ProcessType.FIRST);
		kinds.add(ProcessType.SECOND);
		kinds.add(ProcessType.THIRD);
		kinds.add(ProcessType.FOURTH);
		kinds.add(ProcessType.FIFTH);
		kinds.add(ProcessType.SIXTH);
		kinds.add(ProcessType.SEVENTH);
		kinds.add(ProcessType.EIGHTH);
		kinds.add(ProcessType.NINTH);
		kinds.add(ProcessType.TENTH);
		kinds.add(ProcessType.ELEVENTH);

		for (ProjectKind kind : kinds) {
			// The code must not be null, because equals is called on it.
			if (code.equals(kind.getCode())) {
				return kind.getName();
			}
		}
		return code;
	}

	public static ProjectKind findKind(String name) {
		// Names are checked across every registered kind before any code, so a name match wins
		// over a code match of an earlier kind.
		for (ProjectKind type : ProjectRegistry.all()) {
			if (name.equals(type.getName())) {
				return type;
			}
		}

		for (ProjectKind type : ProjectRegistry.all()) {
			if (name.equals(type.getCode())) {
				return type;
			}
		}

		return null;
	}

	public static List<ProjectKind> findKinds(String[] names) {
		List<ProjectKind> toReturn = new ArrayList<>();

		for (String name : names) {
			ProjectKind kind = findKind(name);
			// Unknown names are dropped silently, so the result can be shorter than the input
			// array.
			if (kind != null) {
				toReturn.add(kind);
			}
		}
		return toReturn;
	}

	public static String[] codesOf(Collection<ProjectKind> kinds) {
		String[] toReturn = new String[kinds.size()];

		int i = 0;
		// The codes follow the iteration order of the given collection.
		for (ProjectKind kind : kinds) {
			toReturn[i++] = kind.getCode();
		}
		return toReturn;
	}

	public static ProjectKind findKindWithStates(Collection<ProductType> selected) {
		for (ProjectKind kind : ProjectRegistry.all()) {
			// Returns the first kind in registry order whose states contain every selected type;
			// an empty selection matches the first registered kind.
			if (kind.getStates().containsAll(selected)) {
				return kind;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		// Two kinds are equal when their runtime classes match, whatever their names or codes;
		// hashCode uses the class as well, which keeps the two consistent.
		if (obj == null) {
			return false;
		}
		return getClass().equals(obj.getClass());

	}

	@Override
	public int hashCode() {
		return getClass().hashCode();
	}
}
