/*
 * Thin JComboBox helpers that copy the given collection into a new Vector, so the combo box model
 * does not share the caller's collection.
 */
package de.syrezo.gui.combobox;

import java.util.Collection;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class JComboBoxUtils
{
	public static <T> JComboBox<T> createJComboBox( final Collection<T> items )
	{
		return new JComboBox<>( new Vector<>( items ) );
	}

	public static <T> void updateItems( final JComboBox<T> comboBox, final Collection<T> items )
	{
		comboBox.setModel( new DefaultComboBoxModel<>( new Vector<>( items ) ) );
	}

	public static <T> T getSelectedItem( final JComboBox<T> comboBox )
	{
		// With nothing selected the index is -1, which getItemAt answers with null.
		return comboBox.getItemAt( comboBox.getSelectedIndex() );
	}
}
