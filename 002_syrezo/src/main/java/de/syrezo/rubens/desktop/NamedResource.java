package de.syrezo.rubens.desktop;

/**
 * A resource of the platform that is known by a name, such as a folder path read from the system.
 */
public interface NamedResource {

	/**
	 * @return the name, or an empty string if it is not known
	 */
	String getName();
}
