/*
 * Collects a display name, a directory flag and normalised extensions, then build() freezes a copy
 * into an immutable filter. The filter accepts directories by the flag alone and files by a
 * case-insensitive suffix match against any extension. Its label lists the extensions in
 * parentheses.
 */
package de.syrezo.gui.fileselect;

import de.syrezo.common.strings.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileSelectFilterBuilder
{
	private String displayName;
	
	private boolean showDirs;
	
	private List<String> extensions = new ArrayList<>();
	
	/**
	 * Accepts an optional "*" and ".", then dot-separated lowercase alphanumerics; group 1 is the
	 * bare extension, so "*.TAR.GZ" lowercased gives "tar.gz".
	 */
	private Pattern extensionPattern = Pattern.compile( "^\\*?\\.?([a-z0-9]+(\\.[a-z0-9]+)*)$" );
	
	
	/**
	 * showDirs stays false here, while the one-argument constructor defaults it to true.
	 */
	public FileSelectFilterBuilder()
	{
		displayName = null;
	}
	
	public FileSelectFilterBuilder( final String displayName )
	{
		this( displayName, true );
	}
	
	public FileSelectFilterBuilder( final String displayName, final boolean showDirs )
	{
		this.displayName = displayName;
		this.showDirs = showDirs;
	}
	
	public FileSelectFilterBuilder setDisplayName( final String displayName )
	{
		this.displayName = displayName;
		
		return this;
	}
	
	public FileSelectFilterBuilder setShowDirs( final boolean showDirs )
	{
		this.showDirs = showDirs;
		
		return this;
	}
	
	public FileSelectFilterBuilder addExtensions( final String ext, final String... exts )
	{
		extensions.add( normalizeExtension( ext ) );
		// A null varargs array is skipped, but a null element in it fails in normalizeExtension.
		if( exts != null )
		{
			for( String e : exts )
				extensions.add( normalizeExtension( e ) );
		}
		
		return this;
	}
	
	public FileSelectFilter build()
	{
		return new FileSelectFilterBuild( displayName, showDirs, extensions );
	}
	
	private String normalizeExtension( final String ext )
	{
		final Matcher m = extensionPattern.matcher( ext.toLowerCase() );
		if( !m.matches() )
			throw new IllegalArgumentException( "\"" + ext + "\" is not an allowed file extension." );
		
		// Every stored extension starts with a dot, so "txt", ".txt" and "*.txt" all become
		// ".txt"; empty strings, spaces or a trailing dot are rejected.
		return "." + m.group( 1 );
	}
	
	private static class FileSelectFilterBuild implements FileSelectFilter
	{
		private String displayName;
		
		private boolean showDirs;
		
		private String[] extensions;
		
		private FileSelectFilterBuild( final String displayName, final boolean showDirs, final List<String> extensions )
		{
			this.showDirs = showDirs;
			
			// Copying into an array means extensions added to the builder after build() don't
			// reach this filter.
			this.extensions = new String[ extensions.size() ];
			extensions.toArray( this.extensions );
			
			buildDisplayName( displayName );
		}
		
		@Override
		public String getDisplayName()
		{
			return displayName;
		}
		
		@Override
		public boolean accept( final File file )
		{
			if( file.isDirectory() )
				return showDirs;
			
			for( String ext : extensions )
			{
				if( file.getName().toLowerCase().endsWith( ext.toLowerCase() ) )
					return true;
			}
			
			return false;
		}
		
		private void buildDisplayName( final String prefix )
		{
			final StringBuilder builder = new StringBuilder();
			
			if( prefix != null )
				builder.append( prefix );
			
			// Without extensions the label is just the prefix, or empty if none was given.
			if( extensions.length == 0 )
			{
				displayName = builder.toString();
				return;
			}
			
			boolean first = true;
			
			StringUtils.appendWithSeparator( builder, " " );
			builder.append( "(" );
			for( String ext : extensions )
			{
				if( !first )
					builder.append( ", " );
				first = false;
				// Two extensions give a suffix like "(*.txt, *.csv)".
				builder.append( "*" ).append( ext );
			}
			builder.append( ")" );
			
			displayName = builder.toString();
		}
	}
}
