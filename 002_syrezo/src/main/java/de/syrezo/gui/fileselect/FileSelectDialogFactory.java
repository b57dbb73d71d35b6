/*
 * Builds FileSelectDialog instances backed by the Swing implementations and stacks decorators on
 * them. Overloads without a start path pass null. The extension variant adds a filter and an
 * extension-appending wrapper. The remembering variants wrap the finished dialog, so the per-key
 * last-directory store sits outermost and sees the path after any extension was appended.
 */
package de.syrezo.gui.fileselect;

import de.syrezo.gui.fileselect.implementations.DirectorySelectDialogSwing;
import de.syrezo.gui.fileselect.implementations.FileSelectDialogSwing;

import java.awt.Window;
import java.io.File;

public class FileSelectDialogFactory
{
	public static FileSelectDialog create( final Window owner, final FileSelectDialog.Mode mode )
	{
		return create( owner, null, mode );
	}
	
	public static FileSelectDialog create( final Window owner, final String startPath, final FileSelectDialog.Mode mode )
	{
		return new FileSelectDialogSwing( owner, startPath, mode );
	}
	
	public static FileSelectDialog create( final Window owner, final FileSelectDialog.Mode mode, final boolean allowMultiSelection, final String extension, final String... extensions )
	{
		return create( owner, null, mode, allowMultiSelection, extension, extensions );
	}
	
	public static FileSelectDialog create( final Window owner, final FileSelectDialog.Mode mode, final boolean allowMultiSelection, final FileSelectFilter... filters )
	{
		return create( owner, null, mode, allowMultiSelection, filters );
	}
	
	public static FileSelectDialog create( final Window owner, final String startPath, final FileSelectDialog.Mode mode, final boolean allowMultiSelection, final String extension, final String... extensions )
	{
		// The filter's label comes from the first extension: "txt" and ".txt" both give "TXT
		// files"; extension must not be null.
		String suffix = extension.toUpperCase();
		if( suffix.startsWith( "." ) )
			suffix = suffix.substring( 1 );
		final String name = suffix + " files";
		// Directories stay visible so the user can navigate, and the builder rejects any extension
		// it cannot normalise.
		final FileSelectFilter filter = new FileSelectFilterBuilder().setShowDirs( true ).setDisplayName( name ).addExtensions( extension, extensions ).build();
		FileSelectDialog ret = new FileSelectDialogSwing( owner, startPath, mode, allowMultiSelection, filter );
		// On save the first extension is appended only to a name that has none of the offered
		// ones: with "txt" and "csv", "a.csv" stays and "a" becomes "a.txt".
		ret = new FileSelectDialogSingleFileExtension( ret, extension )
		{
			// Directories pass this filter because it was built with showDirs true, so a chosen
			// directory is returned unchanged.
			@Override
			public String getPath()
			{
				final String path = delegate.getPath();
				// Only paths the filter rejects fall through to the appending logic, which still
				// checks the mode, so in LOAD mode the path comes back as is.
				return path != null && filter.accept( new File( path ) ) ? path : super.getPath();
			}
		};
		
		return ret;
	}
	
	public static FileSelectDialog create( final Window owner, final String startPath, final FileSelectDialog.Mode mode, final boolean allowMultiSelection, final FileSelectFilter... filters )
	{
		return new FileSelectDialogSwing( owner, startPath, mode, allowMultiSelection, filters );
	}
	
	/**
	 * Each uniqueDialogKey becomes its own preferences node, so dialogs sharing a key share the
	 * remembered directory.
	 */
	public static FileSelectDialog createRememberingLastPath( final String uniqueDialogKey, final Window owner, final FileSelectDialog.Mode mode )
	{
		return new FileSelectDialogRememberingLastPath( create( owner, mode ), uniqueDialogKey );
	}
	
	public static FileSelectDialog createRememberingLastPath( final String uniqueDialogKey, final Window owner, final String startPath, final FileSelectDialog.Mode mode )
	{
		// Same as create(owner, startPath, mode), built inline.
		return new FileSelectDialogRememberingLastPath( new FileSelectDialogSwing( owner, startPath, mode ), uniqueDialogKey );
	}
	
	public static FileSelectDialog createRememberingLastPath( final String uniqueDialogKey, final Window owner, final FileSelectDialog.Mode mode, final boolean allowMultiSelection, final String extension, final String... extensions )
	{
		// The remembering wrapper sits over the extension wrapper, so the directory it stores is
		// derived from the path with the extension already appended.
		return new FileSelectDialogRememberingLastPath( create( owner, mode, allowMultiSelection, extension, extensions ), uniqueDialogKey );
	}
	
	public static FileSelectDialog createRememberingLastPath( final String uniqueDialogKey, final Window owner, final FileSelectDialog.Mode mode, final boolean allowMultiSelection, final FileSelectFilter... filters )
	{
		return new FileSelectDialogRememberingLastPath( create( owner, mode, allowMultiSelection, filters ), uniqueDialogKey );
	}
	
	public static FileSelectDialog createRememberingLastPath( final String uniqueDialogKey, final Window owner, final String startPath, final FileSelectDialog.Mode mode, final boolean allowMultiSelection, final FileSelectFilter... filters )
	{
		return new FileSelectDialogRememberingLastPath( create( owner, startPath, mode, allowMultiSelection, filters ), uniqueDialogKey );
	}
	
	public static FileSelectDialog createDirectorySelectDialog( final Window owner, final String startPath, final FileSelectDialog.Mode mode )
	{
		return new DirectorySelectDialogSwing( owner, startPath, mode );
	}
	
	public static FileSelectDialog createDirectorySelectDialogRememberingLastPath( final String uniqueDialogKey, final Window owner, final String startPath, final FileSelectDialog.Mode mode )
	{
		// An existing directory the user picks is stored as is, since the remembering wrapper
		// takes the parent only of non-directories.
		return new FileSelectDialogRememberingLastPath( new DirectorySelectDialogSwing( owner, startPath, mode ), uniqueDialogKey );
	}
}
