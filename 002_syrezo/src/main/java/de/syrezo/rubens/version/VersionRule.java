package de.syrezo.rubens.version;

import java.util.Objects;

/**
 * A rule on the installed version of one module of the program: the module (its id and its
 * directory), how its version is compared, the version compared with, and whether the module may
 * be missing. Rules with the same values are equal.
 */
public class VersionRule {

	private final String id;
	private final String directory;
	private final RuleType type;
	private final String version;
	private final boolean optional;

	public VersionRule(String id, String directory, RuleType type, String version, boolean optional) {
		this.id = id;
		this.directory = directory;
		this.type = type;
		this.version = version;
		this.optional = optional;
	}

	String getId() {
		return id;
	}

	String getDirectory() {
		return directory;
	}

	RuleType getType() {
		return type;
	}

	String getVersion() {
		return version;
	}

	boolean isOptional() {
		return optional;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, directory, type, version, optional);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof VersionRule)) {
			return false;
		}
		VersionRule other = (VersionRule) obj;
		return Objects.equals(id, other.id) && Objects.equals(directory, other.directory) && type == other.type
				&& Objects.equals(version, other.version) && optional == other.optional;
	}

	@Override
	public String toString() {
		return id + " " + type + " " + version;
	}
}
