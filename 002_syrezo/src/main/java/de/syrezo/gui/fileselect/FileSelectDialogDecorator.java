/*
 * Base decorator that forwards every FileSelectDialog call to a wrapped dialog, so subclasses
 * override only the calls they change and can be stacked on top of each other.
 */
package de.syrezo.gui.fileselect;

public abstract class FileSelectDialogDecorator implements FileSelectDialog
{
	/**
	 * Subclasses call this directly to skip their own overrides.
	 */
	protected FileSelectDialog delegate;
	
	protected FileSelectDialogDecorator( final FileSelectDialog delegate )
	{
		this.delegate = delegate;
	}
	
	@Override
	public Mode getMode()
	{
		return delegate.getMode();
	}

	@Override
	public void show()
	{
		delegate.show();
	}

	@Override
	public void show( final String path )
	{
		delegate.show( path );
	}

	@Override
	public void show( final String directory, final String fileName )
	{
		delegate.show( directory, fileName );
	}

	@Override
	public String getPath()
	{
		return delegate.getPath();
	}

	@Override
	public boolean isCanceled()
	{
		return delegate.isCanceled();
	}
}
