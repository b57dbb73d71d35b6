package de.syrezo.gui.combobox;

import de.syrezo.common.arrays.ArrayUtils;

import java.util.Collection;
import java.util.LinkedList;

import javax.swing.JComboBox;

/**
 * Wraps a value so that a combo box shows the modifier's display name for it, while getWrapped
 * returns the value itself.
 */
public class JComboBoxTypeWrapper<T>
{
	/**
	 * Creates a {@link JComboBox} whose items are named by the passed naming logic instead of their {@code toString()}.
	 * 
	 * @param array The array for which a {@link JComboBox} should be created.
	 * @param modifier The naming logic.
	 * @return The created {@link JComboBox}.
	 */
	public static <W> JComboBox<JComboBoxTypeWrapper<W>> createJComboBox( final W[] array, final NameModfier<W> modifier )
	{
		return JComboBoxUtils.createJComboBox( wrapArray( array, modifier ) );
	}
	
	/**
	 * Creates a {@link JComboBox} whose items are named by the passed naming logic instead of their {@code toString()}.
	 * 
	 * @param iterable The iterable for which a {@link JComboBox} should be created.
	 * @param modifier The naming logic.
	 * @return The created {@link JComboBox}.
	 */
	public static <W> JComboBox<JComboBoxTypeWrapper<W>> createJComboBox( final Iterable<W> iterable, final NameModfier<W> modifier )
	{
		return JComboBoxUtils.createJComboBox( wrapIterable( iterable, modifier ) );
	}

	/**
	 * Replaces all items in the passed {@link JComboBox}.
	 * 
	 * @param comboBox The {@link JComboBox} whose contents should be replaced
	 * @param iterable The new items
	 */
	public static <W> void updateItems( final JComboBox<JComboBoxTypeWrapper<W>> comboBox, final Iterable<W> iterable, final NameModfier<W> modifier )
	{
		JComboBoxUtils.updateItems( comboBox, wrapIterable( iterable, modifier ) );
	}
	
	/**
	 * @return The selected value from the passed {@link JComboBox}
	 */
	public static <W> W getSelectedItem( final JComboBox<JComboBoxTypeWrapper<W>> comboBox )
	{
		// With no selection the index is -1 and getItemAt gives null, so null is returned.
		final JComboBoxTypeWrapper<W> selected = JComboBoxUtils.getSelectedItem( comboBox );
		return selected == null ? null : selected.getWrapped();
	}
	
	private final T value;
	
	private final NameModfier<T> modifier;
	
	private static <W> Collection<JComboBoxTypeWrapper<W>> wrapArray( final W[] array, final NameModfier<W> modifier )
	{
		return wrapIterable( ArrayUtils.toList( array ), modifier );
	}
	
	private static <W> Collection<JComboBoxTypeWrapper<W>> wrapIterable( final Iterable<W> iterable, final NameModfier<W> modifier )
	{
		// The list keeps the iteration order, so the combo box shows the items in their source
		// order.
		final Collection<JComboBoxTypeWrapper<W>> ret = new LinkedList<>();
		for( final W value : iterable )
			ret.add( new JComboBoxTypeWrapper<W>( value, modifier ) );
		return ret;
	}
	
	private JComboBoxTypeWrapper( final T obj, final NameModfier<T> modifier )
	{
		// A null modifier is rejected here so that toString cannot fail later during rendering.
		// Null values are allowed and are passed to the modifier.
		if( modifier == null )
			throw new NullPointerException( NameModfier.class.getSimpleName() + " must not be null." );
		value = obj;
		this.modifier = modifier;
	}
	
	public T getWrapped()
	{
		return value;
	}
	
	@Override
	public String toString()
	{
		// The default combo box renderer displays toString(), so this is where the display name
		// takes effect.
		return modifier.getDisplayName( value );
	}
	
	public interface NameModfier<T>
	{
		public String getDisplayName( T obj );
	}
}
