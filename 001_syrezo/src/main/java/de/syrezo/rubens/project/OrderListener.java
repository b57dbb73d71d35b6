package de.syrezo.rubens.project;

/**
 * A project that follows the application's compressed mode, in which the project's steps are
 * kept short.
 */
public interface OrderListener {

	/**
	 * Whether the project is shown in the compressed mode.
	 */
	boolean isCompressed();
}
