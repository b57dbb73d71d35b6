package de.syrezo.gui.fileselect;

import java.io.File;

/**
 * Implementations of this class are used to define which files
 * will be shown in a {@link FileSelectDialog} and so accepted
 * by the user. Implementations of this class should be immutable
 * as also the corresponding {@link #accept(File)} method is
 * without side effects.
 */
public interface FileSelectFilter
{
	/**
	 * @return The name used for displaying the filter in the dialog.
	 */
	String getDisplayName();
	
	/**
	 * The method is used by the dialog itself and therefore shouldn't contain
	 * any side effects.
	 * @return {@code true} if the file should be displayed and accepted on
	 * selection; {@code false} otherwise.
	 */
	boolean accept( final File file );
}
