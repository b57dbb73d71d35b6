/*
 * Holds a display name and a boolean flag, both fixed at construction.
 */
package de.syrezo.rubens.customer;

class NamedFlag {

	private final String name;
	private final boolean flag;

	public NamedFlag(String name, boolean flag) {
		this.name = name;
		this.flag = flag;
	}

	public String getName() {
		return name;
	}

	public boolean getFlag() {
		return flag;
	}

}
