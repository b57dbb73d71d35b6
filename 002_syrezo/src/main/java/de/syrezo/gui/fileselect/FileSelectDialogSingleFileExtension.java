/*
 * Decorator that, in SAVE mode, appends one fixed extension to a chosen path unless the path
 * already ends with it, compared case-insensitively.
 */
package de.syrezo.gui.fileselect;

import de.syrezo.common.strings.StringUtils;

public class FileSelectDialogSingleFileExtension extends FileSelectDialogDecorator
{
	private final String extension;
	
	public FileSelectDialogSingleFileExtension( final FileSelectDialog delegate, final String extension )
	{
		super( delegate );
		if( StringUtils.isEmpty( extension ) )
			throw new IllegalArgumentException( "File extension cannot be empty." );
		this.delegate = delegate;
		this.extension = extension.startsWith( "." ) ? extension : "." + extension;
	}

	@Override
	public String getPath()
	{
		String ret = delegate.getPath();
		
		if( ret != null && Mode.SAVE.equals( getMode() ) )
		{
			// With "txt" stored as ".txt", "Report.TXT" is kept and "report" becomes "report.txt";
			// LOAD paths pass through.
			if( !ret.toLowerCase().endsWith( extension.toLowerCase() ) )
				ret += extension;
		}
		
		return ret;
	}
}
