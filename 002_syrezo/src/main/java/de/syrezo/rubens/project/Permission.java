package de.syrezo.rubens.project;

/**
 * Whether a part of a project may be changed, and if not, the reason shown to the user.
 */
public final class Permission {

	public static final Permission GRANTED = new Permission(null);

	private final String restriction;

	private Permission(String restriction) {
		this.restriction = restriction;
	}

	public static Permission denied(String restriction) {
		return new Permission(restriction);
	}

	public boolean isGranted() {
		return restriction == null;
	}

	/**
	 * The reason the change is refused; empty when it is granted.
	 */
	public String getRestriction() {
		return restriction == null ? "" : restriction;
	}

	public boolean isEditable() {
		return isGranted();
	}

	/**
	 * The reason as the header text of a panel; empty when granted.
	 */
	public String getHeader() {
		return getRestriction();
	}

	public boolean isAllowed() {
		return isGranted();
	}

	public boolean isEnabled() {
		return isGranted();
	}

	/**
	 * The reason as a list of messages for a restriction panel; empty when granted.
	 */
	public java.util.List<String> getMessages() {
		return restriction == null ? java.util.Collections.<String>emptyList() : java.util.Collections.singletonList(restriction);
	}
}
