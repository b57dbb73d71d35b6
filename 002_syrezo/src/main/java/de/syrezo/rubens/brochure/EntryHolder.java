/*
 * Base for entry sources that delegate to a Provider. The provider creates its content lazily on
 * the first get and caches it. The holder forwards perform and activate to the provider and drops
 * the context. Rights default to the required rights, while subclasses supply the title, activity
 * and required rights.
 */
package de.syrezo.rubens.brochure;

import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.Window;
import java.util.EnumSet;

import javax.swing.SwingUtilities;

public abstract class EntryHolder<E extends EntryContent> implements EntrySource<E>
{
	private Provider<E> provider;
	
	protected EntryHolder(Provider<E> provider)
	{
		this.provider = provider;
	}
	
	/**
	 * After a swap, getValue, perform and activate all go to the new provider and its own cached
	 * content.
	 */
	protected void setProvider(Provider<E> provider)
	{
		this.provider = provider;
	}
	
	@Override
	public E getValue()
	{
		return provider.get();
	}

	@Override
	public void perform()
	{
		provider.perform();
	}

	@Override
	public void activate(EntryContext entryContext)
	{
		provider.activate();
	}
	
	public abstract static class Provider<E extends EntryContent>
	{
		private E value;
		
		protected abstract E create();
		protected abstract void perform();
		protected abstract void activate();

		public E get()
		{
			// Created only on the first call. If create returns null, creation is tried again on
			// every later call.
			if (value == null)
				value = this.create();
			
			return value;
		}
		
		protected Window getWindow()
		{
			// Creates the content if needed. Returns null while its component is not yet inside a
			// window.
			return SwingUtilities.getWindowAncestor(get().getComponent());
		}
	}

	@Override
	public EnumSet<CheckSection> getRights()
	{
		return getRequiredRights();
	}
}
