/*
 * Decorator that stores, in Java Preferences, the directory of the last path the user picked and
 * opens the next dialog there.
 */
package de.syrezo.gui.fileselect;

import de.syrezo.common.file.FileUtils;
import de.syrezo.gui.persistence.BkGuiPersistenceConstants;

import java.io.File;
import java.util.prefs.Preferences;

public class FileSelectDialogRememberingLastPath extends FileSelectDialogDecorator
{
	private static final String LAST_PATH_KEY = "lastpath";
	
	private Preferences preferences;
	
	public FileSelectDialogRememberingLastPath( final FileSelectDialog delegate, final String setting )
	{
		super( delegate );
		preferences = BkGuiPersistenceConstants.PREFERENCES_ROOT.node( "fileselectdialog/" + setting );
	}
	
	@Override
	public void show( final String path, final String fileName )
	{
		delegate.show( path, fileName );
	}

	@Override
	public void show( final String path )
	{
		final String savedPath = preferences.get( LAST_PATH_KEY, null );
		// With a saved directory, the passed path is handed on as the file name rather than as a
		// start location.
		if( savedPath == null )
			delegate.show( path );
		else
			delegate.show( savedPath, path );
	}
	
	@Override
	public void show()
	{
		show( "" );
	}
	
	@Override
	public String getPath()
	{
		String ret = delegate.getPath();
		if( ret != null )
		{
			// Files, and paths that don't exist yet such as a new save name, store their parent
			// directory.
			if( !new File( ret ).isDirectory() )
				ret = FileUtils.getParentPath( ret );
			preferences.put( LAST_PATH_KEY, ret );
		}
		// The delegate is asked again, so its getPath runs twice per call.
		return delegate.getPath();
	}
}
