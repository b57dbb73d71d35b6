package de.syrezo.rubens.customer;

/**
 * The name and encryption of a customer file column from one database version on.
 */
class FieldVersion {

	private final int version;
	private final NamedFlag spec;

	public FieldVersion(int version, String name, boolean encrypted) {
		this.version = version;
		this.spec = new NamedFlag(name, encrypted);
	}

	public int getVersion() {
		return version;
	}

	public NamedFlag getSpec() {
		return spec;
	}
}
